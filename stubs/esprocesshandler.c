/*
 * Stand-in, for Linux, of the Windows library esprocesshandler that NPacGUIEpocHandler loads:
 * it lists the running processes and their working folders from /proc. Only the native methods
 * the program calls are here.
 */
#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* Reads the link /proc/PID/WHAT into buf; returns its length, or -1. */
static int readProcLink(long pid, const char *what, char *buf, size_t size)
{
	char path[64];
	ssize_t length;

	snprintf(path, sizeof path, "/proc/%ld/%s", pid, what);
	length = readlink(path, buf, size - 1);
	if (length < 0)
		return -1;
	buf[length] = '\0';
	return (int)length;
}

/* Reads the process name from /proc/PID/comm into buf; returns its length, or -1. */
static int readProcName(long pid, char *buf, size_t size)
{
	char path[64];
	FILE *comm;
	size_t length;

	snprintf(path, sizeof path, "/proc/%ld/comm", pid);
	comm = fopen(path, "r");
	if (comm == NULL)
		return -1;
	length = fread(buf, 1, size - 1, comm);
	fclose(comm);
	while (length > 0 && buf[length - 1] == '\n')
		length--;
	buf[length] = '\0';
	return length > 0 ? (int)length : -1;
}

/* Map of each process id (decimal String) to its executable's full path, or its name. */
JNIEXPORT jobject JNICALL Java_miberio_NPacGUIEpocHandler_getProcesses(JNIEnv *env, jclass cls)
{
	jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
	jmethodID init = (*env)->GetMethodID(env, mapClass, "<init>", "()V");
	jmethodID put = (*env)->GetMethodID(env, mapClass, "put",
		"(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
	jobject processes = (*env)->NewObject(env, mapClass, init);
	DIR *proc = opendir("/proc");
	struct dirent *entry;
	char name[PATH_MAX];

	while (proc != NULL && (entry = readdir(proc)) != NULL)
	{
		long pid;
		jstring key, value;

		if (!isdigit((unsigned char)entry->d_name[0]))
			continue;
		pid = atol(entry->d_name);
		if (readProcLink(pid, "exe", name, sizeof name) < 0 && readProcName(pid, name, sizeof name) < 0)
			continue;
		key = (*env)->NewStringUTF(env, entry->d_name);
		value = (*env)->NewStringUTF(env, name);
		(*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, processes, put, key, value));
		(*env)->DeleteLocalRef(env, key);
		(*env)->DeleteLocalRef(env, value);
	}
	if (proc != NULL)
		closedir(proc);
	return processes;
}

/* The bytes of the process's working folder; none where it can't be read. */
JNIEXPORT jbyteArray JNICALL Java_miberio_NPacGUIEpocHandler_getProcessDirectoryAsBytes(JNIEnv *env, jclass cls, jlong pid)
{
	char dir[PATH_MAX];
	int length = readProcLink((long)pid, "cwd", dir, sizeof dir);
	jbyteArray bytes;

	if (length < 0)
		length = 0;
	bytes = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, bytes, 0, length, (const jbyte *)dir);
	return bytes;
}
