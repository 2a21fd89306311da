// Stand-in for an AdMob SDK init task (obfuscated name): plain, does nothing.
package h.f.b.b.e.a;

import android.content.Context;

public class bo2 {

    public bo2(co2 settings, Context context) {
    }
}
