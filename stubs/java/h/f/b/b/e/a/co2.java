// Stand-in for the AdMob SDK's MobileAds settings manager (obfuscated name): plain, no network.
package h.f.b.b.e.a;

import android.content.Context;

import h.f.b.b.a.q;
import h.f.b.b.a.z.c;

import java.util.ArrayList;
import java.util.List;

public class co2 {

    private static co2 instance;

    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public final List<c> a_5 = new ArrayList<>();
    public sm2 c;
    public q g_3 = new q(-1, -1, null, new ArrayList<String>(), null);
    public do2 h_3;

    public static synchronized co2 e() {
        if (instance == null) {
            instance = new co2();
        }
        return instance;
    }

    public void a() {
    }

    public String b() {
        return "stand-in";
    }

    public void d(Context context) {
        if (c == null) {
            c = new sm2();
        }
    }

    public class a {

        public a(Object unused) {
        }
    }
}
