/*
 * Stand-in for libSixRoomsPlayer.so, the native live-stream renderer behind
 * cn.almenex.frame.player.Player, which can't be had here. It keeps the player's state, checks the
 * stream address, and reports what happens through Player's static eventCallback as the renderer
 * does; it draws nothing, so it never asks for the surface.
 * Events (PlayerEvent.type, as RoomActivity reads them): 1 initialized, 14 playing, 5 stopped.
 * play() returns 0 when it takes the address, -1 before initialize() or after release(), and -2
 * for an address that is not scheme://host...
 * Built by the Maven build: gcc -shared -fPIC with the JDK's JNI headers.
 */
#include <jni.h>
#include <string.h>

enum { RELEASED, INITIALIZED, PLAYING, PAUSED, STOPPED };

static int state = RELEASED;

static void report(JNIEnv *env, jobject thiz, int type)
{
	jclass eventClass = (*env)->FindClass(env, "cn/almenex/frame/player/PlayerEvent");
	jobject event = (*env)->NewObject(env, eventClass, (*env)->GetMethodID(env, eventClass, "<init>", "()V"));
	jclass playerClass = (*env)->GetObjectClass(env, thiz);

	(*env)->CallVoidMethod(env, event, (*env)->GetMethodID(env, eventClass, "set_type", "(I)V"), type);
	(*env)->CallStaticVoidMethod(env, playerClass, (*env)->GetStaticMethodID(env, playerClass, "eventCallback",
			"(Lcn/almenex/frame/player/PlayerEvent;)V"), event);
	(*env)->DeleteLocalRef(env, event);
	(*env)->DeleteLocalRef(env, eventClass);
	(*env)->DeleteLocalRef(env, playerClass);
}

/* scheme://host... with a scheme and a host */
static int is_stream_address(const char *path)
{
	const char *sep = strstr(path, "://");
	return sep != NULL && sep > path && sep[3] != '\0' && sep[3] != '/';
}

JNIEXPORT jint JNICALL Java_cn_almenex_frame_player_Player_initialize(JNIEnv *env, jobject thiz)
{
	state = INITIALIZED;
	report(env, thiz, 1);
	return 0;
}

JNIEXPORT jint JNICALL Java_cn_almenex_frame_player_Player_play(JNIEnv *env, jobject thiz, jstring path)
{
	const char *chars;
	int taken;

	if (state == RELEASED)
		return -1;
	if (path == NULL)
		return -2;
	chars = (*env)->GetStringUTFChars(env, path, NULL);
	taken = is_stream_address(chars);
	(*env)->ReleaseStringUTFChars(env, path, chars);
	if (!taken)
		return -2;
	state = PLAYING;
	report(env, thiz, 14);
	return 0;
}

JNIEXPORT void JNICALL Java_cn_almenex_frame_player_Player_pause(JNIEnv *env, jobject thiz)
{
	if (state == PLAYING)
		state = PAUSED;
}

JNIEXPORT void JNICALL Java_cn_almenex_frame_player_Player_resume(JNIEnv *env, jobject thiz)
{
	if (state == PAUSED)
		state = PLAYING;
}

/* a live stream has no position to go to */
JNIEXPORT void JNICALL Java_cn_almenex_frame_player_Player_seek(JNIEnv *env, jobject thiz, jfloat to)
{
}

JNIEXPORT void JNICALL Java_cn_almenex_frame_player_Player_stop(JNIEnv *env, jobject thiz)
{
	if (state == PLAYING || state == PAUSED) {
		state = STOPPED;
		report(env, thiz, 5);
	}
}

JNIEXPORT void JNICALL Java_cn_almenex_frame_player_Player_release(JNIEnv *env, jobject thiz)
{
	state = RELEASED;
}
