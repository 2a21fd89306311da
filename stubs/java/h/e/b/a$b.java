// Stand-in for a Flurry init task (obfuscated name): plain, does nothing.
package h.e.b;

import android.content.Context;

import java.util.List;

public class a$b implements Runnable {

    public a$b(a agent, Context context, List<h.e.a.e> modules) {
    }

    @Override
    public void run() {
    }
}
