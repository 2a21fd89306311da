// Stand-in for the AdMob SDK's main-thread handler holder (obfuscated name): plain.
package h.f.b.b.e.a;

import android.os.Handler;
import android.os.Looper;

public class on {

    public static Handler b = new Handler(Looper.getMainLooper());
}
