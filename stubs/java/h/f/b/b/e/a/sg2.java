// Stand-in for the AdMob SDK's AppOpenAdLoadCallback wrapper (obfuscated name): plain.
package h.f.b.b.e.a;

import h.f.b.b.a.u.a;

public class sg2 {

    public final a.a_2 a;

    public sg2(a.a_2 a) {
        this.a = a;
    }
}
