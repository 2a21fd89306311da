// Stand-in for the AdMob SDK's UnifiedNativeAd (obfuscated name): plain test ad, headline = ad unit
// id, a body, a call to action, a coloured icon (also its one image) and no video; adListener hears
// its clicks.
package h.f.b.b.e.a;

import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;

import h.f.b.b.a.s;
import h.f.b.b.a.w.j_2;

import java.util.Collections;
import java.util.List;

public class v4 extends j_2 {

    // The ad's remote side is the ad itself here.
    public final v4 a = this;
    public final List<h.f.b.b.a.w.b.a> b;
    public final u2 c = new u2(new ColorDrawable(0xFF2E7D32));
    private final String headline;
    private final s videoController = new s();
    public h.f.b.b.a.c adListener;

    public v4(String headline) {
        this.headline = headline;
        b = Collections.<h.f.b.b.a.w.b.a>singletonList(c);
    }

    @Override
    public String a() {
        return headline;
    }

    @Override
    public s b() {
        return videoController;
    }

    public String v() throws RemoteException {
        return headline;
    }

    public String g() throws RemoteException {
        return "Stand-in test ad";
    }

    public String h() throws RemoteException {
        return "Open";
    }
}
