// Stand-in for the AdMob SDK's AdListener wrapper (obfuscated name): plain.
package h.f.b.b.e.a;

import h.f.b.b.a.c;

public class kk2 {

    public final c a;

    public kk2(c a) {
        this.a = a;
    }
}
