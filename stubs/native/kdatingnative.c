/* Replaces the app's native library libkdatingnative.so (CNativeLib's JNI getters): returns settings, holds no real key.
 *
 * Each getter returns, first found:
 *   1. environment variable KDATING_<NAME>            (e.g. KDATING_WAS_URL_STG)
 *   2. JVM system property  KDATING_<NAME>            (System.setProperty works at run time)
 *   3. line "KDATING_<NAME>=value" or "<NAME>=value" in the properties file named by env KDATING_SETTINGS
 *   4. the compiled-in default below, which points at this machine (the stub server in stubs/stubserver).
 * Staging and production getters have the same defaults.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *from_property(JNIEnv *env, const char *key, char *buf, size_t size) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jstring jkey = (*env)->NewStringUTF(env, key);
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, jkey);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    if (val == NULL) return NULL;
    const char *s = (*env)->GetStringUTFChars(env, val, NULL);
    snprintf(buf, size, "%s", s);
    (*env)->ReleaseStringUTFChars(env, val, s);
    return buf[0] ? buf : NULL;
}

static const char *from_file(const char *key, char *buf, size_t size) {
    const char *path = getenv("KDATING_SETTINGS");
    if (path == NULL || !*path) return NULL;
    FILE *f = fopen(path, "r");
    if (f == NULL) return NULL;
    const char *bare = key + strlen("KDATING_");
    const char *found = NULL;
    char line[4096];
    while (!found && fgets(line, sizeof line, f)) {
        char *eq = strchr(line, '=');
        if (line[0] == '#' || eq == NULL) continue;
        *eq = 0;
        char *k = line;
        while (*k == ' ' || *k == '\t') k++;
        char *ke = eq - 1;
        while (ke >= k && (*ke == ' ' || *ke == '\t')) *ke-- = 0;
        if (strcmp(k, key) != 0 && strcmp(k, bare) != 0) continue;
        char *v = eq + 1;
        while (*v == ' ' || *v == '\t') v++;
        v[strcspn(v, "\r\n")] = 0;
        snprintf(buf, size, "%s", v);
        found = buf;
    }
    fclose(f);
    return found;
}

static jstring setting(JNIEnv *env, const char *key, const char *def) {
    char buf[4096];
    const char *v = getenv(key);
    if (v == NULL || !*v) v = from_property(env, key, buf, sizeof buf);
    if (v == NULL) v = from_file(key, buf, sizeof buf);
    if (v == NULL) v = def;
    return (*env)->NewStringUTF(env, v);
}

#define GETTER(method, key, def) \
    JNIEXPORT jstring JNICALL Java_com_belmerel_kdating_CNativeLib_##method(JNIEnv *env, jclass cls) { \
        (void) cls; return setting(env, key, def); }

GETTER(getGoogleApiKeyStg,            "KDATING_GOOGLE_API_KEY_STG",             "stub-google-api-key")
GETTER(getGoogleApiKeyPrd,            "KDATING_GOOGLE_API_KEY_PRD",             "stub-google-api-key")
GETTER(getGoogleOAuthClientIdDebug,   "KDATING_GOOGLE_OAUTH_CLIENT_ID_DEBUG",   "stub-oauth-client-id.apps.googleusercontent.com")
GETTER(getGoogleOAuthClientIdRelease, "KDATING_GOOGLE_OAUTH_CLIENT_ID_RELEASE", "stub-oauth-client-id.apps.googleusercontent.com")
GETTER(getGamesUrlStg,                "KDATING_GAMES_URL_STG",                  "https://games.example")
GETTER(getGamesUrlPrd,                "KDATING_GAMES_URL_PRD",                  "https://games.example")
GETTER(getWasUrlStg,                  "KDATING_WAS_URL_STG",                    "https://localhost")
GETTER(getWasUrlPrd,                  "KDATING_WAS_URL_PRD",                    "https://localhost")
GETTER(getWebApiXmlNs,                "KDATING_WEB_API_XML_NS",                 "stub")
GETTER(getWebApiPublicKeyStg,         "KDATING_WEB_API_PUBLIC_KEY_STG",         "stub-public-key")
GETTER(getWebApiPrivateKeyStg,        "KDATING_WEB_API_PRIVATE_KEY_STG",        "stub-private-key")
GETTER(getWebApiPublicKeyPrd,         "KDATING_WEB_API_PUBLIC_KEY_PRD",         "stub-public-key")
GETTER(getWebApiPrivateKeyPrd,        "KDATING_WEB_API_PRIVATE_KEY_PRD",        "stub-private-key")
GETTER(getEventWssUrlStg,             "KDATING_EVENT_WSS_URL_STG",              "wss://localhost/events")
GETTER(getEventWssUrlPrd,             "KDATING_EVENT_WSS_URL_PRD",              "wss://localhost/events")
GETTER(getEventWssAccessKeyStg,       "KDATING_EVENT_WSS_ACCESS_KEY_STG",       "stub-wss-access-key")
GETTER(getEventWssAccessKeyPrd,       "KDATING_EVENT_WSS_ACCESS_KEY_PRD",       "stub-wss-access-key")
GETTER(getLingvanexApiKey,            "KDATING_LINGVANEX_API_KEY",              "stub")
GETTER(getYandexApiKeyStg,            "KDATING_YANDEX_API_KEY_STG",             "stub")
GETTER(getYandexApiKeyPrd,            "KDATING_YANDEX_API_KEY_PRD",             "stub")
GETTER(getAwsAccessKeyIdStg,          "KDATING_AWS_ACCESS_KEY_ID_STG",          "stub-aws-access-key-id")
GETTER(getAwsSecretAccessKeyStg,      "KDATING_AWS_SECRET_ACCESS_KEY_STG",      "stub-aws-secret-access-key")
GETTER(getAwsAccessKeyIdPrd,          "KDATING_AWS_ACCESS_KEY_ID_PRD",          "stub-aws-access-key-id")
GETTER(getAwsSecretAccessKeyPrd,      "KDATING_AWS_SECRET_ACCESS_KEY_PRD",      "stub-aws-secret-access-key")
GETTER(getPhotoMaxNudityAllowed,      "KDATING_PHOTO_MAX_NUDITY_ALLOWED",       "0.8")
GETTER(getAppLovinSdkKey,             "KDATING_APPLOVIN_SDK_KEY",               "stub")
GETTER(getAppLovinAdUnitId,           "KDATING_APPLOVIN_AD_UNIT_ID",            "stub")
GETTER(getAppLovinBannerAdUnitId,     "KDATING_APPLOVIN_BANNER_AD_UNIT_ID",     "stub")
GETTER(getCoturnUsername,             "KDATING_COTURN_USERNAME",                "stub")
GETTER(getCoturnCredential,           "KDATING_COTURN_CREDENTIAL",              "stub")
