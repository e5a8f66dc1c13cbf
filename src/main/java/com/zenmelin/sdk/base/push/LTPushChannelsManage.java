/*
 * Stands in for a push plug-in through a lazily created singleton. Each notification and token
 * call only writes a log line, the lifecycle hooks are empty, and the activity and listener are
 * only stored. Nothing is scheduled, removed or returned.
 */
package com.zenmelin.sdk.base.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmelin.sdk.base.Listener.LTBaseSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Front of the push plug-in. This app ships no push plug-in, so every call is logged and dropped
 * (the game runs its own local notifications).
 */
public class LTPushChannelsManage {

    private static final String TAG = "LTBaseSDKLog";
    private static LTPushChannelsManage instance;
    /**
     * Set by init() and cleared by Destroyed(); no other method here reads it.
     */
    private Activity mActivity;
    private LTBaseSDKPushListener mListener;

    public static synchronized LTPushChannelsManage getInstance() {
        if (instance == null) {
            instance = new LTPushChannelsManage();
        }
        return instance;
    }

    /**
     * Shared by every push call: writes the call's name with a "no push plug-in" note under the
     * SDK log tag.
     */
    private void noPlugin(String call) {
        Logs.i(TAG, "LTPushChannelsManage " + call + ": no push plug-in");
    }

    public void init(Activity activity) {
        mActivity = activity;
        noPlugin("init");
    }

    public void setPushListener(LTBaseSDKPushListener listener) {
        mListener = listener;
    }

    /**
     * The notification data is ignored, so nothing is ever posted to the system.
     */
    public void addLocalNotification(LTPushLocalData data) {
        noPlugin("addLocalNotification");
    }

    public void RemoveLocalNotification(String pushID) {
        noPlugin("RemoveLocalNotification");
    }

    public void ClearAllNotification() {
        noPlugin("ClearAllNotification");
    }

    public void removeLocalPush(String id) {
        noPlugin("removeLocalPush");
    }

    public void removeAllLocalPush() {
        noPlugin("removeAllLocalPush");
    }

    /**
     * No token is fetched, so the listener set above never gets one from this class.
     */
    public void getPushToken() {
        noPlugin("getPushToken");
    }

    /**
     * The lifecycle hooks are empty, so forwarding activity callbacks here has no effect.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only the activity reference is released; the listener stays set.
     */
    public void Destroyed() {
        mActivity = null;
    }
}
