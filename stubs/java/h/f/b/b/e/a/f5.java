// Stand-in for the AdMob SDK's native-ad-loaded listener wrapper (obfuscated name): plain.
package h.f.b.b.e.a;

import h.f.b.b.a.w.j_2;

public class f5 {

    public final j_2.a a;

    public f5(j_2.a a) {
        this.a = a;
    }
}
