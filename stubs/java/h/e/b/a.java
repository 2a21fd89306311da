// Stand-in for Flurry's agent (obfuscated name): plain, runs each task at once.
package h.e.b;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class a {

    public static AtomicBoolean m = new AtomicBoolean();
    private static final a instance = new a();

    public List<h.e.a.e> l;

    public static a l() {
        return instance;
    }

    public void e(Runnable task) {
        task.run();
    }
}
