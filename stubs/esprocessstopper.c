/*
 * Stand-in, for Linux, of the Windows library esprocessstopper that NPacGUIEpocKiller loads:
 * it asks a process to end. Only the native method the program calls is here.
 */
#include <jni.h>
#include <signal.h>
#include <sys/types.h>

JNIEXPORT void JNICALL Java_miberio_NPacGUIEpocKiller_stopProcess(JNIEnv *env, jclass cls, jlong pid)
{
	kill((pid_t)pid, SIGTERM);
}
