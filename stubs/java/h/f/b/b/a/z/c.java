// Stand-in for the AdMob SDK's OnInitializationCompleteListener (obfuscated name).
package h.f.b.b.a.z;

public interface c {
    void a(b status);
}
