/*
 * Stand-in for the app's libnative-lib (AESUtils): plain. key() and iv() give this stand-in's own
 * test key and IV (shared with the config-server stand-in); the other natives hide the app's own
 * data, so they throw an IOException (which their callers catch) and give nothing in its place.
 */
#include <jni.h>

static jbyteArray bytes(JNIEnv *env, const char *text)
{
    jbyteArray array = (*env)->NewByteArray(env, 16);
    if (array != NULL) {
        (*env)->SetByteArrayRegion(env, array, 0, 16, (const jbyte *) text);
    }
    return array;
}

static jbyteArray hidden(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/io/IOException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, "hidden in the app's native library");
    }
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_soldemex_freevpn_hotspotvpn_utils_AESUtils_key(JNIEnv *env, jobject thiz, jobject src)
{
    return bytes(env, "StandInTestKey16");
}

JNIEXPORT jbyteArray JNICALL
Java_com_soldemex_freevpn_hotspotvpn_utils_AESUtils_iv(JNIEnv *env, jobject thiz, jobject src)
{
    return bytes(env, "StandInTestIV_16");
}

JNIEXPORT jbyteArray JNICALL
Java_com_soldemex_freevpn_hotspotvpn_utils_AESUtils_username(JNIEnv *env, jobject thiz, jobject src)
{
    return hidden(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_soldemex_freevpn_hotspotvpn_utils_AESUtils_password(JNIEnv *env, jobject thiz, jobject src)
{
    return hidden(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_soldemex_freevpn_hotspotvpn_utils_AESUtils_remote(JNIEnv *env, jobject thiz, jobject src)
{
    return hidden(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_soldemex_freevpn_hotspotvpn_utils_AESUtils_aes(JNIEnv *env, jobject thiz, jobject src, jint mode, jint flag)
{
    return hidden(env);
}
