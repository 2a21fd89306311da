/*
 * Runs the splash screen. It shows one of nine tips chosen at random, then after three seconds
 * NavigationRunnable opens HomeActivity when the privacy_accept setting equals "1" and
 * PrivacyActivity otherwise, and finishes the splash. The runnable holds the activity only weakly,
 * and onDestroy removes it from the handler.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;

import app.util.AppHelper;

import app.vpn.client.core.ViewIds;
import app.vpn.status.InterstitialAdActivity;
import kotlin.random.Random;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class LoadingActivity extends InterstitialAdActivity {
    public final ArrayList<String> tips;
    public NavigationRunnable navigationTask;
    public final Handler handler = new Handler();
    public HashMap viewCache;

    public LoadingActivity() {
        String[] tipArray = new String[]{
                "Free|Unlimited|Secure and Super Fast",
                "Extremely fast, and free forever",
                "Large number of servers covering all around the world",
                "Unblock geo-restricted contents",
                "No limit on traffic and usage time at all",
                "Bypass government censorship and network restrictions",
                "Break through school network firewall restrictions",
                "Stay anonymous online and protect privacy",
                "Secure your device and your mobile data"};
        // Filled in the constructor, before onCreate picks an index within its size.
        this.tips = new ArrayList(java.util.Arrays.asList(tipArray));
    }

    /**
     * Slides the next screen in from the right.
     */
    public static final void goToHome(LoadingActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static final void goToPrivacy(LoadingActivity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_loading);

        // Show a randomly chosen tip
        int tipIndex = Random.Default.nextInt(this.tips.size());
        // Same cached lookup as the other activities' findCachedView, written inline for the
        // description view.
        int descriptionId = ViewIds.tvDescription;
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View descriptionView = (View) viewCache.get(descriptionId);
        if (descriptionView == null) {
            descriptionView = findViewById(descriptionId);
            viewCache.put(descriptionId, descriptionView);
        }

        TextView tvDescription = (TextView) descriptionView;
        tvDescription.setText(this.tips.get(tipIndex));
        this.navigationTask = new NavigationRunnable(this);
        // Three seconds is the minimum time the tip stays on screen before navigation.
        this.handler.postDelayed(this.navigationTask, 3000);
    }

    public void onDestroy() {
        super.onDestroy();
        // Leaving or rotating within the 3 seconds drops this splash's navigation.
        this.handler.removeCallbacks(this.navigationTask);
    }

    public static final class NavigationRunnable implements Runnable {
        /**
         * A weak reference keeps the queued runnable from holding a destroyed activity. If the
         * activity has been collected, run does nothing.
         */
        public final WeakReference<LoadingActivity> activityRef;

        public NavigationRunnable(LoadingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void run() {
            LoadingActivity activity = activityRef.get();
            if (activity != null) {
                // Any value other than "1" leads to PrivacyActivity. PrivacyClickListener stores
                // "1" when the user accepts.
                if ("1".equals(AppHelper.getSetting(activity, "privacy_accept"))) {
                    goToHome(activity);
                } else {
                    goToPrivacy(activity);
                }
                // Finishing after starting the next screen removes the splash from the back stack,
                // so back does not return to it.
                activity.finish();
            }
        }
    }
}
