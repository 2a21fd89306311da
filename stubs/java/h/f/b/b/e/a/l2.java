// Stand-in for the AdMob SDK's NativeAdOptions wrapper (obfuscated name): plain.
package h.f.b.b.e.a;

import h.f.b.b.a.w.c;

public class l2 {

    public l2(c options) {
    }
}
