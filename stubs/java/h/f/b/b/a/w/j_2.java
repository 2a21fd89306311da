// Stand-in for the AdMob SDK's UnifiedNativeAd and its loaded listener (obfuscated names): plain.
package h.f.b.b.a.w;

import h.f.b.b.a.s;

public abstract class j_2 {

    public abstract String a();

    public abstract s b();

    public interface a {
        void a(j_2 ad);
    }
}
