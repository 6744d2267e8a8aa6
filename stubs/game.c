/*
 * Stand-in for the game's native library (the game itself is not part of this project): it only
 * implements the ad module's triggerAdEvent, handing each event to android.util.Log under the tag
 * "triggerAdEvent" as "<state> <info>", so that what the game receives can be read.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_net_dranonex_modules_GameModuleadmobunityfacebookAd_triggerAdEvent(
        JNIEnv *env, jobject module, jstring state, jstring info) {
    const char *s = (*env)->GetStringUTFChars(env, state, NULL);
    const char *i = (*env)->GetStringUTFChars(env, info, NULL);
    char message[512];
    snprintf(message, sizeof message, "%s %s", s, i);
    (*env)->ReleaseStringUTFChars(env, state, s);
    (*env)->ReleaseStringUTFChars(env, info, i);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "triggerAdEvent"),
                                (*env)->NewStringUTF(env, message));
}
