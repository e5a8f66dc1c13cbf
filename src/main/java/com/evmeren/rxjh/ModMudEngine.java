/*
 * Declares the Java side of the native game engine as static native methods. They start, step,
 * pause and stop the engine and pass touch, key, joystick and text input into it. They also hand
 * it results for login, payment, downloads, updates, voice, sharing and gift codes, and read the
 * current role's details back out. The native libraries are loaded in a static block when the
 * class is first initialized, so every native call resolves against them.
 */
package com.evmeren.rxjh;

public class ModMudEngine {

	static {
		// Loaded in this order during class initialization. If any of the three cannot be loaded,
		// initialization fails and none of the native methods can be called.
		System.loadLibrary("iconv");
		System.loadLibrary("openal");
		System.loadLibrary("gl2jni");
	}

	/*
	 * Engine init and cycle control
	 */
	public static native int init(int w, int h, String pszCfgDir,
			String pszCacheDir, int selected_server_id,
			int languange);

	public static native void exit();

	public static native void resume();

	public static native void pause();

	public static native void startMusic();

	public static native void stopMusic();

	public static native int step();

	public static native void setDeviceInfo(String pszDevInfo);

	public static native void setClientVersion(String pszVersion, int protocol);

	public static native int getRoleInfoId();

	public static native String getRoleInfoName();

	public static native int getRoleInfoLevel();

	public static native String getRoleInfoGuildName();

	public static native int getRoleInfoServerId();

	public static native String getRoleInfoServerName();

	public static native int getRoleInfoVip();
	
	public static native int getRoleInfoYuanbao();

	public static native boolean mouseEvent(int eventType, int x, int y,
			float wheelDelta, float distance);

	public static native boolean keyEvent(int keyCode, int keyValue,
			int isPress);

	/**
	 * Touch begin and end each report a single pointer by its id and position.
	 */
	public static native void nativeTouchesBegin(final int id, final float x,
			final float y);

	public static native void nativeTouchesEnd(final int id, final float x,
			final float y);

	/**
	 * Move and cancel carry several pointers at once in three arrays read in parallel, so ids[i]
	 * goes with xs[i] and ys[i].
	 */
	public static native void nativeTouchesMove(final int[] ids,
			final float[] xs, final float[] ys);

	public static native void nativeTouchesCancel(final int[] ids,
			final float[] xs, final float[] ys);

	public static native void onJoyStickEvent(float x, float y);

	public static native void onJoyKeyEvent(int keyCode, int pressed);

	public static native boolean setInputString(String szInput);

	public static native void downloadPictureComplete(int industry);

	public static native void setPayResult(String orderId, int amountYB,
			int pricerMB, int responseCode, int payAction);

	public static native void setJoinPubResult(int code);

	public static native void onShareResultCallBack(int code);

	public static native void onImageDownloadSuccess(String fileName, int type);

	public static native void onReGetServerlistDone();

	public static native void onReGetAnnouncementDone();

	public static native void setLoginUserName(String pszUserName,
			String pszSigSrc, String pszOpenId);

	public static native void snapshotScreen(String pszFileName);

	public static native void onAdsAdmobCallBack(String shareStatus);

	public static native void onVoiceRecordStartPlay();

	public static native void onVoiceRecordFinishPlay();

	public static native void onVoiceRecordCreated(String voiceFile, int tm);

	public static native void onVoiceVolumeChanged(float vol);

	public static native void retrieveTencentFriendDone();
	
	public static native void retrieveTencentMyInfo();

	/**
	 * startUpdateRes receives the update's source address and port, CDN, name, size, MD5 and URL.
	 * getUpdateContentSize and checkUpdateProgress are the matching queries and return ints.
	 */
	public static native void startUpdateRes(boolean reDown, String srcIP,
			int port, String srcCDN, String updateName, int fileSize,
			String md5, String url);

	public static native int getUpdateContentSize();

	public static native int checkUpdateProgress();

	public static native void safeSdkSendToServer(final byte[] data,
			final int length);

	public static native void initNetwork();

	public static native String getErrorLuaStack();

	public static native String getLastUpdateFileName();

	public static native void toggleUpdate();

	public static native int back();

	public static native void giftCodeExchangeSuccess();

	public static native void giftCodeExchangeFail(int nRet);
	
	public static native void wemixSignCallBack(String result);
	
	public static native void wemixCheckBindCallBack(String result);
	
	public static native void wemixBindCallBack(String result);
	
	public static native void onDeviceNetworkChanged();
	
	public static native void onDeviceBatteryChanged(int battery);

	/**
	 * A single static Integer assigned once in the static block below. Integer.valueOf(0) returns
	 * a cached instance, the same object that any other Integer.valueOf(0) call returns.
	 */
	public static Integer sEngineLocker;

	static {
		sEngineLocker = Integer.valueOf(0);
	}
}
