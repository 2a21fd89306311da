/* Stand-in for strongSwan's libandroidbridge: plain and empty; the app only loads it. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
