package com.zenmelin.sdk.base.utils;

import android.content.Context;

/**
 * Asks for the device's OAID (the anonymous device id of the Chinese Mobile Security Alliance).
 * No OAID provider is bundled with this app, so the answer is always "not supported" with an
 * empty id.
 */
public class LTSDKGetOaidInfo {
    /** Error code of a device or build that offers no OAID. */
    public static final int ERROR_NOT_SUPPORTED = 1008612;
    private static final LTSDKGetOaidInfo instance = new LTSDKGetOaidInfo();

    public interface AppIdsUpdater {
        void OnIdsAvalid(int errorCode, String oaid);
    }

    public static LTSDKGetOaidInfo getInstance() {
        return instance;
    }

    public void getDeviceIds(Context context, AppIdsUpdater updater) {
        if (updater != null) updater.OnIdsAvalid(ERROR_NOT_SUPPORTED, "");
    }
}
