// Stand-in for the AdMob SDK's AdSize parcel (obfuscated name): plain.
package h.f.b.b.e.a;

public class uk2 {

    public static uk2 g() {
        return new uk2();
    }
}
