// Stand-in for the AdMob SDK's RequestConfiguration parcel (obfuscated name): plain.
package h.f.b.b.e.a;

import h.f.b.b.a.q;

public class f_2 {

    public f_2(q configuration) {
    }
}
