// Stand-in for the AdMob SDK's LoadAdError (obfuscated name): plain, a message.
package h.f.b.b.a;

public class n extends a {

    public n(String message) {
        super(message);
    }
}
