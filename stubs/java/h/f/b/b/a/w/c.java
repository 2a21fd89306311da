// Stand-in for the AdMob SDK's NativeAdOptions and its Builder (obfuscated names): plain, no options.
package h.f.b.b.a.w;

public class c {

    public static class a {

        public c a() {
            return new c();
        }
    }
}
