// Stand-in for the AdMob SDK's flags (obfuscated name): plain, each flag holds its default value.
package h.f.b.b.e.a;

import android.content.Context;

public class a0 {

    public static p<Boolean> y2 = new p<>(false);

    public static void a(Context context) {
    }

    public <T> T a(p<T> flag) {
        return flag.value;
    }
}
