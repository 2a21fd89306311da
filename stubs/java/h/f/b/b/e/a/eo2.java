// Stand-in for the AdMob SDK's init-complete task (obfuscated name): plain, tells the listener.
package h.f.b.b.e.a;

import h.f.b.b.a.z.b;
import h.f.b.b.a.z.c;

public class eo2 implements Runnable {

    private final c listener;

    public eo2(co2 settings, c listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new b());
    }
}
