package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldemex.freevpn.hotspotvpn.R;
import com.google.android.material.tabs.TabLayout;

import app.net.delegate.Delegate;
import app.net.registry.DelegateRegistry;
import app.vpn.client.core.ViewIds;
import app.adapter.HomePagerAdapter;
import app.connected.HistoryServersFragment;
import app.connected.ServerListFragment;
import app.vpn.status.FragmentPageListener;
import app.vpn.status.InterstitialAdActivity;

import unnamed.ServersClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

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
        if (pager.U == null) {
            pager.U = new ArrayList<>();
        }
        pager.U.add(pageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DelegateRegistry instance = DelegateRegistry.getInstance();
        // The delegate list is locked for the whole pass. Every delegate is disabled, but only
        // finished ones are released and removed. Removal goes through the iterator so the loop
        // does not fail. Any exception is printed and swallowed, so it cannot escape onDestroy.
        synchronized (instance.delegates) {
            try {
                // disable all delegates and drop the finished ones
                Iterator<Delegate> it = instance.delegates.iterator();
                while (it.hasNext()) {
                    Delegate next = it.next();
                    next.setEnabled(false);
                    if (next.finished) {
                        next.release();
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
