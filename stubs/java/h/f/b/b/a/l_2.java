// Stand-in for the AdMob SDK's FullScreenContentCallback (obfuscated name): plain, every callback is
// empty.
package h.f.b.b.a;

public abstract class l_2 {

    public l_2() {
    }

    public void a() {
    }

    public void b(a error) {
    }

    public void c() {
    }
}
