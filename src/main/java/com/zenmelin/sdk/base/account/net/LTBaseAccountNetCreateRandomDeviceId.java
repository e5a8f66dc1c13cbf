/*
 * Asks the user centre for a new device id, sending only the session id, and reports it through
 * the Account_Net_callback given to the constructor. The base class LTBaseAccountNet supplies the
 * URL, the first check of the answer and the callback field.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器申请一个游客设备id（本地没有保存时使用）
 */
public class LTBaseAccountNetCreateRandomDeviceId extends LTBaseAccountNet {

    private final static String Service_CreateRandomDeviceId = "palm.platform.ucenter.createRandomDeviceId";

    public LTBaseAccountNetCreateRandomDeviceId(Context context, Account_Net_callback callback) {
        super(context, callback);
    }

    public void CreateRandomDeviceId() {
        Url = DefineUrl;
        // When IsUrl() fails nothing is sent, and this method itself calls neither callback
        // method.
        if (!IsUrl()) {
            return;
        }
        // This message is what Fail receives when the answer lacks data.deviceId.
        message = LTRhelperUtil.getString(mContext, "ltbase_dialog_login_login_fail");
        JSONObject cjson_params = new JSONObject();
        try {
            cjson_params.put("service", Service_CreateRandomDeviceId);
            cjson_params.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTask(Url, cjson_params.toString());
    }

    @Override
    protected boolean Response(String data) {
        // When the base check rejects the answer, parsing stops here; true is returned either way.
        if (!super.Response(data)) {
            return true;
        }
        try {
            JSONObject json_data = new JSONObject(data);
            // Example: {"data":{"deviceId":"d1"}} passes "d1" and the whole object to Success;
            // with no data object or no deviceId the getters throw and Fail gets -6.
            String deviceId = json_data.getJSONObject("data").getString("deviceId");
            Logs.i("LTBaseSDKLog", "CreateRandomDeviceId deviceId = " + deviceId);
            mCallback.Success(deviceId, json_data);
        } catch (JSONException e) {
            Logs.i("LTBaseSDKLog", " CreateRandomDeviceId Response e = " + e);
            mCallback.Fail(-6, message);
        }
        return true;
    }
}
