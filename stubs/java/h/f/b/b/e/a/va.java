// Stand-in for an AdMob SDK internal set up at MobileAds init (obfuscated name): plain.
package h.f.b.b.e.a;

import android.content.Context;

public class va {

    public static va b;

    public void b(Context context, Object unused) {
    }
}
