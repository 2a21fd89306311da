// Stand-in for the AdMob SDK's native AdLoader (obfuscated name): plain, no network. b() loads at
// once a test ad whose headline is the ad unit id, then calls onAdLoaded (g()); a click on the ad
// reaches onAdClicked (p()).
package h.f.b.b.a;

import android.content.Context;

import h.f.b.b.e.a.am2;
import h.f.b.b.e.a.v4;

public class d {

    /**
     * Test switch for all three ad kinds (native, interstitial, app open): while above 0, each ad
     * load fails instead (onAdFailedToLoad / the open callback's a(n)) and takes one off. Default 0.
     */
    public static int failNextLoads;

    private final am2 loader;

    public d(Context context, am2 loader) {
        this.loader = loader;
    }

    public static synchronized boolean nextLoadFails() {
        if (failNextLoads <= 0) {
            return false;
        }
        failNextLoads--;
        return true;
    }

    public boolean a() {
        return false;
    }

    /**
     * Ignores the request and calls back before returning, where the SDK loads over the network
     * and calls back later.
     */
    public void b(e request) {
        if (nextLoadFails()) {
            loader.adListener.d(new n("Stand-in: no fill for " + loader.adUnitId));
            return;
        }
        v4 ad = new v4(loader.adUnitId);
        ad.adListener = loader.adListener;
        loader.adLoadedListener.a(ad);
        loader.adListener.g();
    }
}
