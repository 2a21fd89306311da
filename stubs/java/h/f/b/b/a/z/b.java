// Stand-in for the AdMob SDK's InitializationStatus (obfuscated name): plain, carries nothing.
package h.f.b.b.a.z;

public class b {
}
