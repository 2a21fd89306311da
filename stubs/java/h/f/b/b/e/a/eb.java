// Stand-in for the AdMob SDK's adapter creator (obfuscated name): plain, a type only.
package h.f.b.b.e.a;

public class eb {
}
