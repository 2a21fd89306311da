// Stand-in for the AdMob SDK's client API holder (obfuscated name): plain.
package h.f.b.b.e.a;

public class pl2 {

    public static final pl2 j = new pl2();

    public final dl2 b = new dl2();
    public final a0 f = new a0();
}
