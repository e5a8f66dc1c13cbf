/*
 * Ensures a device id exists by checking the stored one first and asking the server only when that
 * one is empty. The request runs through LTBaseAccountNetCreateRandomDeviceId, and its success
 * callback writes the id to shared preferences and to LTBaseDataCollector.
 */
package com.zenmelin.sdk.base.account;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNet;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetCreateRandomDeviceId;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLoginQuick;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes sure this device has its unique id (the header deviceUniqueID) after init: a stored id is
 * loaded; otherwise the user centre creates one, which is stored where the quick login reads it.
 */
public class LTAccountGetDeviceUniqueId {

    private final Activity mActivity;

    public LTAccountGetDeviceUniqueId(Activity activity) {
        mActivity = activity;
    }

    public void GetDeviceUniqueId() {
        // A non-empty stored id ends the call without any request.
        if (!LTSDKUtils.isEmpty(LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(mActivity))) {
            return;
        }
        new LTBaseAccountNetCreateRandomDeviceId(mActivity, new LTBaseAccountNet.Account_Net_callback() {
            @Override
            public void Success(String deviceId, JSONObject data) {
                Logs.i("LTBaseSDKLog", "GetDeviceUniqueId created");
                // An empty id from the server is dropped: nothing is stored, so the next call asks
                // again.
                if (LTSDKUtils.isEmpty(deviceId)) return;
                try {
                    // The preference value is replaced by a one-field JSON object,
                    // {"RandomDeviceId": deviceId}, and the collector gets the same id.
                    LTSDKSPUtil.put(mActivity, "ltbase_sp_ImplicitLogon", new JSONObject().put("RandomDeviceId", deviceId).toString());
                    LTBaseDataCollector.getInstance().setDeviceUniqueId(deviceId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(int code, String msg) {
                // Failure is only logged; the device has no id until a later call succeeds.
                Logs.i("LTBaseSDKLog", "GetDeviceUniqueId fail code = " + code + " msg = " + msg);
            }
        }).CreateRandomDeviceId();
    }
}
