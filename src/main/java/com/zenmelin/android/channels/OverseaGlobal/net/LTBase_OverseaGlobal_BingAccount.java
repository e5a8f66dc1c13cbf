/*
 * Sends one bind request to the user centre and reports the result through OnCompleteListener.
 * start builds the JSON from the session, the current user id and the platform's parameters, and
 * sends it with startTask. Response maps the reply to a failure code or, on success, moves the
 * shared user info onto the bound platform before handing the reply data to the listener.
 */
package com.zenmelin.android.channels.OverseaGlobal.net;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a third-party account (Google, Facebook, Twitter, Apple) to the logged-in SDK account.
 * Codes as LTBaseLoginVerify: -2 no user-centre URL, 14 bad parameters, -1 no reply, 13 a reply
 * that can't be read, otherwise the server's errorCode.
 */
public class LTBase_OverseaGlobal_BingAccount extends LTNetBase {

    public interface OnCompleteListener {
        void onComplete_Success(String msg, String jsData);

        void onComplete_Fail(int code, String msg);
    }

    /**
     * Gets exactly one call per start: either a failure from start itself or one from Response.
     */
    private final OnCompleteListener mOnCompleteListener;
    /**
     * Kept from start so that Response can store it in the user info once the bind succeeds.
     */
    private String mPlatformId;

    public LTBase_OverseaGlobal_BingAccount(Activity activity, OnCompleteListener listener) {
        super(activity);
        mOnCompleteListener = listener;
    }

    /**
     * @param platformId the platform being bound
     * @param type       "2": bind (as opposed to a login)
     * @param sdkParams  the platform's sign-in data
     */
    public void start(String platformId, String type, HashMap<String, String> sdkParams) {
        mPlatformId = platformId;
        String url = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        // With no user-centre URL, start fails with -2 and sends nothing.
        if (LTSDKUtils.isEmpty(url)) {
            mOnCompleteListener.onComplete_Fail(-2, LTRhelperUtil.getString(mContext, "ltbase_net_usercenterurl_error"));
            return;
        }
        String json;
        try {
            JSONObject params = new JSONObject();
            // Every entry of sdkParams is copied as a string value under its own key.
            for (String key : sdkParams.keySet()) {
                params.put(key, sdkParams.get(key));
            }
            JSONObject request = new JSONObject();
            request.put("service", "palm.platform.ucenter.thirdBind");
            request.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            request.put("userId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
            // A null platform id is sent as an empty string, but it is stored unchanged in
            // mPlatformId.
            request.put("userPlatformId", platformId == null ? "" : platformId);
            request.put("type", type);
            request.put("sdkParams", params);
            json = request.toString();
        } catch (JSONException e) {
            // Any failure while building the JSON ends in 14 and no request is sent.
            mOnCompleteListener.onComplete_Fail(14, LTRhelperUtil.getString(mContext, "ltbase_tip_paramserror"));
            return;
        }
        Logs.i("LTBaseSDKLog", " LTBase_OverseaGlobal_BingAccount start " + json);
        startTask(url, json);
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("LTBaseSDKLog", " LTBase_OverseaGlobal_BingAccount Response " + data);
        // A null or empty reply is reported as -1.
        if (LTSDKUtils.isEmpty(data)) {
            mOnCompleteListener.onComplete_Fail(-1, LTRhelperUtil.getString(mContext, "ltbase_net_logincheck_fail"));
            return false;
        }
        try {
            JSONObject json = new JSONObject(data);
            // If status, errorCode or errorDesc is missing, getString throws and the catch reports
            // 13.
            String status = json.getString("status");
            String code = json.getString("errorCode");
            String desc = json.getString("errorDesc");
            // Any status other than "1" is a server failure. For example, status "0" with
            // errorCode "1005" gives onComplete_Fail(1005, desc); a non-numeric errorCode throws
            // instead and ends in 13.
            if (!"1".equals(status)) {
                mOnCompleteListener.onComplete_Fail(Integer.parseInt(code), desc);
                // Returns true for a readable failure reply as well, the same value as for
                // success.
                return true;
            }
            // A success reply with no data object throws here and ends in 13, with the user info
            // left unchanged.
            JSONObject datas = json.getJSONObject("data");
            // the account now logs in through the bound platform, with the token the reply gives
            LTUserInfo user = LTBaseDataCollector.getInstance().getUserInfo();
            // Writes to the shared user info before the listener is called, so the listener
            // already sees the new platform, login type and token.
            user.setUserPlatformID(mPlatformId);
            user.setUserLoginType(LTSDKUtils.getJsonString(datas, "loginType"));
            user.setUserLoginToken(LTSDKUtils.getJsonString(datas, "accessToken"));
            // userName is blanked in the JSON handed to the listener; the stored user info is not
            // touched by this.
            datas.put("userName", "");
            // On success, the server's errorDesc is passed on as the message.
            mOnCompleteListener.onComplete_Success(desc, datas.toString());
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " LTBase_OverseaGlobal_BingAccount Response e = " + e);
            // Only parse and read errors get here. A failure raised inside onComplete_Success
            // would also be caught here and lead to a second, failing callback.
            mOnCompleteListener.onComplete_Fail(13, LTRhelperUtil.getString(mContext, "ltbase_net_logincheck_fail"));
        }
        return true;
    }
}
