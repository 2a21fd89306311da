// Stand-in for the AdMob SDK's VideoController (obfuscated name): plain, a lock and no video (b null).
package h.f.b.b.a;

public class s {

    public final Object a = new Object();
    public Object b;
}
