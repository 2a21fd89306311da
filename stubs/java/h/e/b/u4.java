// Stand-in for Flurry's provider set (obfuscated name): plain, sixteen empty slots.
package h.e.b;

public class u4 {

    public static u4 q;

    public Object a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p;
}
