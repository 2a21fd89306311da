/*
 * Loads native card ads for a list of ad unit ids and sends a broadcast when one arrives.
 * loadAdIds reads the ids once, from AppHelper.getAdUnitIds or the bundled config asset, and sets
 * currentId to the first. loadAd builds a remote loader for currentId with a load listener and an
 * ad listener, and refreshAd sends the request. The ad listener moves currentId along the list on
 * d and nulls adLoader, so the next refreshAd builds a new loader for that id. getInstance hands
 * out one shared instance.
 */
package ads.loader;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.network.AssetLoader;

import com.soldemex.freevpn.hotspotvpn.entity.AdsConfigData;

import app.util.AppHelper;

import h.f.b.b.a.n;
import h.f.b.b.a.w.j_2;
import h.f.b.b.e.a.am2;
import h.f.b.b.e.a.dl2;
import h.f.b.b.e.a.eb;
import h.f.b.b.e.a.f5;
import h.f.b.b.e.a.kk2;
import h.f.b.b.e.a.kl2;
import h.f.b.b.e.a.l2;
import h.f.b.b.e.a.pl2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NativeCardAdLoader {

    public static NativeCardAdLoader instance;

    public Context context;
    /**
     * Ad unit ids in the order they are tried, filled by loadAdIds.
     */
    public List<String> adIds;
    public h.f.b.b.a.d adLoader;
    /**
     * Last native ad handed to the load listener, replaced by each new one.
     */
    public j_2 nativeAd;
    public String currentId;

    public final void loadAdIds() {

        // Returns early once ids exist, so repeated calls from refreshAd keep the list and
        // currentId as they are.
        if (adIds != null && adIds.size() > 0) {
            return;
        }

        try {
            String adUnits = "native_card";
            String ids = AppHelper.getAdUnitIds(context, adUnits);
            Type listType = new com.google.gson.reflect.TypeToken<List<String>>() {}.getType();
            List<String> newList = new com.google.gson.Gson().fromJson(ids, listType);
            // Fall back to the bundled ads config when no ids are configured
            if (newList == null || newList.size() == 0) {
                String json = AssetLoader.readAsset(context, "a");
                AdsConfigData res = new com.google.gson.Gson().fromJson(json, AdsConfigData.class);
                newList = res.getNative_card();
            }
            if (adIds == null) {
                adIds = new ArrayList<>();
            } else {
                adIds.clear();
            }
            adIds.addAll(newList);

            if (adIds.size() > 0) {
                currentId = adIds.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new loader for currentId but sends no request. refreshAd does that. Swallowed
     * RemoteExceptions leave adLoader null.
     */
    public final void loadAd() {
        adLoader = null;
        String adId = currentId;
        Context context = this.context;

        // Fails with NullPointerException before any remote work if no context was set.
        java.util.Objects.requireNonNull(context, "context cannot be null");
        dl2 clientApi = pl2.j.b;
        eb adapterCreator = new eb();
        // Remote native ad loader for the current ad unit id
        am2 adLoaderBuilder = (am2) new kl2(clientApi, context, adId, adapterCreator).b(context, false);
        j_2.a adLoadListener = new j_2.a() {
            @Override
            public void a(j_2 unifiedNativeAd) {
                // Keeps the ad in nativeAd, then broadcasts the native ad action through the
                // loader's context.
                nativeAd = unifiedNativeAd;
                Intent intent = new Intent();
                intent.setAction("com.soldemex.freevpn.hotspotvpn_native_ad");
                NativeCardAdLoader.this.context.sendBroadcast(intent);
            }
        };
        try {
            adLoaderBuilder.B1(new f5(adLoadListener));
        } catch (RemoteException e) { }
        h.f.b.b.a.c adListener = new h.f.b.b.a.c() {
            @Override
            public void d(n loadAdError) {
                String error =
                        String.format(
                                "onAdFailedToLoad errorCode : %s, id: %s", loadAdError, currentId);
                // After the last id failed, start over with the first one
                if (currentId.equals(adIds.get(adIds.size() - 1))) {
                    if (adIds.size() > 0) {
                        currentId = adIds.get(0);
                        adLoader = null;
                    }
                    return;
                }
                try {
                    // An id missing from the list gives index -1 and moves to the first id. With
                    // ids A, B, C, a failure on A selects B.
                    int index = adIds.indexOf(currentId);
                    if (index < adIds.size() - 1) {
                        currentId = adIds.get(index + 1);
                        adLoader = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void g() {
                String adType = currentId;
            }

            @Override
            public void p() {
                AppHelper.countAdClick(NativeCardAdLoader.this.context);
            }
        };
        try {
            adLoaderBuilder.f2(new kk2(adListener));
        } catch (RemoteException e) { }
        h.f.b.b.a.w.c options = new h.f.b.b.a.w.c.a().a();
        try {
            adLoaderBuilder.X2(new l2(options));
        } catch (RemoteException e) { }
        // Stays null if K3 throws, so adLoader ends null and needsLoad reports true.
        h.f.b.b.a.d loader = null;
        try {
            loader = new h.f.b.b.a.d(context, adLoaderBuilder.K3());
        } catch (RemoteException e) { }
        adLoader = loader;
    }

    public static NativeCardAdLoader getInstance() {
        // Creates the shared instance on the first call and returns the same one afterward.
        if (instance == null) {
            instance = new NativeCardAdLoader();
        }
        return instance;
    }

    public boolean needsLoad() {
        return adLoader == null || adLoader.a();
    }

    /**
     * Returns early when AppHelper.isAdClickLimitReached is true. With no loader, it builds one and
     * continues in the same call. It returns when building failed or adLoader.a() is true, and
     * otherwise sends a request.
     */
    public void refreshAd() {
        if (AppHelper.isAdClickLimitReached(context)) {
            return;
        }
        if (adLoader == null) {
            loadAd();
        }
        if (adLoader == null || adLoader.a()) {
            return;
        }
        // Runs after the loader checks, so a loader built in this call used currentId as it was
        // before the ids were read.
        loadAdIds();
        h.f.b.b.a.e adRequest = new h.f.b.b.a.e.a().a();
        adLoader.b(adRequest);

    }

}
