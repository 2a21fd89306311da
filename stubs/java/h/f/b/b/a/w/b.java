// Stand-in for the AdMob SDK's NativeAd and its Image (obfuscated names): plain, types only.
package h.f.b.b.a.w;

public class b {

    public static class a {
    }
}
