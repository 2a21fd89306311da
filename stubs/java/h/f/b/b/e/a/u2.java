// Stand-in for the AdMob SDK's native ad image (obfuscated name): plain, holds a drawable.
package h.f.b.b.e.a;

import android.graphics.drawable.Drawable;

import h.f.b.b.a.w.b;

public class u2 extends b.a {

    public final Drawable b_3;

    public u2(Drawable b_3) {
        this.b_3 = b_3;
    }
}
