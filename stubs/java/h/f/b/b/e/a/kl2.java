// Stand-in for the AdMob SDK's remote AdLoader task (obfuscated name): plain, builds an am2.
package h.f.b.b.e.a;

import android.content.Context;

public class kl2 {

    private final String adUnitId;

    public kl2(dl2 clientApi, Context context, String adUnitId, eb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean unused) {
        return new am2(adUnitId);
    }
}
