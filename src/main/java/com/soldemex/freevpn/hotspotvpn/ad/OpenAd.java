/*
 * Loads one app open ad at a time, keeps it for thirty minutes, and on each process ON_START
 * either shows it, opens FullScreenAdActivity, or starts a new load. The constructor looks up the
 * unit ids, first through AppHelper.getAdUnitIds under "open" and then from the bundled asset
 * parsed as AdsConfigData, and uses the first id as adUnitId. loadAd writes its result through
 * loadCallback into appOpenAd and loadTime, which isAdAvailable and onStart read. Both loadAd and
 * onStart stop early when AppHelper.isAdClickLimitReached is true.
 */
package com.soldemex.freevpn.hotspotvpn.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.activity.FullScreenAdActivity;
import com.soldemex.freevpn.hotspotvpn.entity.AdsConfigData;

import ads.loader.NativeFullAdLoader;
import ads.loader.OpenAdListener;
import ads.loader.OpenIdListToken;
import app.network.AssetLoader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.util.AppHelper;

import h.f.b.b.a.e;
import h.f.b.b.a.n;
import h.f.b.b.a.u.a;
import h.f.b.b.c.b;
import h.f.b.b.e.a.ch2;
import h.f.b.b.e.a.dl2;
import h.f.b.b.e.a.eb;
import h.f.b.b.e.a.em2;
import h.f.b.b.e.a.jl2;
import h.f.b.b.e.a.pl2;
import h.f.b.b.e.a.sg2;
import h.f.b.b.e.a.sk2;
import h.f.b.b.e.a.ug2;
import h.f.b.b.e.a.uk2;
import h.f.b.b.e.a.un2;
import h.f.b.b.e.a.zk2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself with the process lifecycle in the constructor, so ON_START events reach onStart.
 */
public class OpenAd implements LifecycleObserver {
    /**
     * Every id found in the constructor, in order; only the first is used for loading.
     */
    public List<String> adUnitIds;
    public String adUnitId;
    public a.a_2 loadCallback;
    /**
     * Static, so every instance shares it; onStart reads it, but nothing in this class sets it.
     */
    public static boolean adShowing;
    public final App app;
    public a appOpenAd = null;
    /**
     * Milliseconds since the epoch when appOpenAd arrived; 0 until the first successful load.
     */
    public long loadTime = 0;


    public OpenAd(App app) {
        this.app = app;
        // Registration happens before the id lookup, so lifecycle events still arrive if that
        // lookup fails.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (adUnitIds==null || adUnitIds.size()<=0){
            try {
                String strRaw = AppHelper.getAdUnitIds(app, "open");
                // If Gson gives null or an empty list, the ids come from the bundled asset
                // instead.
                List<String> unitIds = new Gson().fromJson(strRaw, new OpenIdListToken(this).getType());
                if (unitIds == null || unitIds.size()==0){
                    String assetJson = AssetLoader.readAsset(app, "a");
                    AdsConfigData adsConfigData = new Gson().fromJson(assetJson, AdsConfigData.class);
                    unitIds = adsConfigData.getOpen();
                }
                if (adUnitIds == null){
                    adUnitIds = new ArrayList<String>();
                }else{
                    adUnitIds.clear();
                }
                // If the asset's open list is null, addAll throws and the catch below prints it.
                // adUnitId then stays null, and loadAd throws at its requireNonNull check.
                adUnitIds.addAll(unitIds);
                if (adUnitIds.size()>0){
                    // Only the first id is used; an empty list leaves adUnitId null.
                    adUnitId = adUnitIds.get(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /** Request an ad. */
    public void loadAd() {
        // When AppHelper.isAdClickLimitReached returns true no ad is loaded. onStart checks the
        // same thing before showing anything.
        if(AppHelper.isAdClickLimitReached(this.app)){
            return;
        }
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }
        // A new callback is made for each load and kept in loadCallback while the request is
        // running.
        loadCallback =
                new a.a_2() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void b(a ad) {
                        // Storing the ad with its load time starts the thirty-minute window
                        // checked by isAdAvailable.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void a(n loadAdError) {
                    }
                };
        e request = new e.a().a();
        java.util.Objects.requireNonNull(this.app, "Context cannot be null.");
        java.util.Objects.requireNonNull(adUnitId, "adUnitId cannot be null.");
        java.util.Objects.requireNonNull(request, "AdRequest cannot be null.");
        un2 requestParcel = request.a;
        eb adapterCreator = new eb();
        try {
            uk2 adSize = uk2.g();
            dl2 clientApi = pl2.j.b;
            // The manager receives zk2(1), then the wrapped loadCallback, then the request made
            // from requestParcel. A RemoteException from any of these is logged through n3 and
            // leaves no ad.
            em2 adManager = (em2) new jl2(clientApi, this.app, adSize, adUnitId, adapterCreator).b(this.app, false);
            adManager.t7(new zk2(1));
            adManager.C1(new sg2(loadCallback));
            adManager.l4(sk2.a(this.app, requestParcel));
        } catch (RemoteException e) {
            h.f.b.b.b.m.e.n3("#007 Could not call remote method.", e);
        }
    }

    /** Check if ad exists and was loaded less than half an hour ago. */
    public boolean isAdAvailable() {
        // The limit is 3600000 × 0.5 = 1,800,000 ms. An ad loaded at time t is available up to t +
        // 1,799,999 and not at t + 1,800,000.
        return appOpenAd != null && (new Date().getTime() - this.loadTime < 3600000L * 0.5F);
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(AppHelper.isAdClickLimitReached(this.app)){
            return;
        }
        SharedPreferences preferences = this.app.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // openType defaults to 1 when "ad_config" has no value, which takes the app open branch.
        int adType = preferences.getInt("openType", 1);
        //判断用开屏显示还是用全屏显示
        if (adType==2){
            //显示全屏
            NativeFullAdLoader fullAdLoader = NativeFullAdLoader.getInstance();
            // In the full-screen branch nothing is loaded when the native ad is missing or needs a
            // reload.
            if(fullAdLoader.nativeAd!=null && !fullAdLoader.needsLoad()){
                Intent intent = new Intent(this.app.currentActivity, FullScreenAdActivity.class);
                // The activity is started from app.currentActivity with request code 200, so that
                // activity receives the result.
                this.app.currentActivity.startActivityForResult(intent, 200);
            }

        }else if(!adShowing && isAdAvailable()) {
            OpenAdListener listener = new OpenAdListener(this);
            Activity activity = this.app.currentActivity;
            ch2 ad = (ch2) this.appOpenAd;
            try {
                // The ad is shown on the current activity with an OpenAdListener; it stays in
                // appOpenAd, and a RemoteException is only logged.
                ad.a.a6(new b<>(activity), new ug2(listener));

            } catch (RemoteException e) {
                h.f.b.b.b.m.e.n3("#007 Could not call remote method.", e);
            }
        }else{
            // 加载一下广告
            loadAd();
        }
    }
}
