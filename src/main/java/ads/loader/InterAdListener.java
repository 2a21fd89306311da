/*
 * Forwards interstitial ad callbacks to an InterstitialAdLoader and edits its public fields
 * directly. d moves currentId to the next ad unit id, wrapping from the last id to the first, and
 * nulls interstitialAd. The loader's next refreshAd then rebuilds the ad through load for the new
 * id. b triggers that refreshAd.
 */
package ads.loader;

import app.util.AppHelper;

import h.f.b.b.a.n;

import java.util.Date;
import java.util.List;

public class InterAdListener extends h.f.b.b.a.c {
    public final InterstitialAdLoader loader;

    @Override
    public void b() {
        loader.refreshAd();
    }

    @Override
    public void d(n loadAdError) {
        String error =
                String.format(
                        "onAdFailedToLoad errorCode : %s, id: %s", loadAdError, loader.currentId);
        // After the last id failed, start over with the first one
        if (loader.currentId.equals(loader.adIds.get(loader.adIds.size() - 1))) {
            if (loader.adIds.size() > 0) {
                loader.interstitialAd = null;
                loader.currentId = loader.adIds.get(0);
            }
            return;
        }
        try {
            // If currentId is not in the list, indexOf gives -1, which passes the bound check and
            // selects the first id. With ids A, B, C and a failure on B, index 1 selects C.
            int index = loader.adIds.indexOf(loader.currentId);
            if (index < loader.adIds.size() - 1) {
                List<String> ids = loader.adIds;
                loader.currentId = ids.get(index + 1);
                loader.interstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void g() {
        // Records the current time in milliseconds on the loader.
        loader.lastLoadTime = new Date().getTime();
        String adType = loader.currentId;
    }

    @Override
    public void p() {
        AppHelper.countAdClick(loader.context);
    }

    public InterAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }
}
