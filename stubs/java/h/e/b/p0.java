// Stand-in for Flurry's API key holder (obfuscated name): plain, two strings.
package h.e.b;

public class p0 {

    private static final p0 instance = new p0();

    public String a;
    public String b;

    public static p0 a() {
        return instance;
    }
}
