// Stand-in for the AdMob SDK's AppOpenAd and its AppOpenAdLoadCallback (obfuscated names): plain,
// every callback is empty.
package h.f.b.b.a.u;

import h.f.b.b.a.n;

public abstract class a {

    public abstract static class a_2 {

        public a_2() {
        }

        public void b(a ad) {
        }

        public void a(n error) {
        }
    }
}
