// Stand-in for the AdMob SDK's FullScreenContentCallback wrapper (obfuscated name): plain.
package h.f.b.b.e.a;

import h.f.b.b.a.l_2;

public class ug2 {

    public final l_2 a;

    public ug2(l_2 a) {
        this.a = a;
    }
}
