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

/**
 * Keeps one native ad loader for the "native_full" ids. State lives in public fields that the
 * listener callbacks below also change.
 */
public class NativeFullAdLoader {

    public static NativeFullAdLoader instance;

    public Context context;
    public List<String> adIds;
    public h.f.b.b.a.d adLoader;
    public String currentId;
    public j_2 nativeAd;

    /**
     * Reads the id list only while it is empty. A non-empty list returns early, so later id
     * changes are not read again.
     */
    public final void loadAdIds() {

        if (adIds != null && adIds.size() > 0) {
            return;
        }

        try {
            String adUnits = "native_full";
            String ids = AppHelper.getAdUnitIds(context, adUnits);
            Type listType = new com.google.gson.reflect.TypeToken<List<String>>() {}.getType();
            List<String> newList = new com.google.gson.Gson().fromJson(ids, listType);
            // Fall back to the bundled ads config when no ids are configured
            if (newList == null || newList.size() == 0) {
                // Runs when the stored ids are missing or empty. The bundled asset is then the
                // only source.
                String json = AssetLoader.readAsset(context, "a");
                AdsConfigData res = new com.google.gson.Gson().fromJson(json, AdsConfigData.class);
                newList = res.getNative_full();
            }
            // If anything here throws, the exception is only printed. adIds can then be left
            // empty, which makes the next call try again.
            if (adIds == null) {
                adIds = new ArrayList<>();
            } else {
                adIds.clear();
            }
            adIds.addAll(newList);

            // A load starts only when at least one id exists. Otherwise currentId keeps its
            // previous value.
            if (adIds.size() > 0) {
                currentId = adIds.get(0);
                loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new loader for currentId. adLoader is nulled first, so needsLoad stays true if
     * building fails. Each RemoteException is swallowed, and a failed final step leaves adLoader
     * null.
     */
    public final void loadAd() {
        adLoader = null;
        String adId = currentId;
        Context context = this.context;

        java.util.Objects.requireNonNull(context, "context cannot be null");
        dl2 clientApi = pl2.j.b;
        eb adapterCreator = new eb();
        // Remote native ad loader for the current ad unit id
        am2 adLoaderBuilder = (am2) new kl2(clientApi, context, adId, adapterCreator).b(context, false);
        // Keeps the loaded ad and announces it with a broadcast.
        j_2.a adLoadListener = new j_2.a() {
            @Override
            public void a(j_2 unifiedNativeAd) {
                nativeAd = unifiedNativeAd;
                Intent intent = new Intent();
                intent.setAction("com.soldemex.freevpn.hotspotvpn_interstitial_native_ad");
                NativeFullAdLoader.this.context.sendBroadcast(intent);
            }
        };
        try {
            adLoaderBuilder.B1(new f5(adLoadListener));
        } catch (RemoteException e) {
        }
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
                    // An id missing from the list gives -1, so the first id is chosen.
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
                AppHelper.countAdClick(NativeFullAdLoader.this.context);
            }
        };
        try {
            adLoaderBuilder.f2(new kk2(adListener));
        } catch (RemoteException e) {
        }
        h.f.b.b.a.w.c options = new h.f.b.b.a.w.c.a().a();
        try {
            adLoaderBuilder.X2(new l2(options));
        } catch (RemoteException e) {
        }
        h.f.b.b.a.d loader = null;
        try {
            loader = new h.f.b.b.a.d(context, adLoaderBuilder.K3());
        } catch (RemoteException e) {
        }
        adLoader = loader;
        // Sends the first request right after building, when it built.
        if (adLoader != null) {
            refreshAd();
        }
    }


    /**
     * Created lazily without locking, so call it from a single thread.
     */
    public static NativeFullAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeFullAdLoader();
        }
        return instance;
    }

    public void start(final Context context) {
        this.context = context;
        loadAdIds();
    }

    public boolean needsLoad() {
        return adLoader == null || adLoader.a();
    }

    /**
     * The checks run in order. First, return when AppHelper.isAdClickLimitReached is true. Next,
     * when there is no loader, rebuild through loadAd for currentId, or through start while no ids
     * are read. Then return when adLoader.a() is true. Only after that is a new request sent.
     */
    public void refreshAd() {
        if (AppHelper.isAdClickLimitReached(context)) {
            return;
        }
        if (adLoader == null) {
            if (adIds != null && adIds.size() > 0) {
                loadAd();
            } else {
                start(context);
            }
            return;
        }
        if (adLoader.a()) {
            return;
        }
        loadAdIds();
        h.f.b.b.a.e adRequest = new h.f.b.b.a.e.a().a();
        adLoader.b(adRequest);
    }

}
