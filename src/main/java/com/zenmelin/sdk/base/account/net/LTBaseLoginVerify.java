/*
 * Runs the hidden third-party login check against the user-centre URL and reports the outcome
 * through OnCompleteListener. start validates the URL and builds the JSON body with LoginCheck,
 * then hands both to the base class's startTask. Response turns the reply into a success or
 * failure callback, or into a ban dialog or a webview. Response writes the message and reset
 * fields, and the ban dialog's confirm handler reads them after Response has returned. Call
 * setResponseAllData, if needed, before the reply arrives.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录验证
 * */
@SuppressWarnings("ALL")
public class LTBaseLoginVerify extends LTNetBase {

    /**
     * Kept in a field so that the confirm handler can cancel the same dialog it belongs to.
     */
    private LTTip mLTTip;
    private Context mContext;
    private String userPlatformId;
    protected OnCompleteListener mOnCompleteListener;

    /**
     * These are fields rather than locals because the ban dialog's confirm handler reads them
     * later. reset holds the server errorCode string, which is parsed with Integer.parseInt
     * whenever a failure is reported.
     */
    private String message,reset;
    /**
     * When true, Response passes the raw body and the session id straight to onComplete_Success.
     * It skips status parsing, ban checks, user-info updates and statistics.
     */
    private boolean isResponseAllData;

    public void setResponseAllData(boolean responseAllData) {
        isResponseAllData = responseAllData;
    }

    /**
     * Failure codes used here: -2 for a missing URL, 14 for a body that could not be built, -1 for
     * an empty reply, 13 for any parsing exception, and otherwise the server's errorCode.
     */
    public interface OnCompleteListener {
        void onComplete_Success(String sessionId,String successjson);
        void onComplete_Fail(int resSetCode, String errormsg);
    }

    public LTBaseLoginVerify(Context context, String userPlatformId, OnCompleteListener complete) {
        super(context);
        mContext = context;
        this.userPlatformId = userPlatformId;
        mOnCompleteListener = complete;
    }

    /**
     * sdkParams must not be null, because LoginCheck iterates it and only JSONException is caught
     * there.
     */
    public void start(HashMap<String, String> sdkParams) {

        String url = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        // Without a URL nothing is sent; the user sees a toast and the listener gets -2.
        if (LTSDKUtils.isEmpty(url)) {
            String message = LTRhelperUtil.getString(mContext, "ltbase_net_usercenterurl_error");
            LTToast.makeText(mContext, message, Toast.LENGTH_SHORT);
            mOnCompleteListener.onComplete_Fail(-2, message);
            return;
        }

        String params = LoginCheck(sdkParams);
        // LoginCheck returns null only when a JSONException was caught while building the body.
        if (LTSDKUtils.isEmpty(params)) {
            String message = LTRhelperUtil.getString(mContext, "ltbase_tip_paramserror");
            LTToast.makeText(mContext, message, Toast.LENGTH_SHORT);
            mOnCompleteListener.onComplete_Fail(14, message);
            return;
        }
        startTask(url, params);
    }

    /**
     * 组装LoginCheck请求参数
     * */
    private String LoginCheck(HashMap<String, String> sdkParams) {

        String cjson_params = null;

        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();

            json.put("service", "palm.platform.ucenter.thirdHiddenLogin");
            json.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            // A null platform id is sent as an empty string, so the key is always present.
            json.put("userPlatformId",isStringNull(userPlatformId));

            // Every entry is copied as a string. With org.json, a null value removes the key
            // instead of storing it.
            for (String key : sdkParams.keySet()) {
                params.put(key, sdkParams.get(key));
            }

            json.put("sdkParams", params);
            json.put("activateTokenId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getActivateTokenId()));

            Logs.i("LTBaseSDKLog", " LoginCheck  cjson_params.toString() = " + json.toString());

            cjson_params = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cjson_params;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected boolean Response(String data) {
        Logs.i("LTBaseSDKLog", "LoginCheckResult  data== " + data);
        // The localized failure text is the default, so empty replies and early parse errors still
        // carry a message. Once errorDesc is read, it replaces this text even on the exception
        // path.
        message = LTRhelperUtil.getString(mContext, "ltbase_net_logincheck_fail");

        // An empty body reports -1 and returns false without any parsing.
        if (LTSDKUtils.isEmpty(data)) {
            // 接口请求失败
            mOnCompleteListener.onComplete_Fail(-1, message);
            return false;
        }
        if (isResponseAllData) {
            Logs.i("LTBaseSDKLog", "LoginCheckResult  isResponseAllData...");
            mOnCompleteListener.onComplete_Success(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),data);
            return true;
        }

        try {
            JSONObject json = new JSONObject(data);

            // status=1时，解析并返回data
            String status = json.getString("status");
            // getString throws if errorCode or errorDesc is missing, which sends control to the
            // catch and reports 13.
            reset = json.getString("errorCode");
            message = json.getString("errorDesc");

            if ("1".equals(status)) {
                JSONObject datas = json.getJSONObject("data");

                //封禁信息
                JSONObject loginbanData = datas.getJSONObject("limit");
                String isLimit = loginbanData.getString("isLimit");
                String limitDesc = loginbanData.getString("limitDesc");
                // For a banned account, the failure callback fires only when the user confirms the
                // dialog. User info is not updated and false is returned at once.
                if ("1".equals(isLimit)){
                    mLTTip = new LTTip(mContext, true,
                            LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_dialog_confirm"),
                            null,limitDesc, new LTTip.OnTipClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mLTTip.cancel();
                            mOnCompleteListener.onComplete_Fail(Integer.parseInt(reset), message);
                        }
                        @Override
                        public void onClickCancel() {
                        }
                    });
                    mLTTip.show();
                    return false;
                }

                // User info must be filled from the reply before the login type is read below.
                LTBaseDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(json);
                LTBaseDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);

                //统计账号注册 和 登陆
                String loginType = LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType();
                // Only these two login types send a statistics event; any other type sends none.
                if ("thirdHiddenRegister".equals(loginType)){
                    LTStatisticsEntry.getInstance().sendAccountRegister();
                }else if ("thirdHiddenLogin".equals(loginType)){
                    LTStatisticsEntry.getInstance().sendAccountLogin();
                }

                // The listener receives the data object with userName blanked.
                datas.put("userName","");

                // When the limit value is 3, the CDK prompt webview is shown and no listener
                // callback is made here.
                if (LTBaseDataCollector.getInstance().getUserInfo().getUserLoginIsLimit() == 3){
                    LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getCdkPromptUrl());
                }else {
                    mOnCompleteListener.onComplete_Success(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),datas.toString());
                }
               return true;
            } else if ("0".equals(status)) {
                // Both branches report the server code; this particular code also shows its
                // message as a toast.
                if ("01020013".equals(reset)){
                    LTToast.makeText(mContext,message,Toast.LENGTH_SHORT);
                    mOnCompleteListener.onComplete_Fail(Integer.parseInt(reset), message);
                    return true;
                } else {
                    // 接口请求失败
                    mOnCompleteListener.onComplete_Fail(Integer.parseInt(reset), message);
                    return true;
                }
            } else {
                // Any status other than "1" or "0" is also reported as a failure with the server
                // code.
                mOnCompleteListener.onComplete_Fail(Integer.parseInt(reset), message);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", "LoginCheckResult, e == " + e);
            mOnCompleteListener.onComplete_Fail(13, message);
            return true;
        }
    }

    private String isStringNull(String value){
        return value == null ? "" : value;
    }
}
