// Stand-in for an AdMob SDK flag (obfuscated name): plain, a value.
package h.f.b.b.e.a;

public class p<T> {

    public final T value;

    public p(T value) {
        this.value = value;
    }
}
