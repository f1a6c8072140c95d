/*
 * Stand-in for libEmpAdmin, the native half that ships with EmpAdmin on Windows.
 * The Empress installation, its message catalogue and its licence are not here:
 * getemppath reads EMPRESSPATH, the NLS calls answer "message id N not found" (EmpAdmin then
 * uses its own default texts), the licence always refuses (0 servers), and the Connectivity
 * Server is controlled through the host's admin tool, empsvadm (found on PATH).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>

static void set0(JNIEnv *env, jobjectArray arr, const char *s)
{
    if (arr != NULL && (*env)->GetArrayLength(env, arr) > 0)
        (*env)->SetObjectArrayElement(env, arr, 0, (*env)->NewStringUTF(env, s));
}

/* runs "empsvadm -config_service empodbcsv <cmd>" quietly; its exit status, -1 if it can't run */
static int empsvadm(const char *cmd)
{
    char line[128];
    int rc;

    snprintf(line, sizeof line, "empsvadm -config_service empodbcsv %s >/dev/null 2>&1", cmd);
    rc = system(line);
    if (rc == -1 || !WIFEXITED(rc))
        return -1;
    return WEXITSTATUS(rc);
}

JNIEXPORT jint JNICALL Java_EmpUtility_getemppath(JNIEnv *env, jclass cls, jobjectArray p)
{
    const char *path = getenv("EMPRESSPATH");
    char buf[4096];
    size_t n;

    snprintf(buf, sizeof buf, "%s", path ? path : "");
    n = strlen(buf);
    while (n > 1 && (buf[n - 1] == '/' || buf[n - 1] == '\\'))
        buf[--n] = '\0';
    set0(env, p, buf);
    return path ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_EmpUtility_start(JNIEnv *env, jclass cls, jobjectArray p)
{
    return empsvadm("start");
}

JNIEXPORT jint JNICALL Java_EmpUtility_stop(JNIEnv *env, jclass cls, jobjectArray p)
{
    return empsvadm("stop");
}

JNIEXPORT jint JNICALL Java_EmpUtility_isRunning(JNIEnv *env, jclass cls, jobjectArray p)
{
    return empsvadm("info") == 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_EmpAdminMsg_initNls(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_EmpAdminMsg_endNls(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_EmpAdminMsg_getNLSMessage(JNIEnv *env, jclass cls, jint id, jobjectArray msg)
{
    char buf[64];

    snprintf(buf, sizeof buf, "message id %d not found", (int) id);
    set0(env, msg, buf);
    return -1;
}

JNIEXPORT jint JNICALL Java_EmpNetSrvEditor_getLicenseNum(JNIEnv *env, jclass cls)
{
    return 0;
}
