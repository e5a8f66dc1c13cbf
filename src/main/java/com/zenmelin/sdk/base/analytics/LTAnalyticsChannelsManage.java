/*
 * Forwards analytics events and activity lifecycle calls to the channel plug-ins present in the
 * app. init runs once, creating each listed class by reflection and giving it the data collector's
 * current activity. A loaded channel goes into two places: mChannels for broadcasts and its own
 * slot in mById for calls aimed at one channel. Every broadcast walks mChannels in load order.
 * Calls made before init reach no channel, because both collections start empty.
 */
package com.zenmelin.sdk.base.analytics;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmelin.android.channels.analytics.base.Zenmelin_Analytics_Base;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the analytics channels present in the app by class name and hands every event and
 * lifecycle call on to each of them. A channel id is the index of its class in ANALYTICS_CLASSES.
 */
public class LTAnalyticsChannelsManage {

    private static final String TAG = "LT_Analytics";
    /**
     * Order matters: an entry's index is its channel id, so inserting a name shifts the id of
     * every entry after it.
     */
    static final String[] ANALYTICS_CLASSES = {
            "com.zenmelin.android.channels.analytics.Firebase.Zenmelin_Analytics_Firebase",
    };
    /**
     * Created on first use in getInstance.
     */
    private static LTAnalyticsChannelsManage instance;
    /**
     * Only the channels that loaded and initialised, in array order; every broadcast method
     * iterates this list.
     */
    private final List<Zenmelin_Analytics_Base> mChannels = new ArrayList<>();
    /**
     * One slot per class name. A slot stays null when its class is absent or its Init threw.
     */
    private final Zenmelin_Analytics_Base[] mById = new Zenmelin_Analytics_Base[ANALYTICS_CLASSES.length];
    /**
     * Set before loading starts, so a second init returns at once even if the first loaded
     * nothing.
     */
    private boolean isInit;

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static synchronized LTAnalyticsChannelsManage getInstance() {
        if (instance == null) {
            instance = new LTAnalyticsChannelsManage();
        }
        return instance;
    }

    public void init() {
        if (isInit) return;
        isInit = true;
        for (int i = 0; i < ANALYTICS_CLASSES.length; i++) {
            try {
                // newInstance needs a public no-argument constructor. A class absent from the
                // build throws here and is only logged, so the app runs without that channel.
                Zenmelin_Analytics_Base base = (Zenmelin_Analytics_Base) Class.forName(ANALYTICS_CLASSES[i]).newInstance();
                // Init runs before the channel is recorded. If it throws, the channel is in
                // neither collection and gets no later calls.
                base.Init(LTBaseDataCollector.getInstance().getmActivity());
                mChannels.add(base);
                mById[i] = base;
            } catch (Throwable e) {
                Logs.i(TAG, "analytics channel not loaded: " + ANALYTICS_CLASSES[i] + " e = " + e);
            }
        }
    }

    public void LTBaseSendAnalyticsInfoLog(String logKey, String longtukey, HashMap<String, Object> logValue) {
        // Channels are called one after another. An exception from one stops the loop and reaches
        // the caller, so the remaining channels miss that event.
        for (Zenmelin_Analytics_Base c : mChannels) c.SendAnalyticsInfoLog(logKey, longtukey, logValue);
    }

    public void LTBaseSendAnalyticsInfoLog_channels(int channelsId, String logKey, String longtukey, HashMap<String, Object> logValue) {
        // With the single listed class, id 0 reaches it if it loaded; id 1 or -1 only logs.
        if (channelsId >= 0 && channelsId < mById.length && mById[channelsId] != null) {
            mById[channelsId].SendAnalyticsInfoLog(logKey, longtukey, logValue);
        } else {
            Logs.i(TAG, "no analytics channel " + channelsId);
        }
    }

    public void LTBaseStartTracking() {
        for (Zenmelin_Analytics_Base c : mChannels) c.StartTracking();
    }

    public void LTBaseStopTracking() {
        for (Zenmelin_Analytics_Base c : mChannels) c.StopTracking();
    }

    /**
     * Each lifecycle method passes its arguments unchanged to every loaded channel in load order.
     * None checks that init has run.
     */
    public void onCreate(Bundle savedInstanceState) {
        for (Zenmelin_Analytics_Base c : mChannels) c.onCreate(savedInstanceState);
    }

    public void onStart() {
        for (Zenmelin_Analytics_Base c : mChannels) c.onStart();
    }

    public void onResume() {
        for (Zenmelin_Analytics_Base c : mChannels) c.onResume();
    }

    public void onPause() {
        for (Zenmelin_Analytics_Base c : mChannels) c.onPause();
    }

    public void onStop() {
        for (Zenmelin_Analytics_Base c : mChannels) c.onStop();
    }

    public void onRestart() {
        for (Zenmelin_Analytics_Base c : mChannels) c.onRestart();
    }

    public void onNewIntent(Intent intent) {
        for (Zenmelin_Analytics_Base c : mChannels) c.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Zenmelin_Analytics_Base c : mChannels) c.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Zenmelin_Analytics_Base c : mChannels) c.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void ConfigurationChanged(Configuration newConfig) {
        for (Zenmelin_Analytics_Base c : mChannels) c.onConfigurationChanged(newConfig);
    }

    /**
     * The channels and isInit are kept, so a later init does nothing and the same channel objects
     * go on receiving calls.
     */
    public void Destroyed() {
        for (Zenmelin_Analytics_Base c : mChannels) c.Destroyed();
    }
}
