// Stand-in for a Flurry session-timeout task (obfuscated name): plain, does nothing.
package h.e.b;

public class a$c implements Runnable {

    public a$c(a agent, long continueSessionMillis, Object unused) {
    }

    @Override
    public void run() {
    }
}
