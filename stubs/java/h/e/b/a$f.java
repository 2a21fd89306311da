// Stand-in for a Flurry settings task (obfuscated name): plain, does nothing.
package h.e.b;

public class a$f implements Runnable {

    public a$f(a agent, boolean value) {
    }

    @Override
    public void run() {
    }
}
