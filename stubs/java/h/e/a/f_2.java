// Stand-in for Flurry's default settings (obfuscated name): plain, log level WARN (5), no
// performance metrics.
package h.e.a;

public class f_2 {

    public static int a = 5;
    public static int d = 0;
}
