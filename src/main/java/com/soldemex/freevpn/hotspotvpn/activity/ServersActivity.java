/*
 * Builds the server screen. It has a title bar with back and refresh buttons, and a tab strip
 * bound to a view pager whose adapter holds a server list page and a history page, titled "Free"
 * and "History". Views are fetched through findCachedView, which keeps each looked-up view in a
 * map keyed by its id. Going back plays a slide animation, and destroying the screen cancels every
 * request still pending in AndroidNetworking.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldemex.freevpn.hotspotvpn.R;
import com.google.android.material.tabs.TabLayout;

import com.androidnetworking.AndroidNetworking;

import app.vpn.client.core.ViewIds;
import app.adapter.HomePagerAdapter;
import app.connected.HistoryServersFragment;
import app.connected.ServerListFragment;
import app.vpn.status.FragmentPageListener;
import app.vpn.status.InterstitialAdActivity;


import java.util.ArrayList;
import java.util.HashMap;

public final class ServersActivity extends InterstitialAdActivity {
    public Fragment currentFragment;
    public HomePagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    public HashMap viewCache;

    /**
     * Creates the map on first use and stores each found view under its boxed id. A null result is
     * stored too, but get returns null for it, so the next call searches the layout again.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(viewId, found);
        return found;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the two animations apply to the transition of this
        // finishing activity.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_servers);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_server);
        findCachedView(ViewIds.ivBack).setOnClickListener(new ServersClickListener(0, this));
        findCachedView(ViewIds.ivRightAction).setVisibility(View.VISIBLE);
        ((ImageView) findCachedView(ViewIds.ivRightAction)).setImageResource(R.drawable.ic_refresh);
        findCachedView(ViewIds.ivRightAction).setOnClickListener(new ServersClickListener(1, this));
        TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
        // The pager is bound here before it has an adapter; the tabs are filled from the adapter
        // set further down.
        tabLayout.setupWithViewPager((ViewPager) findCachedView(ViewIds.viewPager));
        ArrayList<String> titles = new ArrayList<>();
        this.fragments = new ArrayList<>();
        this.fragments.add(new ServerListFragment());
        if (this.fragments != null) {
            this.fragments.add(new HistoryServersFragment());
        }
        // Titles pair with fragments by index: index 0 is the server list and index 1 the history
        // page. Adding a page needs a title at the same position.
        titles.add("Free");
        titles.add("History");
        // Matches the pager's first page, which is shown before any page change is reported.
        this.currentFragment = this.fragments != null ? this.fragments.get(0) : null;
        this.pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.viewPager);
        viewPager.setAdapter(this.pagerAdapter);
        // register the page change listener on the pager's listener list
        viewPager.addOnPageChangeListener(new FragmentPageListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel every request still running
        AndroidNetworking.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
