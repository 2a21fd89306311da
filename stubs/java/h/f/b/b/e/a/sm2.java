// Stand-in for the AdMob SDK's remote MobileAds settings (obfuscated name): plain, every call is
// empty.
package h.f.b.b.e.a;

import android.os.RemoteException;

import h.f.b.b.c.b;

public class sm2 {

    public void O3(co2.a listener) throws RemoteException {
    }

    public void Y0(eb adapterCreator) throws RemoteException {
    }

    public void M0() throws RemoteException {
    }

    public void C7(String unused, b<?> task) throws RemoteException {
    }

    public void D1(f_2 configuration) throws RemoteException {
    }
}
