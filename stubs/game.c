/*
 * Stand-in for the game's native library "game" (the cocos2d-x game itself is not rebuilt).
 * It implements the six native callbacks of PlatformLogic; each prints its name on standard error.
 */
#include <jni.h>
#include <stdio.h>

static void called(const char *name)
{
    fprintf(stderr, "libgame: %s\n", name);
    fflush(stderr);
}

#define CALLBACK(name) \
    JNIEXPORT void JNICALL Java_com_raltavio_ss_aligames_PlatformLogic_##name(JNIEnv *env, jclass cls) \
    { \
        called(#name); \
    }

CALLBACK(UCLoginSuccess)
CALLBACK(UCLoginFailed)
CALLBACK(PermissionCheckSuccess)
CALLBACK(PermissionCheckFailed)
CALLBACK(UCStartGame)
CALLBACK(UCLogoutRole)
