// Stand-in for a Flurry init step (obfuscated name): plain, does nothing.
package h.e.b;

public class n2 {

    public static void a() {
    }
}
