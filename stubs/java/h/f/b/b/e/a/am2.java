// Stand-in for the AdMob SDK's remote AdLoader builder (obfuscated name): plain, keeps the ad unit
// id and the listeners for h.f.b.b.a.d.
package h.f.b.b.e.a;

import android.os.RemoteException;

import h.f.b.b.a.c;
import h.f.b.b.a.w.j_2;

public class am2 {

    public final String adUnitId;
    public j_2.a adLoadedListener;
    public c adListener;

    public am2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void B1(f5 listener) throws RemoteException {
        adLoadedListener = listener.a;
    }

    public void f2(kk2 listener) throws RemoteException {
        adListener = listener.a;
    }

    public void X2(l2 options) throws RemoteException {
    }

    public am2 K3() throws RemoteException {
        return this;
    }
}
