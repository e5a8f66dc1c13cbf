/*
 * Drives Wemix wallet checks, binding and signing for the base SDK, and reports every outcome
 * through the extend listener held by LTBaseDataCollector. Login and Channel_Extend set one of
 * three mode flags (check, bind, sign) and start a server query for the user's Wemix token. The
 * query callback branches on the bound and expired flags the server returns. Depending on them it
 * reports status, asks the user to bind an account or authorize Wemix, or goes on to signing.
 * Authorization results come back through mLTBaseWeMixCallBack and server results through
 * mBingWemixOnCompleteListener. Both read the same mode flags and cached token fields. Init must
 * run first, because the wallet wrapper is created there.
 */
package com.zenmelin.android.channels.WemixLogin;

import android.content.Intent;
import android.content.res.Configuration;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.analytics.LTAnalyticsChannelsManage;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.wemadetree.wemixauth.a2a.WemixError;
import com.wemadetree.wemixauth.a2a.data.AccessToken;
import com.wemadetree.wemixauth.a2a.data.SignResult;
import com.wemadetree.wemixauth.a2a.data.WemixUser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel plug-in whose lifecycle hooks are mostly empty. Real work happens only in Init, Login,
 * onActivityResult and the varargs Channel_Extend; payment, switching account and the float frame
 * are not handled here.
 */
public class LTBase_Oversea_WEMIXLogin extends LTChannelsBaseInterface {

    /**
     * These strings are both the commands accepted by Channel_Extend and the first argument passed
     * to extendListener, so the game can match each result to the request that started it.
     */
    public static final String LTBase_MethodName_BindWemix = "LTMethodName_BindWemix";
    public static final String LTBase_MethodName_CheckBindWemix = "LTMethodName_CheckBindWemix";
    public static final String LTBase_MethodName_WeMixSign = "LTMethodName_WeMixSign";

    /**
     * Result codes sent as the second extendListener argument: 100 is success and the others mark
     * the stage that failed (101 authorization, 102 user info, 103 signing, 105 binding, 106
     * query, 107 user declined Wemix binding, 108 user declined or left account binding).
     */
    public static final String wemix_callback_sign_Fail = "103";
    public static final String wemix_callback_sign_Fail_auth = "101";
    public static final String wemix_callback_sign_Fail_getuserinfo = "102";
    public static final String wemix_callback_sign_Fail_null = "104";
    public static final String wemix_callback_sign_Fail_bing = "105";
    public static final String wemix_callback_sign_Fail_ueryUser = "106";
    public static final String wemix_callback_sign_Fail_bindwemix_cancel = "107";
    public static final String wemix_callback_sign_Fail_bindaccount_cancel = "108";
    public static final String wemix_callback_sign_Fail_accessToken_null = "109";
    public static final String wemix_callback_sign_Success = "100";

    /**
     * Wallet wrapper created in Init. wemixAuth and wemixSign call it without a null check, so any
     * flow started before Init fails there.
     */
    private LTBaseWemix mLTBase_oversea_wemixLogin;
    /**
     * Replaced by a new instance on every server request; only the most recent request object is
     * kept.
     */
    private LTBase_net_BingWemix mLTBase_OverseaGlobal_BingWemix;


    //======================================================================================================================
    //========================================================初始化========================================================
    //======================================================================================================================
    @Override
    public void Init() {
        Logs.i("LTBaseSDKLog", " InitInit Start  ");
        HashMap<String, Object> logmap = new HashMap<String, Object>();
        // Registers this channel with the base SDK and sends a debug log event marking plug-in
        // initialization; the literal values are passed through unchanged.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("LTBaseSDK_loadchannels_sdkid", "20291", "1");
        logmap.put("actId", "channels_init");
        logmap.put("actName", "插件初始化");
        logmap.put("actType", "init");
        logmap.put("actTypeName", "初始化");
        logmap.put("detail", "ltversion: 20291.049  wemix:1.0.2");
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("2990", "sdk-custom-debug", logmap);

        // The wrapper is initialized before its callback is attached, and every later result
        // reaches this class through that callback.
        mLTBase_oversea_wemixLogin = new LTBaseWemix();
        mLTBase_oversea_wemixLogin.Init();
        mLTBase_oversea_wemixLogin.setLTBaseWeMixCallBack(mLTBaseWeMixCallBack);
    }
    //======================================================================================================================
    //========================================================登录========================================================
    //======================================================================================================================

