// Stand-in for the AdMob SDK's AdRequest and its Builder (obfuscated names): plain, carries nothing.
package h.f.b.b.a;

import h.f.b.b.e.a.un2;

public class e {

    public final un2 a = new un2();

    public static class a {

        public e a() {
            return new e();
        }
    }
}
