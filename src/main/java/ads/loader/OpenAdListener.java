/*
 * Reacts to app open ad events for an OpenAd. a clears its ad and showing flag and asks it to load
 * again. b moves adUnitId to the next id in adUnitIds, wrapping from the last id to the first. c
 * marks an ad as showing.
 */
package ads.loader;

import com.soldemex.freevpn.hotspotvpn.ad.OpenAd;

import app.util.AppHelper;

import h.f.b.b.a.l_2;

import java.util.List;

public class OpenAdListener extends l_2 {

    public final OpenAd ad;

    @Override
    public void a() {
        ad.appOpenAd = null;
        OpenAd.adShowing = false;
        ad.loadAd();
    }

    @Override
    public void b(h.f.b.b.a.a adError) {
        String toString = adError.toString();

        // After the last id failed, start over with the first one
        if (ad.adUnitId.equals(ad.adUnitIds.get(ad.adUnitIds.size() - 1))) {
            if (ad.adUnitIds.size() > 0) {
                ad.adUnitId = ad.adUnitIds.get(0);
            }
            return;
        }
        try {
            // Only adUnitId changes here, and no ad is cleared or reloaded. An id not in the list
            // gives index -1 and selects the first.
            int index = ad.adUnitIds.indexOf(ad.adUnitId);
            if (index < ad.adUnitIds.size() - 1) {
                List<String> ids = ad.adUnitIds;
                ad.adUnitId = ids.get(index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c() {
        // The flag is set before AppHelper.countAdClick runs.
        OpenAd.adShowing = true;
        AppHelper.countAdClick(ad.app);
    }

    public OpenAdListener(OpenAd ad) {
        this.ad = ad;
    }

}
