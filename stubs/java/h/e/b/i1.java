// Stand-in for Flurry's log (obfuscated name): plain, logs nothing.
package h.e.b;

public class i1 {

    public static boolean a;
    public static int b;

    public static void b(int level, String tag, String message) {
    }
}
