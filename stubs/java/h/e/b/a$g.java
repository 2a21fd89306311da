// Stand-in for a Flurry settings task (obfuscated name): plain, does nothing.
package h.e.b;

public class a$g implements Runnable {

    public a$g(a agent, boolean first, boolean second) {
    }

    @Override
    public void run() {
    }
}
