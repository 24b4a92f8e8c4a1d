/*
 * Stand-in for the game's native library "game" (the cocos2d-x game itself is not rebuilt).
 * It implements the six native callbacks of PlatformLogic; each prints its name on standard error,
 * through the JVM's System.err.
 */
#include <jni.h>

static void called(JNIEnv *env, const char *name)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
    jobject err = (*env)->GetStaticObjectField(env, system, errField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, name));
}

#define CALLBACK(name) \
    JNIEXPORT void JNICALL Java_com_raltavio_ss_aligames_PlatformLogic_##name(JNIEnv *env, jclass cls) \
    { \
        called(env, "libgame: " #name); \
    }

CALLBACK(UCLoginSuccess)
CALLBACK(UCLoginFailed)
CALLBACK(PermissionCheckSuccess)
CALLBACK(PermissionCheckFailed)
CALLBACK(UCStartGame)
CALLBACK(UCLogoutRole)
