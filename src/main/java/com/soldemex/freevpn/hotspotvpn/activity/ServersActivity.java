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
    public HashMap _$_findViewCache;

    /**
     * Lookups are cached by view id in a lazily created map. A missing view is stored as null, so
     * it is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed() so the slide-out animation applies to this
        // activity's exit.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_servers);
        ((TextView) _$_findCachedViewById(ViewIds.tvTitle)).setText(R.string.activity_title_server);
        ((ImageView) _$_findCachedViewById(ViewIds.ivBack)).setOnClickListener(new ServersClickListener(0, this));
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.ivRightAction);
        imageView.setVisibility(0);
        ((ImageView) _$_findCachedViewById(ViewIds.ivRightAction)).setImageResource(2131165377);
        ((ImageView) _$_findCachedViewById(ViewIds.ivRightAction)).setOnClickListener(new ServersClickListener(1, this));
        TabLayout tabLayout = (TabLayout) _$_findCachedViewById(ViewIds.tabLayout);
        tabLayout.setupWithViewPager((ViewPager) _$_findCachedViewById(ViewIds.viewPager));
        // Titles and fragments are matched by index: "Free" is the server list and "History" is
        // the history fragment. Keep both lists in the same order.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        this.fragments = fragmentList;
        fragmentList.add(new ServerListFragment());
        ArrayList<Fragment> currentFragments = this.fragments;
        if (currentFragments != null) {
            currentFragments.add(new HistoryServersFragment());
        }
        titles.add("Free");
        titles.add("History");
        ArrayList<Fragment> firstFragments = this.fragments;
        // The first page, the server list, starts as the current fragment, matching the pager's
        // initial position 0.
        this.currentFragment = firstFragments != null ? firstFragments.get(0) : null;
        this.pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.viewPager);
        viewPager.setAdapter(this.pagerAdapter);
        ViewPager pager = (ViewPager) _$_findCachedViewById(ViewIds.viewPager);
        FragmentPageListener pageListener = new FragmentPageListener(this);
        // register the page change listener on the pager's listener list
        pager.addOnPageChangeListener(pageListener);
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