    @Override
    public boolean Login() {
        Logs.fi("LTBaseSDKLog", " Login ");
        // Login always runs the sign flow: clearing the other two flags matters because every
        // callback picks its report name from whichever flag is set.
        isCheckBindWemix = false;
        isBindWemix = false;
        isWemixSign = true;
        ueryWemixUserToken();
        // Returns true at once; the real outcome arrives later through the extend listener under
        // the WeMixSign method name.
        return true;
    }

    @Override
    public boolean Pay() {
        // Payment is not handled by this channel.
        return false;
    }

    @Override
    public void Destroyed() {
    }

    @Override
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
        Logs.i("LTBaseSDKLog", "Analysis_ChargrInfo  jsonObject = " + jsonObject);
        return true;
    }

    @Override
    public boolean isLogoutEnable() {
        return true;
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    @Override
    public void SwitchAccount() {
    }

    @Override
    public boolean isUserCenterEnable() {
        return true;
    }

    @Override
    public void Goto_UserCenter() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the wallet wrapper so it can complete its authorization
        // flow; the null check covers results that arrive before Init.
        Logs.fi("LTBaseSDKLog", " onActivityResult requestCode =" + requestCode + ",resultCode = " + resultCode + ",data = " + data);
        if (mLTBase_oversea_wemixLogin != null) {
            mLTBase_oversea_wemixLogin.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {//手机横屏竖屏切换
    }

    @Override
    public void ShowFloatFrame() {
    }

    @Override
    public void CloseFloatFrame() {
    }

    @Override
    public String Channel_Extend(String funName, HashMap<String, Object> hashMap, final LTBaseExtendListener mExtendListener) {
        Logs.i("LTBaseSDKLog", " Channel_Extend funName =" + funName);
        // The map-based extension entry point only logs and returns null; all commands go through
        // the varargs overload below.
        return null;
    }

    @Override
    public String Channel_Extend(String... data) {
        Logs.i("LTBaseSDKLog", " Channel_Extend data[0] =" + data[0]);
        // data[0] selects the command; the remaining elements are read only by the sign command.
        // Each branch returns null, and results go out only through the extend listener.
        if ("bindwebview_close".equals(data[0])) {
            if (mLTAccountLoginWebview != null) {
                // Setting isBindClose before closing tells the webview's Close_Webview callback
                // that the close was made by the program, so it skips the 108 cancel report.
                isBindClose = true;
                mLTAccountLoginWebview.closeDialog();
                mLTAccountLoginWebview = null;
            }
        } else if ("firstBindWemix".equals(data[0])) {
            firstBindWemix();
        } else if ("account_Bind_fail".equals(data[0])) {
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                // Reports an account-binding failure under the sign method name with code 108.
                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
            }
        } else if (LTBase_MethodName_CheckBindWemix.equals(data[0])) {
            //检查是否绑定wemix
            Logs.fi("LTBaseSDKLog", " CheckBindWemix ");
            // Check mode only reports whether the current user has Wemix bound; it never starts
            // authorization or signing.
            isCheckBindWemix = true;
            isBindWemix = false;
            isWemixSign = false;
            ueryWemixUserToken();
        } else if (LTBase_MethodName_BindWemix.equals(data[0])) {
            //绑定wemix
            Logs.fi("LTBaseSDKLog", " BindWemix ");
            // Bind mode stops once binding succeeds or is found already done; it never signs.
            isCheckBindWemix = false;
            isBindWemix = true;
            isWemixSign = false;
            ueryWemixUserToken();
        } else if (LTBase_MethodName_WeMixSign.equals(data[0])) {
            //wemix签名
            Logs.fi("LTBaseSDKLog", " WeMixSign ");
            isCheckBindWemix = false;
            isBindWemix = false;
            isWemixSign = true;
            // The argument count decides how many sign parameters are replaced: for example
            // ("LTMethodName_WeMixSign", "n1", "c1") sets nonce n1 and contract c1. Amount, method
            // and column keep whatever an earlier call stored.
            if (data.length == 2) {
                wemixNonce = data[1];
            } else if (data.length == 3) {
                wemixNonce = data[1];
                wemixContract = data[2];
            } else if (data.length == 4) {
                wemixNonce = data[1];
                wemixContract = data[2];
                wemixAmount = data[3];
            } else if (data.length == 5) {
                wemixNonce = data[1];
                wemixContract = data[2];
                wemixAmount = data[3];
                wemixnMethod = data[4];
            } else if (data.length == 6) {
                wemixNonce = data[1];
                wemixContract = data[2];
                wemixAmount = data[3];
                wemixnMethod = data[4];
                wemixColumn = data[5];
            }
            // Signing still starts with the token query, because the user may first need to bind
            // or re-authorize.
            ueryWemixUserToken();
        }

        return null;
    }

    @Override
    public void LoginVerifySuccess() {
        Logs.i("LTBaseSDKLog", " LoginVerifySuccess");
    }

    @Override
    public void sendRoleInfo(int GameAccountState, String userId, String userName, String level) {
        super.sendRoleInfo(GameAccountState, userId, userName, level);
    }

    //======================================================================================================================
    //========================================================WEMIX========================================================
    //======================================================================================================================
    private String mWemixToken;
    /**
     * Wemix token, user id and address cached from the latest query or authorization. They are
     * reused when building result JSON and when signing, and they are cleared to empty strings on
     * query, authorization or user-info failure.
     */
    private String mWemixUid;
    private String mWemixAddRess;

    /**
     * Sign parameters set by the WeMixSign command and passed unchanged to the wrapper's
     * wemixSign.
     */
    private String wemixNonce;
    private String wemixContract;
    private String wemixAmount;
    private String wemixnMethod;
    private String wemixColumn;

    /**
     * Mode flags: each entry point sets exactly one of the three to true. Callbacks test them in
     * the order check, bind, then sign, to choose the method name they report under.
     */
    private boolean isBindWemix;
    private boolean isCheckBindWemix;
    private boolean isWemixSign;
    /**
     * Bound and expired state from the most recent token query; it decides whether a fresh
     * authorization leads to signing or to binding.
     */
    private boolean isCurrentUserBind;
    private boolean isCurrentUserExpire;

    /**
     * Receives wallet-side results: authorization errors, user info after authorization, and
     * signing results.
     */
    private LTBaseWeMixCallBack mLTBaseWeMixCallBack = new LTBaseWeMixCallBack() {

        @Override
        public void WeMixAuthLoginSuccess(AccessToken accessToken) {
            // Nothing happens here; the flow continues only when WemixGetUserInfoSuccess delivers
            // the token together with the user.
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMixAuthLoginSuccess");
        }

        @Override
        public void WeMixAuthLoginonError(WemixError wemixError) {
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMixAuthLoginonError wemixError:" + wemixError.toJson());
            LTLoading.stop_Loading();
            // The cached identity is cleared so a later sign or JSON report cannot reuse a token
            // from a failed attempt.
            mWemixToken = "";
            mWemixUid = "";
            mWemixAddRess = "";
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                String erroreMsg = "errore";
                if (wemixError != null) {
                    erroreMsg = wemixError.getMessage();
                    Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMixAuthLoginonError erroreMsg:" + erroreMsg);
                }
                // Authorization failures are reported under BindWemix in bind mode and under
                // WeMixSign otherwise, check mode included.
                if (isBindWemix) {
                    LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_auth, erroreMsg);
                } else {
                    LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_auth, erroreMsg);
                }
            }
        }

        @Override
        public void WemixGetUserInfoSuccess(AccessToken accessToken, WemixUser wemixUser) {
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WemixGetUserInfoSuccess wemixUser:" + wemixUser.toJson());
            // Fresh authorization values replace anything the server query cached earlier.
            mWemixToken = accessToken.getAccessToken();
            mWemixUid = wemixUser.getUserId();
            mWemixAddRess = wemixUser.getAddress();

            // Signing goes straight ahead only if the last query showed the user as bound and not
            // expired. In every other case the new token is first sent to the server for binding,
            // and onComplete_bindWemixUserSuccess then signs or reports.
            if (isWemixSign && isCurrentUserBind && !isCurrentUserExpire) {
                wemixSign(mWemixToken, mWemixAddRess);
            } else {
                bindWemixUserStart(wemixUser.getUserId(), accessToken.getAccessToken(), wemixUser.getAddress());
            }
        }

        @Override
        public void WemixGetUserInfoError(WemixError wemixError) {
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WemixGetUserInfoError wemixError:" + wemixError.toJson());
            LTLoading.stop_Loading();
            mWemixToken = "";
            mWemixUid = "";
            mWemixAddRess = "";
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                String erroreMsg = "errore";
                if (wemixError != null) {
                    erroreMsg = wemixError.getMessage();
                    Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMinSignResultError erroreMsg:" + erroreMsg);
                }
                // Same routing as authorization errors, but with code 102.
                if (isBindWemix) {
                    LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_getuserinfo, erroreMsg);
                } else {
                    LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_getuserinfo, erroreMsg);
                }
            }
        }

        @Override
        public void WeMinSignResultSuccess(SignResult signResult) {
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMinSignResultSuccess signResult:" + signResult.toJson());
            // Only the first element of the signature list is sent back to the game.
            String wemixSign = (String) signResult.getSignatures().get(0);
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMinSignResultSuccess wemixSign:" + wemixSign);
            LTLoading.stop_Loading();
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                // The success payload pairs the signature with the cached token, address and user
                // id, so the game receives them all in one JSON string.
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("accessToken", mWemixToken);
                    jObject.put("address", mWemixAddRess);
                    jObject.put("sign", wemixSign);
                    jObject.put("userID", mWemixUid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Success, jObject.toString());
            }
        }

        @Override
        public void WeMinSignResultError(WemixError wemixError) {
            Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMinSignResultError wemixError:" + wemixError.toJson());
            LTLoading.stop_Loading();
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                String erroreMsg = "errore";
                if (wemixError != null) {
                    erroreMsg = wemixError.getMessage();
                    Logs.fi("LTBaseSDKLog", " mLTBaseWeMixCallBack WeMinSignResultError erroreMsg:" + erroreMsg);
                }
                // Signing errors are always reported under WeMixSign with code 103, whatever mode
                // flag is set.
                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail, erroreMsg);
            }
        }
    };

