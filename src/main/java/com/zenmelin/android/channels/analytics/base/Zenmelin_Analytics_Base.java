package com.zenmelin.android.channels.analytics.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Base of the analytics channels that LTAnalyticsChannelsManage loads by name. A channel must
 * init and send events; the lifecycle and tracking hooks do nothing unless it needs them.
 */
public abstract class Zenmelin_Analytics_Base {

    public abstract void Init(Context context);

    /**
     * @param logKey    the event name as the channel reports it
     * @param longtukey the SDK's own key for the event
     * @param logValue  the event parameters
     */
    public abstract void SendAnalyticsInfoLog(String logKey, String longtukey, HashMap<String, Object> logValue);

    public void Destroyed() {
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

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The user agreed to tracking (privacy settings). */
    public void StartTracking() {
    }

    /** The user refused tracking (privacy settings). */
    public void StopTracking() {
    }
}
