// Stand-in for Flurry's FlurryAgent (obfuscated name): plain, records each logged event (name in
// events, its parameters at the same index in params) for tests to read.
package h.e.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b {

    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, String>> params = new ArrayList<>();

    public static boolean a() {
        return true;
    }

    public static void b(String name, Map<String, String> parameters) {
        synchronized (events) {
            events.add(name);
            params.add(parameters);
        }
    }
}
