// Stand-in for the AdMob SDK's app open orientation parcel (obfuscated name): plain.
package h.f.b.b.e.a;

public class zk2 {

    public zk2(int orientation) {
    }
}
