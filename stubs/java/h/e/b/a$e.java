// Stand-in for a Flurry performance-metrics task (obfuscated name): plain, does nothing.
package h.e.b;

import android.content.Context;

public class a$e implements Runnable {

    public a$e(a agent, int flags, Context context) {
    }

    @Override
    public void run() {
    }
}
