// Stand-in for the AdMob SDK's internal AdRequest (obfuscated name): plain, a type only.
package h.f.b.b.e.a;

public class un2 {
}
