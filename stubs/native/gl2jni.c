/*
 * Stand-in for the game's native engine library (libgl2jni). The engine itself is not
 * rebuilt: each entry point of com.evmeren.rxjh.ModMudEngine answers what lets the Java side
 * go on. The resource update reports done at once (checkUpdateProgress = 1000) with nothing
 * to download, no role is known before the engine logs one in, and input is never consumed.
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_evmeren_rxjh_ModMudEngine_##name

static int paused;

FN(jint, init)(JNIEnv *e, jclass c, jint w, jint h, jstring cfg, jstring cache, jint server, jint lang) { return 0; }
FN(void, exit)(JNIEnv *e, jclass c) {}
FN(void, resume)(JNIEnv *e, jclass c) { paused = 0; }
FN(void, pause)(JNIEnv *e, jclass c) { paused = 1; }
FN(void, startMusic)(JNIEnv *e, jclass c) {}
FN(void, stopMusic)(JNIEnv *e, jclass c) {}
FN(jint, step)(JNIEnv *e, jclass c) { return paused ? 0 : 1; }
FN(void, setDeviceInfo)(JNIEnv *e, jclass c, jstring s) {}
FN(void, setClientVersion)(JNIEnv *e, jclass c, jstring s, jint p) {}
FN(jint, getRoleInfoId)(JNIEnv *e, jclass c) { return 0; }
FN(jstring, getRoleInfoName)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, ""); }
FN(jint, getRoleInfoLevel)(JNIEnv *e, jclass c) { return 0; }
FN(jstring, getRoleInfoGuildName)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, ""); }
FN(jint, getRoleInfoServerId)(JNIEnv *e, jclass c) { return 0; }
FN(jstring, getRoleInfoServerName)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, ""); }
FN(jint, getRoleInfoVip)(JNIEnv *e, jclass c) { return 0; }
FN(jint, getRoleInfoYuanbao)(JNIEnv *e, jclass c) { return 0; }
FN(jboolean, mouseEvent)(JNIEnv *e, jclass c, jint t, jint x, jint y, jfloat w, jfloat d) { return JNI_FALSE; }
FN(jboolean, keyEvent)(JNIEnv *e, jclass c, jint k, jint v, jint p) { return JNI_FALSE; }
FN(void, nativeTouchesBegin)(JNIEnv *e, jclass c, jint id, jfloat x, jfloat y) {}
FN(void, nativeTouchesEnd)(JNIEnv *e, jclass c, jint id, jfloat x, jfloat y) {}
FN(void, nativeTouchesMove)(JNIEnv *e, jclass c, jintArray i, jfloatArray x, jfloatArray y) {}
FN(void, nativeTouchesCancel)(JNIEnv *e, jclass c, jintArray i, jfloatArray x, jfloatArray y) {}
FN(void, onJoyStickEvent)(JNIEnv *e, jclass c, jfloat x, jfloat y) {}
FN(void, onJoyKeyEvent)(JNIEnv *e, jclass c, jint k, jint p) {}
FN(jboolean, setInputString)(JNIEnv *e, jclass c, jstring s) { return JNI_TRUE; }
FN(void, downloadPictureComplete)(JNIEnv *e, jclass c, jint i) {}
FN(void, setPayResult)(JNIEnv *e, jclass c, jstring o, jint a, jint p, jint r, jint act) {}
FN(void, setJoinPubResult)(JNIEnv *e, jclass c, jint code) {}
FN(void, onShareResultCallBack)(JNIEnv *e, jclass c, jint code) {}
FN(void, onImageDownloadSuccess)(JNIEnv *e, jclass c, jstring f, jint t) {}
FN(void, onReGetServerlistDone)(JNIEnv *e, jclass c) {}
FN(void, onReGetAnnouncementDone)(JNIEnv *e, jclass c) {}
FN(void, setLoginUserName)(JNIEnv *e, jclass c, jstring u, jstring s, jstring o) {}
FN(void, snapshotScreen)(JNIEnv *e, jclass c, jstring f) {}
FN(void, onAdsAdmobCallBack)(JNIEnv *e, jclass c, jstring s) {}
FN(void, onVoiceRecordStartPlay)(JNIEnv *e, jclass c) {}
FN(void, onVoiceRecordFinishPlay)(JNIEnv *e, jclass c) {}
FN(void, onVoiceRecordCreated)(JNIEnv *e, jclass c, jstring f, jint t) {}
FN(void, onVoiceVolumeChanged)(JNIEnv *e, jclass c, jfloat v) {}
FN(void, retrieveTencentFriendDone)(JNIEnv *e, jclass c) {}
FN(void, retrieveTencentMyInfo)(JNIEnv *e, jclass c) {}
FN(void, startUpdateRes)(JNIEnv *e, jclass c, jboolean re, jstring ip, jint port, jstring cdn, jstring name, jint size, jstring md5, jstring url) {}
FN(jint, getUpdateContentSize)(JNIEnv *e, jclass c) { return 0; }
FN(jint, checkUpdateProgress)(JNIEnv *e, jclass c) { return 1000; }
FN(void, safeSdkSendToServer)(JNIEnv *e, jclass c, jbyteArray d, jint n) {}
FN(void, initNetwork)(JNIEnv *e, jclass c) {}
FN(jstring, getErrorLuaStack)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, ""); }
FN(jstring, getLastUpdateFileName)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, ""); }
FN(void, toggleUpdate)(JNIEnv *e, jclass c) {}
FN(jint, back)(JNIEnv *e, jclass c) { return 0; }
FN(void, giftCodeExchangeSuccess)(JNIEnv *e, jclass c) {}
FN(void, giftCodeExchangeFail)(JNIEnv *e, jclass c, jint r) {}
FN(void, wemixSignCallBack)(JNIEnv *e, jclass c, jstring s) {}
FN(void, wemixCheckBindCallBack)(JNIEnv *e, jclass c, jstring s) {}
FN(void, wemixBindCallBack)(JNIEnv *e, jclass c, jstring s) {}
FN(void, onDeviceNetworkChanged)(JNIEnv *e, jclass c) {}
FN(void, onDeviceBatteryChanged)(JNIEnv *e, jclass c, jint b) {}
