/*
 * Declares methods whose bodies live in the native library "native-lib", which the static
 * initializer loads when this class is first initialized, before any method can run.
 */
package com.soldemex.freevpn.hotspotvpn.utils;

public class AESUtils {

    // Crypto helpers implemented in the native library
    public native byte[] aes(Object src, int mode, int flag);
    public native byte[] iv(Object src);
    public native byte[] key(Object src);
    public native byte[] username(Object src);
    public native byte[] password(Object src);
    public native byte[] remote(Object src);

    static {
        System.loadLibrary("native-lib");
    }
}
