// Stand-in for the AdMob SDK's AdError (obfuscated name): plain, a message.
package h.f.b.b.a;

public class a {

    private final String message;

    public a(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
