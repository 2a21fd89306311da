// Stand-in for the AdMob SDK's InterstitialAd (obfuscated name): plain, no network and no UI. b()
// loads at once (or fails, see d.failNextLoads); f() shows it, and the user closes it at once.
package h.f.b.b.a;

import android.content.Context;

import h.f.b.b.e.a.zn2;

public class m_2 {

    public final zn2 a = new zn2();
    private String adUnitId;
    private c listener;
    private boolean loaded;

    public m_2(Context context) {
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(c listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    /**
     * Ignores the request and calls back before returning; the SDK loads asynchronously.
     */
    public void b(e request) {
        if (d.nextLoadFails()) {
            listener.d(new n("Stand-in: no fill for " + adUnitId));
            return;
        }
        loaded = true;
        listener.g();
    }

    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.b();
    }
}
