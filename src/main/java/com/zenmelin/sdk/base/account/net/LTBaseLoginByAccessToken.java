/*
 * Logs a user in with a stored access token. LoginByAccessToken builds a JSON request from the
 * service name, the session and activation ids held in the init data, and the token, then passes
 * it to startTask. The reply comes back through Response. Once installed, a LoginByAccess_callback
 * gets every raw reply and the built-in handling is skipped. Otherwise Response counts the login
 * or register and hands the reply's "data" object to the account callback's Success, or calls
 * Fail(-6) when that object or its userId is missing.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用保存的 accessToken 自动登录
 */
public class LTBaseLoginByAccessToken extends LTBaseAccountNet {

    private final static String LOGINFLAG_Service_AccessToken = "palm.platform.ucenter.accessTokenLogin";
    /** When set, Response hands every reply to it and skips the built-in success handling. */
    private LoginByAccess_callback mLoginByAccess_callback;

    public interface LoginByAccess_callback {
        public void Data_Response(String data);
    }

    public LTBaseLoginByAccessToken(Context context, Account_Net_callback callback) {
        super(context, callback);
    }

    public void setLoginByAccessCallback(LoginByAccess_callback callback) {
        mLoginByAccess_callback = callback;
    }

    public void LoginByAccessToken(String userLoginToken) {
        // Url is reset to DefineUrl on each call, and a false IsUrl ends the call before any
        // request is built.
        Url = DefineUrl;
        if (!IsUrl()) {
            return;
        }
        // Set before the request so that the Fail(-6, message) in Response carries the login-fail
        // text.
        message = LTRhelperUtil.getString(mContext, "ltbase_dialog_login_login_fail");

        JSONObject cjson_params = new JSONObject();
        try {
            cjson_params.put("service", LOGINFLAG_Service_AccessToken);
            cjson_params.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            cjson_params.put("activateTokenId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getActivateTokenId()));
            cjson_params.put("accessToken", LTSDKUtils.getNotNull(userLoginToken));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("LTBaseSDKLog", "LTBaseLoginByAccessToken LoginByAccessToken start");
        startTask(Url, cjson_params.toString());
    }

    @Override
    protected boolean Response(String data) {
        // A reply rejected by the base check still reaches the raw callback when one is set; every
        // path of Response returns true.
        if (!super.Response(data)) {
            if (mLoginByAccess_callback != null) {
                mLoginByAccess_callback.Data_Response(data);
            }
            return true;
        }
        if (mLoginByAccess_callback != null) {
            mLoginByAccess_callback.Data_Response(data);
            return true;
        }
        try {
            JSONObject json_content = new JSONObject(data).getJSONObject("data");
            // A loginType ending in "Register" counts a registration and one ending in "Login"
            // counts a login; any other type, or none, counts nothing.
            LTBaseAccountNetLogin.sendLoginStatistics(LTSDKUtils.getJsonString(json_content, "loginType"));
            // the user data itself: the token callback reads "returnJson" from it and passes it on
            // to LoginSuccess as the user info
            mCallback.Success(json_content.getString("userId"), json_content);
        } catch (JSONException e) {
            Logs.i("LTBaseSDKLog", " LTBaseLoginByAccessToken Response e = " + e);
            mCallback.Fail(-6, message);
        }
        return true;
    }
}
