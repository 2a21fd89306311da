// Stand-in for the AdMob SDK's log helper (obfuscated name): plain, logs a warning.
package h.f.b.b.b.m;

import android.util.Log;

public class e {

    public static void n3(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
