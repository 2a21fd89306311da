// Stand-in for an AdMob SDK init status holder (obfuscated name): plain.
package h.f.b.b.e.a;

public class do2 {

    public do2(co2 settings) {
    }
}
