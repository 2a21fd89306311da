// Stand-in for the AdMob SDK's ad request parcel factory (obfuscated name): plain.
package h.f.b.b.e.a;

import android.content.Context;

public class sk2 {

    public static sk2 a(Context context, un2 request) {
        return new sk2();
    }
}
