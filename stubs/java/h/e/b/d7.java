// Stand-in for Flurry's provider registry (obfuscated name): plain, every slot accepts and drops
// its provider.
package h.e.b;

public class d7 {

    private static final d7 instance = new d7();

    public final Slot a = new Slot(), b = new Slot(), c = new Slot(), d = new Slot(), e = new Slot(),
            f = new Slot(), g = new Slot(), h = new Slot(), i = new Slot(), j = new Slot(), k = new Slot(),
            l = new Slot(), n = new Slot(), o = new Slot(), p = new Slot(), q = new Slot();

    public static d7 a() {
        return instance;
    }

    public static class Slot {

        public boolean n;

        public void k(Object provider) {
        }
    }
}
