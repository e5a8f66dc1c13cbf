/*
 * Stands in for a share and share-login plug-in through a lazily created singleton. Each share
 * call and Logout only writes a log line, with the channel, task type or task id added to the
 * logged name where one is given. The lifecycle hooks are empty, and the activity is only kept
 * between init and Destroyed.
 */
package com.zenmelin.sdk.base.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Front of the share/share-login plug-in. This app ships no share plug-in, so share calls are
 * logged and dropped.
 */
public class LTShareLoginChannelsManage {

    private static final String TAG = "LTBaseSDKLog";
    private static LTShareLoginChannelsManage instance;
    private Activity mActivity;

    public static synchronized LTShareLoginChannelsManage getInstance() {
        if (instance == null) {
            instance = new LTShareLoginChannelsManage();
        }
        return instance;
    }

    /**
     * Shared by every share call: logs the call's name, plus any channel or task details, with a
     * "no share plug-in" note.
     */
    private void noPlugin(String call) {
        Logs.i(TAG, "LTShareLoginChannelsManage " + call + ": no share plug-in");
    }

    public void init(Activity activity) {
        mActivity = activity;
        noPlugin("init");
    }

    /**
     * The params and callback are never used, so the callback is never told of a result, whether
     * success or failure.
     */
    public void LTBaseSendShare(int channels, LTShareParams params, LTShareCallback listener) {
        noPlugin("LTBaseSendShare " + channels);
    }

    public void LTBaseSendShare(LTShareParams params, LTShareCallback listener) {
        noPlugin("LTBaseSendShare");
    }

    /**
     * Task type and id appear only in the log line.
     */
    public void LTBaseSendShareTask(int taskType, String taskID, LTShareParams params, LTShareCallback listener) {
        noPlugin("LTBaseSendShareTask " + taskType + " " + taskID);
    }

    public void LTBaseSendShareTask(String taskID, LTShareParams params, LTShareCallback listener) {
        noPlugin("LTBaseSendShareTask " + taskID);
    }

    public void Logout() {
        noPlugin("Logout");
    }

    /**
     * The lifecycle and configuration hooks are empty, so forwarding activity callbacks here does
     * nothing.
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

    public void ConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Releases the activity kept since init().
     */
    public void Destroyed() {
        mActivity = null;
    }
}
