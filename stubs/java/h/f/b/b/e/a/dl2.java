// Stand-in for the AdMob SDK's ClientApi (obfuscated name): plain, a type only.
package h.f.b.b.e.a;

public class dl2 {
}
