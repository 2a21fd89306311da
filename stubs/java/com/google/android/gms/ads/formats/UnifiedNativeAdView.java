// Stand-in for the AdMob SDK's UnifiedNativeAdView: plain, a FrameLayout; a tap on the registered
// call-to-action view is the ad's click (its AdListener's onAdClicked, p()).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import h.f.b.b.a.w.j_2;
import h.f.b.b.e.a.v4;

public class UnifiedNativeAdView extends FrameLayout {

    private View callToAction;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dropped in this stub; the SDK registers asset views like this one for click tracking.
     */
    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
        callToAction = view;
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(j_2 ad) {
        if (callToAction != null) {
            callToAction.setOnClickListener(v -> ((v4) ad).adListener.p());
        }
    }
}
