// Stand-in for the AdMob SDK's remote ad manager task (obfuscated name): plain, builds an em2.
package h.f.b.b.e.a;

import android.content.Context;

public class jl2 {

    public jl2(dl2 clientApi, Context context, uk2 adSize, String adUnitId, eb adapterCreator) {
    }

    public Object b(Context context, boolean unused) {
        return new em2();
    }
}
