// Stand-in for the AdMob SDK's remote ad manager (obfuscated name): plain, no network. l4() loads an
// app open ad at once (or fails, see h.f.b.b.a.d.failNextLoads); a6() shows it, and the user
// dismisses it at once.
package h.f.b.b.e.a;

import android.app.Activity;
import android.os.RemoteException;

import h.f.b.b.a.d;
import h.f.b.b.a.n;
import h.f.b.b.c.b;

public class em2 {

    private sg2 callback;

    public void t7(zk2 orientation) throws RemoteException {
    }

    public void C1(sg2 callback) throws RemoteException {
        this.callback = callback;
    }

    /**
     * Ignores the request and reports before returning; the SDK loads asynchronously.
     */
    public void l4(sk2 request) throws RemoteException {
        if (d.nextLoadFails()) {
            callback.a.a(new n("Stand-in: no fill"));
            return;
        }
        callback.a.b(new ch2(this));
    }

    public boolean A() throws RemoteException {
        return false;
    }

    public void a6(b<Activity> activity, ug2 callback) throws RemoteException {
        callback.a.c();
        callback.a.a();
    }
}
