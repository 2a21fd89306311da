// Stand-in for Play services' ObjectWrapper (obfuscated name): plain, holds the object.
package h.f.b.b.c;

public class b<T> {

    public final T a;

    public b(T a) {
        this.a = a;
    }
}
