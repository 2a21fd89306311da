// Stand-in for Flurry's context holder (obfuscated name): plain.
package h.e.b;

import android.content.Context;

public class c0 {

    public static Context a;
}
