/*
 * Stand-in for the native game library libcocos2dcpp (not rebuilt): binds every native method of
 * the Java side and logs what it received through android.util.Log, tag "cocos2dcpp".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *fmt, ...)
{
	char buf[512];
	va_list args;
	va_start(args, fmt);
	vsnprintf(buf, sizeof buf, fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, buf));
}

static void logPid(JNIEnv *env, const char *name, jstring pid, jint code)
{
	const char *chars = pid ? (*env)->GetStringUTFChars(env, pid, NULL) : "null";
	logLine(env, "%s %s %d", name, chars, code);
	if (pid)
		(*env)->ReleaseStringUTFChars(env, pid, chars);
}

JNIEXPORT void JNICALL Java_com_dormeto_candymatchCMGE_AppActivity_killgame(JNIEnv *env, jclass cls)
{
	logLine(env, "killgame");
}

JNIEXPORT void JNICALL Java_com_dormeto_candymatchCMGE_AppActivity_nativePaymentResult(JNIEnv *env, jclass cls, jstring pid, jint code)
{
	logPid(env, "nativePaymentResult", pid, code);
}

JNIEXPORT void JNICALL Java_com_dormeto_common_IAPurchase_nativePaymentResult(JNIEnv *env, jclass cls, jstring pid, jint code)
{
	logPid(env, "nativePaymentResult", pid, code);
}

JNIEXPORT void JNICALL Java_com_dormeto_common_IAPurchase_nativeRestoreResult(JNIEnv *env, jclass cls, jstring pid, jint code)
{
	logPid(env, "nativeRestoreResult", pid, code);
}

JNIEXPORT jboolean JNICALL Java_com_dormeto_common_IAPurchase_isProductConsumable(JNIEnv *env, jclass cls, jstring pid)
{
	logPid(env, "isProductConsumable", pid, 1);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_dormeto_common_AppPlatform_nativeOnBackPressed(JNIEnv *env, jclass cls)
{
	logLine(env, "nativeOnBackPressed");
}

JNIEXPORT void JNICALL Java_com_dormeto_common_OneKeyShareCallback_nativeShareResult(JNIEnv *env, jclass cls, jint code)
{
	logLine(env, "nativeShareResult %d", code);
}
