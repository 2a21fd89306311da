/*
 * Base activity offering showInterstitialAd, which picks one of two ad paths from the "interType"
 * value that AdsConfigCallback stores in "ad_config", with 1 as the default. Type 2 starts
 * FullScreenAdActivity for a result when the native loader holds an ad that needs no reload. Any
 * other type uses the shared InterstitialAdLoader: it uses the held object when a() is true and
 * the load is recent, and otherwise starts a load or a refresh. The method returns true only when
 * it has launched the activity or called f().
 */
package app.vpn.status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.soldemex.freevpn.hotspotvpn.activity.FullScreenAdActivity;

import ads.loader.InterstitialAdLoader;
import ads.loader.NativeFullAdLoader;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppHelper;

import h.f.b.b.a.m_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public class InterstitialAdActivity extends AppCompatActivity {

    public final boolean showInterstitialAd() {

        // When AppHelper.isAdClickLimitReached(this) holds, this returns false without touching
        // either loader.
        if (AppHelper.isAdClickLimitReached(this)) {
            return false;
        } else {

            boolean ret;

            SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            int interType = sharedPreferences.getInt("interType", 1);

            if (2 == interType) {

                NativeFullAdLoader instance = NativeFullAdLoader.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "InterstitialNativeAd.getInstance()");

                // 存在对象 并且 不需要重新加载，就去展示广告
                if (instance.nativeAd != null) {
                    NativeFullAdLoader current = NativeFullAdLoader.getInstance();
                    Intrinsics.checkNotNullExpressionValue(current, "InterstitialNativeAd.getInstance()");
                    if (!current.needsLoad()) {
                        // Request code 200 identifies this launch when its result comes back to
                        // onActivityResult.
                        startActivityForResult(new Intent(this, FullScreenAdActivity.class), 200);
                        return true;
                    }
                }
                ret = false;

            } else {

                // The shared loader is created here on first use, without locking.
                if (InterstitialAdLoader.instance == null) {
                    InterstitialAdLoader.instance = new InterstitialAdLoader();
                }
                InterstitialAdLoader interstitialAdLoader = InterstitialAdLoader.instance;

                m_2 interstitialAd = interstitialAdLoader.interstitialAd;

                // 对象为空，去加载
                if (interstitialAd == null) {
                    interstitialAdLoader.load(interstitialAdLoader.context);
                } else {

                    boolean loaded = interstitialAd.a();
                    // Freshness compares the elapsed milliseconds with 3600000 * 0.5 = 1800000, as
                    // floats. A load 20 minutes ago gives 1200000, which is below the limit and
                    // qualifies. A load 40 minutes ago gives 2400000 and leads to refreshAd().
                    long now = (new Date()).getTime();

                    // 距离上次加载不足半小时
                    boolean fresh = (float) (now - interstitialAdLoader.lastLoadTime) < (float) 3600000L * 0.5F;

                    // 如果存在广告就展示，不存在就去重新加载
                    if (loaded && fresh) {
                        interstitialAd.f();
                        return true;
                    }

                    interstitialAdLoader.refreshAd();
                }

                ret = false;
            }

            return ret;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
