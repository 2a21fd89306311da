// Stand-in for the AdMob SDK's internal InterstitialAd manager (obfuscated name): plain, its ad
// manager never reports a load in progress.
package h.f.b.b.e.a;

public class zn2 {

    public em2 e_3 = new em2();
}
