/*
 * Runs the exit screen. A five-second countdown runs before the close button appears, and a native
 * card ad from NativeCardAdLoader's shared instance is shown whenever one is ready. onCreate sets
 * up the close and share buttons, starts the countdown on handler, calls showNativeAd once, and
 * registers adReceiver so that each later native-ad broadcast calls showNativeAd again. Views are
 * reached through findCachedView, which stores findViewById results in viewCache. onDestroy
 * cancels the pending tick and unregisters the receiver that onCreate registered. Back key presses
 * are not passed on to the default handling.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView;

import app.util.AppHelper;

import app.vpn.client.core.ViewIds;
import ads.loader.NativeCardAdLoader;
import app.vpn.status.InterstitialAdActivity;
import h.f.b.b.a.w.j_2;

import java.util.HashMap;

public final class ExitActivity extends InterstitialAdActivity {
    public NativeRenderView nativeView;
    public HashMap viewCache;
    /**
     * Seconds left. The runnable decrements before it checks, so ticks at 1s, 2s, 3s and 4s show
     * 4, 3, 2 and 1, and the tick at 5s reaches 0, hides the timer and shows the close button.
     */
    public int countdown = 5;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables can touch
     * views.
     */
    public final Handler handler = new Handler();
    public final Runnable countdownRunnable = new Runnable() {

        public final void run() {
            // Reposts itself only while the value stays positive, so the chain stops by itself
            // after the fifth tick.
            if (--countdown > 0) {
                handler.postDelayed(this, 1000);

                ((TextView) findCachedView(ViewIds.tv_timer)).setText(String.valueOf(countdown));
            } else {
                if (viewCache == null) {
                    viewCache = new HashMap();
                }
                // Same cached lookup as findCachedView, written out inline for the timer view.
                View timerView = (View) viewCache.get(ViewIds.tv_timer);
                if (timerView == null) {
                    timerView = findViewById(ViewIds.tv_timer);
                    viewCache.put(ViewIds.tv_timer, timerView);
                }

                timerView.setVisibility(View.GONE);

                findCachedView(ViewIds.iv_close).setVisibility(View.VISIBLE);
            }
        }
    };

    // Reloads the native ad view when the ad loader broadcasts an update
    public final BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNativeAd(ExitActivity.this);
        }
    };


    /**
     * Picks one of three cases. With no ad yet, it hides the slot and asks the loader to fetch
     * one. If the loader says it needs a load, it hides the slot. Otherwise it fills the slot,
     * which adReceiver triggers again on each broadcast.
     */
    public final void showNativeAd() {
        j_2 nativeAd = NativeCardAdLoader.getInstance().nativeAd;

        if (nativeAd == null) {
            nativeView.setVisibility(View.GONE);
            NativeCardAdLoader.getInstance().refreshAd();
        } else if (NativeCardAdLoader.getInstance().needsLoad()) {
            nativeView.setVisibility(View.GONE);
        } else {
            // When a() is empty the slot keeps whatever visibility it already had, and no show
            // event is logged.
            if (!TextUtils.isEmpty(nativeAd.a())) {
                nativeView.setVisibility(View.VISIBLE);
                nativeView.populateAd(nativeAd);
                AppHelper.logEvent(this, "LeftCardShow");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Codes 0 and 1 select the close and share behaviour in ExitClickListener.
        findCachedView(ViewIds.iv_close).setOnClickListener(new ExitClickListener(0, this));
        findCachedView(ViewIds.tv_share).setOnClickListener(new ExitClickListener(1, this));

        handler.postDelayed(countdownRunnable, 1000);

        // Must be assigned before showNativeAd runs, because every branch of showNativeAd uses
        // nativeView.
        nativeView = (NativeRenderView) findViewById(R.id.fl_ad_placeholder);

        showNativeAd();

        IntentFilter adFilter = new IntentFilter();
        adFilter.addAction("com.soldemex.freevpn.hotspotvpn_native_ad");
        // Registered after the first showNativeAd, so a broadcast arriving before this line is not
        // seen. onDestroy holds the matching unregister.
        registerReceiver(adReceiver, adFilter);
    }

    public static final void refreshNativeAd(final ExitActivity activity) {
        activity.showNativeAd();
    }

    /**
     * Looks up each id at most once while the lookup succeeds. A null result is stored but read
     * back as a miss, so a missing view is searched for again on every call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        // Without this, a tick still queued after destruction would touch this activity's views.
        handler.removeCallbacks(countdownRunnable);
        unregisterReceiver(adReceiver);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false without calling super, so the back key gets no default handling here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
