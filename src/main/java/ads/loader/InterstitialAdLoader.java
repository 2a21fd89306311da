/*
 * Loads interstitial ads by walking a list of ad unit ids. The list is read once from
 * AppHelper.getAdUnitIds, or from the bundled config asset when that list is empty. load fills the
 * ids, builds a new interstitial for currentId with an InterAdListener attached, then calls
 * refreshAd. refreshAd sends a request only when none is in progress. The listener advances
 * currentId and nulls interstitialAd, so the following refreshAd goes back through load for the
 * new id.
 */
package ads.loader;

import android.content.Context;
import android.os.RemoteException;

import app.network.AssetLoader;

import com.soldemex.freevpn.hotspotvpn.entity.AdsConfigData;

import app.util.AppHelper;

import h.f.b.b.a.m_2;
import h.f.b.b.e.a.zn2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader {

    public static InterstitialAdLoader instance;

    public List<String> adIds;
    public m_2 interstitialAd;
    public Context context;
    public long lastLoadTime = 0;
    public String currentId;


    public void load(Context context) {
        this.context = context;
        // Ids are read only while the list is missing or empty, so later loads keep the list and
        // reuse currentId as the listener left it.
        if (adIds == null || adIds.size() <= 0) {
            try {
                String adUnits = "inter";
                String ids = AppHelper.getAdUnitIds(context, adUnits);
                Type listType = new InterIdListToken(this).getType();
                List<String> newList = new Gson().fromJson(ids, listType);
                // Fall back to the bundled ads config when no ids are configured
                if (newList == null || newList.size() == 0) {
                    String json = AssetLoader.readAsset(context, "a");
                    AdsConfigData res = new Gson().fromJson(json, AdsConfigData.class);
                    newList = res.getInter();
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

        interstitialAd = new m_2(context);
        interstitialAd.d(currentId);
        interstitialAd.c(new InterAdListener(this));

        // interstitialAd is already set here, so refreshAd passes its null check instead of
        // calling load again.
        refreshAd();
    }

    public final void refreshAd() {
        if (AppHelper.isAdClickLimitReached(context)) {
            return;
        }
        // Without an instance, load() builds one for currentId.
        if (interstitialAd == null) {
            load(context);
            return;
        }

        // Ask the remote ad manager whether a load is already in progress
        zn2 adManager = interstitialAd.a;
        boolean loading = false;
        try {
            // A RemoteException is logged and leaves loading false, so the request can still be
            // sent.
            if (adManager.e_3 != null) {
                loading = adManager.e_3.A();
            }
        } catch (RemoteException e) {
            h.f.b.b.b.m.e.n3("#007 Could not call remote method.", e);
        }

        if (!loading && !interstitialAd.a()) {
            h.f.b.b.a.e.a builder = new h.f.b.b.a.e.a();
            h.f.b.b.a.e adRequest = builder.a();
            interstitialAd.b(adRequest);
        }
    }

}