//======================================================================================================================
//====================================================绑定和授权网络回调======================================================
//======================================================================================================================

    private LTBase_net_BingWemix.OnCompleteListener mBingWemixOnCompleteListener = new LTBase_net_BingWemix.OnCompleteListener() {

        @Override
        public void onComplete_bindWemixUserSuccess(String wemixToken) {
            Logs.i("LTBaseSDKLog", " mBingWemixOnCompleteListener onComplete_bindWemixUserSuccess");
            // The bindWemix analytics event is sent only when the last query showed no existing
            // binding. A re-binding after token expiry therefore is not counted again.
            if (!isCurrentUserBind) {
                Logs.i("LTBaseSDKLog", " LTBaseSendAnalyticsInfoLog 绑定wemix 的打点");
                HashMap<String, Object> mWemixnData = new HashMap<String, Object>();
                LTAnalyticsChannelsManage.getInstance().LTBaseSendAnalyticsInfoLog("", "bindWemix", mWemixnData);
            }
            // In bind mode the flow ends with a wemixBind true report. Otherwise the newly bound
            // token and address, cached by WemixGetUserInfoSuccess, go to signing.
            if (isBindWemix) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("wemixBind", true);
                    jObject.put("accessToken", mWemixToken);
                    jObject.put("address", mWemixAddRess);
                    jObject.put("userID", mWemixUid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Success, jObject.toString());
            } else {
                wemixSign(mWemixToken, mWemixAddRess);
            }
        }

        @Override
        public void onComplete_queryWemixUserTokenSuccess(boolean expire, String wemixToken, boolean thirdBind, String wemixAddress, String wemixUid, boolean wemixBind) {
            // Server values overwrite the cache even when they are about to be replaced by a fresh
            // authorization.
            mWemixToken = wemixToken;
            mWemixUid = wemixUid;
            mWemixAddRess = wemixAddress;
            Logs.i("LTBaseSDKLog", " mBingWemixOnCompleteListener onComplete_queryWemixUserTokenSuccess expire:" + expire + " thirdBind:" + thirdBind
                    + " wemixAddress:" + wemixAddress + " wemixUid:" + wemixUid + " wemixBind:" + wemixBind);

            // Stored for WemixGetUserInfoSuccess and onComplete_bindWemixUserSuccess, which run
            // later in the same flow.
            isCurrentUserBind = wemixBind;
            isCurrentUserExpire = expire;

            // Check mode reports the bind state as JSON with code 100 in both cases; only the
            // wemixBind value differs.
            if (isCheckBindWemix) {
                if (!wemixBind) {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        JSONObject jObject = new JSONObject();
                        try {
                            jObject.put("wemixBind", false);
                            jObject.put("accessToken", mWemixToken);
                            jObject.put("address", mWemixAddRess);
                            jObject.put("userID", mWemixUid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_CheckBindWemix, wemix_callback_sign_Success, jObject.toString());
                    }
                } else {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        JSONObject jObject = new JSONObject();
                        try {
                            jObject.put("wemixBind", true);
                            jObject.put("accessToken", mWemixToken);
                            jObject.put("address", mWemixAddRess);
                            jObject.put("userID", mWemixUid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_CheckBindWemix, wemix_callback_sign_Success, jObject.toString());
                    }
                }
            } else {
                if (isBindWemix) {
                    if (!wemixBind) {
                        //触发绑定wemix账号
                        if (userIsspeedyLogin() && thirdBind) {
                            touristBingOtherAccount();
                        } else {
                            firstBindWemix();
                        }
                    } else if (expire) {
                        //如果过期了 需要重新调用获取token
                        wemixAuth();
                    } else {
                        //已绑定
                        JSONObject jObject = new JSONObject();
                        try {
                            jObject.put("wemixBind", true);
                            jObject.put("accessToken", mWemixToken);
                            jObject.put("address", mWemixAddRess);
                            jObject.put("userID", mWemixUid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Success, jObject.toString());
                    }
                } else {
                    // The sign flow uses the same binding and expiry steps as bind mode, but a
                    // bound, unexpired user goes straight to signing with the server's token and
                    // address.
                    if (!wemixBind) {
                        //触发绑定wemix账号
                        if (userIsspeedyLogin() && thirdBind) {
                            touristBingOtherAccount();
                        } else {
                            firstBindWemix();
                        }
                    } else if (expire) {
                        //如果过期了 需要重新调用获取token
                        wemixAuth();
                    } else {
                        //已绑定 则触发wemix签名
                        wemixSign(wemixToken, wemixAddress);
                    }
                }
            }
        }

        @Override
        public void onComplete_Fail(int type, int code, String message) {
            Logs.i("LTBaseSDKLog", " mBingWemixOnCompleteListener onComplete_Fail type:" + type + " code:" + code + " message:" + message);
            // Type 1 is a failed token query: the cache is cleared and code 106 goes out under the
            // active mode's name. Any other type is a binding failure (105), reported under
            // BindWemix in bind mode and under WeMixSign otherwise.
            if (type == 1) {
                //查询失败 传递错误码到接入游戏端
                mWemixToken = "";
                mWemixUid = "";
                mWemixAddRess = "";
                if (isCheckBindWemix) {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_CheckBindWemix, wemix_callback_sign_Fail_ueryUser, message);
                    }
                } else if (isBindWemix) {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_ueryUser, message);
                    }
                } else {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_ueryUser, message);
                    }
                }
            } else {
                if (isBindWemix) {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_bing, message);
                    }
                } else {
                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                        LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_bing, message);
                    }
                }
            }
        }
    };

    //======================================================================================================================
    //====================================================WEMIX网络调用======================================================
    //======================================================================================================================

    private void ueryWemixUserToken() {
        Logs.fi("LTBaseSDKLog", " ueryWemixUserToken start");
        // A new request object is built per call with the shared listener, so its results always
        // arrive in mBingWemixOnCompleteListener.
        mLTBase_OverseaGlobal_BingWemix = new LTBase_net_BingWemix(LTBaseDataCollector.getInstance().getmActivity(), mBingWemixOnCompleteListener);
        mLTBase_OverseaGlobal_BingWemix.ueryWemixUserTokenStart();
    }

    private void bindWemixUserStart(String userID, String accessToken, String address) {
        Logs.fi("LTBaseSDKLog", " bindWemixUserStart start");
        // Sends the authorized Wemix identity to the server; success arrives in
        // onComplete_bindWemixUserSuccess and failure in onComplete_Fail with a type other than 1.
        mLTBase_OverseaGlobal_BingWemix = new LTBase_net_BingWemix(LTBaseDataCollector.getInstance().getmActivity(), mBingWemixOnCompleteListener);
        mLTBase_OverseaGlobal_BingWemix.bindWemixUserStart(userID, accessToken, address);
    }

    private void wemixAuth() {
        Logs.fi("LTBaseSDKLog", " wemixAuth start");
        // Starts authorization through the wrapper; its result arrives later through
        // mLTBaseWeMixCallBack.
        LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"), false);
        mLTBase_oversea_wemixLogin.wemixGetUserInfo();
        LTLoading.stop_Loading();
    }

    private void wemixSign(String accessToken, String address) {
        LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"), false);
        // When LTSDKUtils.isEmpty reports either the token or the address as empty, the wrapper
        // overload without them is used. Otherwise both are passed along with the stored sign
        // parameters.
        if (LTSDKUtils.isEmpty(accessToken) || LTSDKUtils.isEmpty(address)) {
            mLTBase_oversea_wemixLogin.wemixSign(wemixNonce, wemixContract, wemixAmount, wemixnMethod, wemixColumn);
        } else {
            mLTBase_oversea_wemixLogin.wemixSign(accessToken, address, wemixNonce, wemixContract, wemixAmount, wemixnMethod, wemixColumn);
        }
        LTLoading.stop_Loading();
    }

    //======================================================================================================================
    //====================================================账号绑定======================================================
    //======================================================================================================================
    private void touristBingOtherAccount() {
        Logs.i("LTBaseSDKLog", "  touristBingOtherAccount  start ");
        // Two-button dialog that offers to bind the current game account before Wemix binding.
        // Confirm opens the binding page in a webview, and cancel reports code 108 under the
        // active mode's name.
        new LTTip(LTBaseDataCollector.getInstance().getmActivity(),
                false,
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "lt_wemix_firstbindwemix_tip_ok"),
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_cancel"),
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "lt_wemix_bindotheraccount_tip"),
                new LTTip.OnTipClickListener() {

                    @Override
                    public void onClickConfirm() {
                        Logs.i("LTBaseSDKLog", "  touristBingOtherAccount  onClickConfirm start ");
                        // The close callback reports code 108 only when the webview closed without
                        // the bindwebview_close command, that is, when the user left the page
                        // themselves.
                        mLTAccountLoginWebview = new LTAccountLoginWebview(LTBaseDataCollector.getInstance().getmActivity(), new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {
                            @Override
                            public void Close_Webview() {
                                Logs.i("LTBaseSDKLog", "  touristBingOtherAccount  onClickConfirm Close_Webview ");
                                if (!isBindClose) {//是否点击的关闭按钮
                                    if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                                        if (isCheckBindWemix) {
                                            LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_CheckBindWemix, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
                                        } else if (isBindWemix) {
                                            LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
                                        } else {
                                            LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
                                        }
                                    }
                                }
                            }
                        });
                        // The binding page URL is the SDK page base URL from the network init data
                        // with "/ucenter/bind" appended.
                        String WamixBingUrl = LTBaseDataCollector.getInstance().getNetInitData().getSdkPageUrl() + "/ucenter/bind";
                        // Reset before showing so a close triggered by an earlier
                        // bindwebview_close does not suppress the cancel report for this page.
                        isBindClose = false;
                        mLTAccountLoginWebview.show_webview(WamixBingUrl);
                    }

                    @Override
                    public void onClickCancel() {
                        // Same routing as the webview close callback: check, then bind, then sign.
                        if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                            if (isCheckBindWemix) {
                                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_CheckBindWemix, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
                            } else if (isBindWemix) {
                                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
                            } else {
                                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_bindaccount_cancel, "errore");
                            }
                        }
                    }
                }).show();
    }

    /**
     * Public so the firstBindWemix command can open the prompt directly. Confirm starts Wemix
     * authorization, and cancel reports code 107.
     */
    public void firstBindWemix() {
        Logs.i("LTBaseSDKLog", "  firstBindWemix  start ");
        new LTTip(LTBaseDataCollector.getInstance().getmActivity(),
                false,
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "lt_wemix_firstbindwemix_tip_ok"),
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "lt_wemix_firstbindwemix_tip_cancel"),
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "lt_wemix_firstbindwemix_tip"),
                new LTTip.OnTipClickListener() {

                    @Override
                    public void onClickConfirm() {
                        // Authorization leads to WemixGetUserInfoSuccess, which then binds or
                        // signs depending on the last query's flags.
                        wemixAuth();
                    }

                    @Override
                    public void onClickCancel() {
                        if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                            // Unlike the account prompt, this cancel path has no check-mode
                            // branch, so check mode reports under WeMixSign.
                            if (isBindWemix) {
                                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_BindWemix, wemix_callback_sign_Fail_bindwemix_cancel, "errore");
                            } else {
                                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(LTBase_MethodName_WeMixSign, wemix_callback_sign_Fail_bindwemix_cancel, "errore");
                            }
                        }
                    }
                }).show();
    }

    private boolean userIsspeedyLogin() {
        // True only when LTAccount.checkUserType() is false and the current user has no bound
        // platform entries.
        return !LTAccount.checkUserType() && !LTBaseIsCurrentAccounBinded();
    }

    public boolean LTBaseIsCurrentAccounBinded() {
        // Returns false when there is no user info, when the bind-platform array is null, or when
        // it is empty; any entry at all counts as bound.
        if (LTBaseDataCollector.getInstance().getUserInfo() != null) {
            JSONArray mBindArray = LTBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId();
            if (mBindArray != null && mBindArray.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the open account-binding webview so the bindwebview_close command can close it; the
     * command sets it to null after closing.
     */
    private LTAccountLoginWebview mLTAccountLoginWebview;
    /**
     * True while a close made by the bindwebview_close command is in progress, which suppresses
     * the cancel report in Close_Webview.
     */
    private boolean isBindClose = false;

}
