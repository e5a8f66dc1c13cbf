package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录
 */
public class LTBaseAccountNetLogin extends LTBaseAccountNet {

    private final static String LOGINFLAG_Service_Login = "palm.platform.ucenter.commonLogin";
    /** When set, Response hands every reply to it and skips the built-in success handling. */
    private Login_Net_callback mLogin_Net_callback;

    public interface Login_Net_callback {
        public void Data_Response(String data);
    }

    public LTBaseAccountNetLogin(Context context, Account_Net_callback callback) {
        super(context, callback);
    }

    public void setLoginNetCallback(Login_Net_callback callback) {
        mLogin_Net_callback = callback;
    }

    /**
     * @param isWeb true when the login page started it: a login limit then goes straight to the
     *              callback without a dialog
     */
    public void Login(String userName, String pwd, boolean isWeb) {
        Url = DefineUrl;
        QuickUserName = userName;
        QuickUserPwb = pwd;
        isWebStart = isWeb;
        if (!IsUrl()) {
            return;
        }
        message = LTRhelperUtil.getString(mContext, "ltbase_dialog_login_login_fail");

        JSONObject cjson_params = new JSONObject();
        try {
            cjson_params.put("service", LOGINFLAG_Service_Login);
            cjson_params.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            cjson_params.put("activateTokenId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getActivateTokenId()));
            cjson_params.put("userName", LTSDKUtils.getNotNull(userName));
            cjson_params.put("password", LTSDKUtils.getNotNull(pwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("LTBaseSDKLog", "LTBaseAccountNetLogin Login userName = " + userName);
        startTask(Url, cjson_params.toString());
    }

    @Override
    protected boolean Response(String data) {
        // When the base check fails, Fail has already been called there.
        if (!super.Response(data)) {
            if (mLogin_Net_callback != null) {
                mLogin_Net_callback.Data_Response(data);
            }
            return true;
        }
        if (mLogin_Net_callback != null) {
            mLogin_Net_callback.Data_Response(data);
            return true;
        }
        try {
            JSONObject json_data = new JSONObject(data);
            JSONObject json_content = json_data.getJSONObject("data");
            String user_id = json_content.getString("userId");
            sendLoginStatistics(LTSDKUtils.getJsonString(json_content, "loginType"));
            // the full reply: the login callbacks read its "data" object
            mCallback.Success(user_id, json_data);
        } catch (JSONException e) {
            Logs.i("LTBaseSDKLog", " LTBaseAccountNetLogin Response e = " + e);
            mCallback.Fail(-6, message);
        }
        return true;
    }

    /** Counts a register or a login by the suffix of the server's login type. */
    static void sendLoginStatistics(String type) {
        if (type == null) {
            return;
        }
        if (type.endsWith("Register")) {
            LTStatisticsEntry.getInstance().sendAccountRegister();
        } else if (type.endsWith("Login")) {
            LTStatisticsEntry.getInstance().sendAccountLogin();
        }
    }
}
