/*
 * Turns the signed-in user into the JSON that account H5 pages read, and maps a server user-type
 * name to the stored user-type constant. The constructor passes a fixed full-screen translucent
 * theme and the caller's close callback to the JS webview base. JSpraseToBaseInfo and userTypeOf
 * are static, share no state and need no page instance.
 */
package com.zenmelin.sdk.base.account.ui;

import android.content.Context;

import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关 H5 页面的基类；页面读写用户信息时使用的 JSON 格式（与 LTUserInfo.praseToBaseInfo_Web 对应）。
 */
public class LTAccountWebview extends LTJsWebviewBase {

    /**
     * Only the close callback varies per caller; every account page gets the same theme, with no
     * title bar and a full-screen translucent window.
     */
    public LTAccountWebview(Context context, ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, callback);
    }

    /**
     * The user as the SDK's pages read it: the keys LTUserInfo.praseToBaseInfo_Web reads back.
     * Never null; a null user gives an empty object.
     */
    public static JSONObject JSpraseToBaseInfo(LTUserInfo user) {
        // The object is built before the null check, so a null user still yields a usable empty
        // object rather than null.
        JSONObject json = new JSONObject();
        if (user == null) {
            return json;
        }
        // JSONObject.put removes the key when the value is null, so any unset getter leaves its
        // key out instead of writing null.
        try {
            json.put("userId", user.getUserID());
            json.put("userIdV1", user.getUserID_V1());
            json.put("userIdV2", user.getUserID_V2());
            json.put("isPayedUser", user.getUserIsPayedUser());
            json.put("userPlatformId", user.getUserPlatformID());
            json.put("userName", user.getUserName());
            json.put("nickName", user.getUserNick());
            json.put("loginType", user.getUserLoginType());
            json.put("originalUserType", user.getOriginalUserType());
            json.put("currentUserType", user.getCurrentUserType());
            json.put("userType", user.getUserType());
            json.put("bindPhone", user.getUserPhone());
            // bindEmail and email carry the same address, so a page reading either key gets it.
            json.put("bindEmail", user.getUserEmail());
            json.put("email", user.getUserEmail());
            json.put("bindTokenId", user.getUserToken());
            // String.valueOf turns the value into text, so the page receives a JSON string here,
            // not a boolean or number, whatever the getter returns.
            json.put("needBindPhone", String.valueOf(user.getUserBindPhoneisNeed()));
            json.put("isLimit", String.valueOf(user.getUserLoginIsLimit()));
            json.put("limitDesc", user.getUserLoginLimitDesc());
            json.put("deviceId", user.getUserRandomDeviceId());
            json.put("identityAuthStatus", user.getUserIdentity());
            json.put("identityAuthIdNum", user.getUserIdentityIdNum());
            json.put("identityAuthRealName", user.getUserIdentityRealName());
            json.put("loginTime", user.getUserLoginTime());
            json.put("password", user.getUserPwd());
            json.put("loginForceBindUIShowSwitch", user.getSpeedyLoginforceBindUIShowSwitch());
            json.put("thirdType", user.getUserThirdType());
            json.put("accessToken", user.getUserLoginToken());
            json.put("bindChannelIds", user.getUserBindPlatformId());
            json.put("deviceType", user.getUserDeviceType());
            json.put("snid", user.getUserSnid());
            json.put("viewName", user.getViewName());
            json.put("sdkExtParam", user.getSdkExtParam());
            json.put("viewType", user.getViewType());
            json.put("returnJson", user.getUserReturnJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The stored user type for the server's current user type: speedy 1, common/phone/email 0, else 2. */
    protected static int userTypeOf(String currentUserType) {
        // The literal comes first in each equals call, so a null currentUserType falls through to
        // the last return instead of throwing.
        if ("speedy".equals(currentUserType)) {
            return LTUserInfo.USER_TYPE_Tourist;
        } else if ("common".equals(currentUserType) || "phone".equals(currentUserType) || "email".equals(currentUserType)) {
            return LTUserInfo.USER_TYPE_Member;
        }
        // Anything not listed, including null or a new type name, lands here.
        return LTUserInfo.USER_TYPE_OtherUser;
    }
}
