// Stand-in for the AdMob SDK's AdListener (obfuscated name): plain, every callback is empty.
package h.f.b.b.a;

public abstract class c {

    public c() {
    }

    public void b() {
    }

    public void d(n error) {
    }

    public void g() {
    }

    public void p() {
    }
}
