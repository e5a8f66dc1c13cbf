package com.zenmelin.sdk.base.CloudGame;

import com.zenmelin.sdk.base.Listener.LTBaseResetConfigLoginListener;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Front of the cloud-game module. This app does not run as a cloud game, so the calls are logged
 * and dropped.
 */
public class LTBaseSDKCloudGameEntry {

    private static LTBaseSDKCloudGameEntry instance;

    public static synchronized LTBaseSDKCloudGameEntry getInstance() {
        if (instance == null) {
            instance = new LTBaseSDKCloudGameEntry();
        }
        return instance;
    }

    public void LTBaseSDKResetConfigLogin(String boosterIp, String servicecode, LTBaseResetConfigLoginListener listener) {
        Logs.i("LTBaseSDKLog", "LTBaseSDKResetConfigLogin: not a cloud game, servicecode = " + servicecode);
    }

    public void LTBaseSDKCloudGameExit() {
        Logs.i("LTBaseSDKLog", "LTBaseSDKCloudGameExit: not a cloud game");
    }
}
