/*
 * A FrameLayout that inflates a native ad layout into itself, finds its child views once inflation
 * finishes, and in populateAd fills them from a j_2 and registers them on the UnifiedNativeAdView.
 * The layout comes from the nativeAdLayout XML attribute. Views with no text or image are set to
 * GONE so the layout closes up around them. populateAd depends on onFinishInflate having filled
 * the view fields; Android calls it only when this view comes from XML, so if the view is made in
 * code the fields stay null.
 */
package com.soldemex.freevpn.hotspotvpn.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.AdStyles;
import h.f.b.b.a.s;
import h.f.b.b.a.w.j_2;
import h.f.b.b.e.a.u2;
import h.f.b.b.e.a.v4;

import java.util.List;

public class NativeRenderView extends FrameLayout {

    public UnifiedNativeAdView adRootView;
    public TextView titleView;
    public TextView bodyView;
    public TextView actionButton;
    public ImageView imageView;
    public MediaView mediaView;
    public TextView adBadge;

    public NativeRenderView(Context context, AttributeSet attributeSet ) {
        super(context, attributeSet, 0);
        // The default layout is used when there is no attribute set or the attribute is absent.
        int layoutRes = R.layout.native_dialog_item;
        if (attributeSet != null) {
            // NativeRenderView_nativeAdLayout holds the layout to inflate. The array is recycled in
            // finally, so it is released even if the read throws.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, AdStyles.NativeRenderView, 0, 0);
            try {
                layoutRes = typedArray.getResourceId(R.styleable.NativeRenderView_nativeAdLayout, R.layout.native_dialog_item);
            }finally {
                typedArray.recycle();
            }
        }
        // Inflating with this as the root attaches the layout's views as children, which lets
        // onFinishInflate find them by id.
        LayoutInflater.from(context).inflate(layoutRes, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //初始化控件
        adRootView = (UnifiedNativeAdView) findViewById(R.id.native_root_view);
        titleView = (TextView) findViewById(R.id.native_ad_title);
        bodyView = (TextView) findViewById(R.id.native_ad_desc);
        actionButton = (TextView) findViewById(R.id.native_ad_action_btn);
        mediaView = (MediaView) findViewById(R.id.native_ad_media_view);
        imageView = (ImageView) findViewById(R.id.native_ad_image);
        adBadge = (TextView) findViewById(R.id.native_ad_tv_ad);
    }
    /**
     * 绑定数据
     */
    public void populateAd(j_2 nativeAdData) {
        // populateAd accepts only j_2 values that are v4 instances; anything else throws
        // ClassCastException here.
        v4 ad = (v4) nativeAdData;
        String body = null;
        String cta = null;
        try {
             ad.a.v();
        } catch (RemoteException e) {
        }
        try {
            // A RemoteException leaves body or cta null, and the matching view is then hidden
            // instead of the call failing.
            body = ad.a.g();
        } catch (RemoteException e) {
        }
        try {
            cta = ad.a.h();
        } catch (RemoteException e) {
        }
        u2 icon = ad.c;
        //打标
        if (adBadge != null) {
            adBadge.setVisibility(VISIBLE);
        }
        //广告标题
        titleView.setText(nativeAdData.a());
        // The headline view is always registered, even when nativeAdData.a() gives no text.
        adRootView.setHeadlineView(titleView);
        //广告描述
        if (TextUtils.isEmpty(body)) {
            bodyView.setVisibility(GONE);
        } else {
            bodyView.setVisibility(VISIBLE);
            bodyView.setText(body);
            adRootView.setBodyView(bodyView);
        }
        //广告行动号召按钮文字
        if (TextUtils.isEmpty(cta)) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(cta);
            adRootView.setCallToActionView(actionButton);
        }
        //Icon
        if ( null == icon) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(icon.b_3);
        }
        //mediaView
        s mediaContent = nativeAdData.b();
        boolean hasVideoContent = false;
        // mediaContent.b is read while holding mediaContent.a as a lock.
        synchronized (mediaContent.a) {
            hasVideoContent = mediaContent.b != null;
        }
        // The media view is shown when mediaContent.b is set, or else when ad.b has at least one
        // entry. For example, b null with two entries in ad.b still shows it, while b null with an
        // empty or null list hides it.
        if (hasVideoContent) {
            mediaView.setVisibility(VISIBLE);
            adRootView.setMediaView(mediaView);
        } else {
            List<h.f.b.b.a.w.b.a> muteThisAdReasons = ad.b;
            if (muteThisAdReasons != null && muteThisAdReasons.size() > 0) {
                mediaView.setVisibility(VISIBLE);
                adRootView.setMediaView(mediaView);
            }else{
                mediaView.setVisibility(GONE);
            }
        }
        // Called last, after the asset views above have been registered on adRootView.
        adRootView.setNativeAd(nativeAdData);
    }
}
