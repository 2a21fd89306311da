/*
 * Shows a full-screen native ad from NativeFullAdLoader behind a three-second countdown. When the
 * countdown ends the timer text becomes a Skip button, and tapping it sets RESULT_OK and finishes.
 * AdReceiver, registered in onCreate, calls showAd again on each interstitial native-ad broadcast.
 * The screen finishes in onPause, and onDestroy asks the loader for a fresh ad, unregisters the
 * receiver and clears the handler. Back key presses are not passed on to the default handling.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView;

import ads.loader.NativeFullAdLoader;
import app.vpn.status.InterstitialAdActivity;
import h.f.b.b.a.w.j_2;

public class FullScreenAdActivity extends InterstitialAdActivity implements View.OnClickListener {

    public TextView timerText;
    public ProgressBar progressBar;
    /**
     * The initial 3 is shown at once. Ticks at 1s and 2s show 2 and 1, and the tick at 3s turns
     * the timer into Skip.
     */
    public int countdown = 3;
    public Handler handler = new Handler();
    public NativeRenderView nativeView;
    public AdReceiver adReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);

        timerText = findViewById(R.id.tv_timer);
        timerText.setText("" + countdown);
        progressBar = findViewById(R.id.progress_bar);

        // The first tick fires one second after creation.
        handler.postDelayed(countdownRunnable, 1000);

        nativeView = findViewById(R.id.fl_ad_placeholder);

        adReceiver = new AdReceiver();
        IntentFilter adFilter = new IntentFilter();
        adFilter.addAction("com.soldemex.freevpn.hotspotvpn_interstitial_native_ad");
        registerReceiver(adReceiver, adFilter);

        showAd();
    }

    public Runnable countdownRunnable = new Runnable() {
        public void run() {
            if (--countdown > 0) {
                handler.postDelayed(this, 1000);
                timerText.setText("" + countdown);
            } else {
                progressBar.setVisibility(View.GONE);
                timerText.setText("   Skip  ");
                timerText.setBackgroundResource(R.drawable.bg_skip);
                // The click listener is attached only here, so the timer text cannot be tapped
                // before the countdown ends.
                timerText.setOnClickListener(FullScreenAdActivity.this);
            }
        }
    };

    public static void onAdReceived(FullScreenAdActivity activity) {
        activity.showAd();
    }

    @Override
    public void onClick(View view) {
        // RESULT_OK is set only on a Skip tap. Leaving through onPause finishes without setting a
        // result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests the next ad when this screen goes away, so a later showing can find one loaded.
        NativeFullAdLoader.getInstance().refreshAd();
        // unregisterReceiver throws if the receiver is not registered. Here the exception is
        // printed instead of ending the app.
        try {
            unregisterReceiver(adReceiver);
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as going to the background, ends this screen instead of letting it
        // resume.
        finish();
    }

    /**
     * Uses the same three cases as ExitActivity's showNativeAd, but fills the slot without
     * checking a() and without logging an event.
     */
    public final void showAd() {
        j_2 nativeAd = NativeFullAdLoader.getInstance().nativeAd;
        if(nativeAd == null) {
            nativeView.setVisibility(View.GONE);
            NativeFullAdLoader.getInstance().refreshAd();
        } else if(NativeFullAdLoader.getInstance().needsLoad()) {
            nativeView.setVisibility(View.GONE);
        } else {
            nativeView.setVisibility(View.VISIBLE);
            nativeView.populateAd(nativeAd);
        }
    }

    public class AdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAdReceived(FullScreenAdActivity.this);
        }
    }
}
