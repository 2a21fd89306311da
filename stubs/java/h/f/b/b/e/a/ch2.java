// Stand-in for the AdMob SDK's AppOpenAd implementation (obfuscated name): plain, shown through em2.
package h.f.b.b.e.a;

import h.f.b.b.a.u.a;

public class ch2 extends a {

    public final em2 a;

    public ch2(em2 a) {
        this.a = a;
    }
}
