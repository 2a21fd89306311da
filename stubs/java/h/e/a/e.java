// Stand-in for Flurry's FlurryModule (obfuscated name): a type only.
package h.e.a;

public interface e {
}
