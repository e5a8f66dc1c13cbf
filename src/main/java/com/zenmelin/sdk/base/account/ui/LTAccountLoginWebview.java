/*
 * Hosts the H5 login, register, switch-account and user-center page as one shared dialog and
 * answers the page's JS bridge calls, all registered by init. A login reaches the SDK in one of
 * three ways: through invokeSdkUserLogin (a server request), through a third-party channel, or
 * through the page's own invokeSdkLoginSuccess or invokeSdkRegisterNotify. Every path stores the
 * user with loginDone. The first two then call nextLoginStep, which loads any page still needed in
 * this dialog or calls finishLogin; the page-side path waits for invokeSdkLoginFinished. The flags
 * isLoginPage, isLoginReported, isSwittch and isWaitActivate let closeDialog tell a finished login
 * from a cancelled one.
 */
package com.zenmelin.sdk.base.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNet;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetCreateRandomDeviceId;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLogin;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLoginQuick;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.bean.LTInitDataInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册、切换账号及用户中心的 H5 页面。页面通过 JS 接口完成登录后，由这里保存账号并回调游戏。
 */
public class LTAccountLoginWebview extends LTAccountWebview {

    /**
     * The shared page. getInstance builds it without a close callback, and onStop clears it.
     */
    private static LTAccountLoginWebview instance;

    /** Opened to switch account: a login ends in SwitchingLoginSuccess. */
    private boolean isSwittch = false;
    /** Opened by show_webview_login: closing it before a login was reported ends the login. */
    private boolean isLoginPage = false;
    /**
     * Set by finishLogin just before it closes the dialog so that this close is not sent as a
     * cancel; show_webview_login clears it for each new login page.
     */
    private boolean isLoginReported = false;
    /** The login waits for the activation page (LTPromptWebview.ISPromptPostFlow 3/4). */
    private boolean isWaitActivate = false;
    /** The user data handed to the game's login callback. */
    private String mLoginInfo;

    /**
     * The context is used only when the instance is built; later calls ignore it until onStop
     * drops the instance.
     */
    public static LTAccountLoginWebview getInstance(Context context) {
        if (instance == null) {
            instance = new LTAccountLoginWebview(context, null);
        }
        return instance;
    }

    public LTAccountLoginWebview(Context context, ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, callback);
        // Only an Activity context fills mActivity; any other context leaves it unchanged here.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public void SetisSwittch(boolean swittch) {
        isSwittch = swittch;
    }

    public void show_webview_login(String url) {
        show_webview_login(url, null);
    }

    /**
     * Clearing isLoginReported makes a close before the next login count as a cancel;
     * loginResultData is passed on to show_webview unchanged.
     */
    public void show_webview_login(String url, JSONObject loginResultData) {
        isLoginPage = true;
        isLoginReported = false;
        show_webview(url, loginResultData);
    }

    @Override
    public void init() {
        // Each call below registers one named bridge handler; the five user-notify names share one
        // handler body, and the two third-channel names share another that differs by the login
        // flag.
        super.init();
        invokeSdkUserLogin();
        invokeSdkLoginSuccess();
        invokeSdkLoginFinished();
        invokeSdkRegisterNotify();
        invokeSdkGetFastLoginDeviceId();
        invokeSdkGetLoginedUsers();
        invokeSdkDelUser();
        invokeSdkUserNotify("invokeSdkUserBindNotify");
        invokeSdkUserNotify("invokeSdkUserUnBindNotify");
        invokeSdkUserNotify("invokeSdkUserUpgradeNotify");
        invokeSdkUserNotify("invokeSdkUserModifyNickNameNotify");
        invokeSdkUserNotify("invokeSdkUserModifyPasswordNotify");
        invokeSdkThirdChannel("invokeSdkThirdLogin", true);
        invokeSdkThirdChannel("invokeSdkBindThirdUser", false);
        invokeSdkUnreadMessageStatus();
        invokeSdkDownloadGame();
    }

    @Override
    public void closeDialog() {
        // endLogin holds for a login page with no reported login, unless it waited for activation
        // and the prompt has already cleared ISPromptPostFlow. Example: waiting with
        // ISPromptPostFlow still 3 gives endLogin true and resets the flow to 0; waiting with the
        // flow already 0 sends no cancel.
        boolean endLogin = isLoginPage && !isLoginReported
                && !(isWaitActivate && LTPromptWebview.ISPromptPostFlow == 0);
        // Read before the flags are cleared below, because the choice of callback after
        // super.closeDialog depends on it.
        boolean switching = isSwittch;
        if (isWaitActivate && LTPromptWebview.ISPromptPostFlow != 0) {
            LTPromptWebview.ISPromptPostFlow = 0;
        }
        // The flags are reset before super.closeDialog so the same instance starts clean the next
        // time it is shown.
        isLoginPage = false;
        isSwittch = false;
        isWaitActivate = false;
        super.closeDialog();
        if (endLogin) {
            // the page was left without a login: the game hears of it and may start login again
            String msg = LTRhelperUtil.getString(getContext(), "ltbase_account_login_cancel");
            // Both callbacks get code 11 with the cancel text, and only after the dialog has
            // closed.
            if (switching) {
                LTBaseUnionCallBack.SwitchingLoginFail(11, msg);
            } else {
                LTBaseUnionCallBack.LoginCancel(11, msg);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // the web view is destroyed with the dialog: the next getInstance builds a new page
        if (instance == this) {
            instance = null;
        }
    }

    /************** login steps **************/

    /** Stores the user a login returned (server or page format) and goes on with the login. */
    private void loginDone(JSONObject data, String pwd, boolean serverData) throws JSONException {
        // serverData picks the parser: the server reply shape for invokeSdkUserLogin, and the page
        // shape for the page's own notifications.
        LTUserInfo user = new LTUserInfo();
        if (serverData) {
            user.praseToBaseInfo_Server(data);
        } else {
            user.praseToBaseInfo_Web(data);
        }
        // pwd is null for guests and page logins, which keeps whatever password the parser
        // produced.
        if (pwd != null) {
            user.setUserPwd(pwd);
        }
        user.setUserLoginFlag(LTUserInfo.USER_LOGIN_AUTOM);
        // The stored type comes from getCurrentUserType through userTypeOf, as in the notify and
        // channel handlers.
        user.setUserType(userTypeOf(user.getCurrentUserType()));
        LTUserInfoDatabase.save(getContext(), user);
        // nextLoginStep and finishLogin read the user back from the collector, so it must be set
        // here first.
        LTBaseDataCollector.getInstance().setUserInfo(user);
        // mLoginInfo takes the JSON's "data" object when it has one, else the JSON itself; for the
        // full reply from LTBaseAccountNetLogin this is its "data" object.
        mLoginInfo = (data.has("data") ? data.getJSONObject("data") : data).toString();
    }

    /** The pages a fresh login still needs (activation, upgrade, phone, identity), else the end. */
    private void nextLoginStep() {
        LTUserInfo user = LTBaseDataCollector.getInstance().getUserInfo();
        LTInitDataInfo initData = LTBaseDataCollector.getInstance().getNetInitData();
        String identity = user.getUserIdentity();
        String url = null;
        // Only the first matching check picks a page: login limit 3 shows the activation prompt,
        // an other-channel user or an upgradable guest shows the upgrade page, a required phone
        // bind shows the bind page, and an unverified identity shows the identity page.
        if (user.getUserLoginIsLimit() == 3) {
            url = initData.getCdkPromptUrl();
            isWaitActivate = true;
            LTBaseDataCollector.getInstance().setmRenturnLoginUserInfo(mLoginInfo);
            // 4 marks a switch and 3 a login waiting for activation; the login info is kept in the
            // collector for that later step, and closeDialog clears the flow if this page closes
            // first.
            LTPromptWebview.ISPromptPostFlow = isSwittch ? 4 : 3;
        } else if (user.getUserType() == LTUserInfo.USER_TYPE_OtherUser
                || (user.getUserType() == LTUserInfo.USER_TYPE_Tourist && LTBaseDataCollector.getInstance().isGuestUpgrade())) {
            url = initData.getAccountUpgradeUrl();
        } else if (user.getUserBindPhoneisNeed() == 1) {
            url = initData.getAccountBindUrl();
        } else if (("0".equals(identity) || "-1".equals(identity)) && initData.getIdentityAuth() != 0) {
            url = initData.getIdentityAuthUrl();
        }
        // When no page is needed, or the init data gives an empty address, the login ends now;
        // otherwise the next page loads in this same dialog with the login flags left as they are.
        if (LTSDKUtils.isEmpty(url)) {
            finishLogin();
        } else {
            show_webview(url, null);
        }
    }

    /** Closes the page and reports the logged-in user to the game. */
    private void finishLogin() {
        LTUserInfo user = LTBaseDataCollector.getInstance().getUserInfo();
        // When no login step has set mLoginInfo, the current user is converted to the page format
        // instead.
        String info = mLoginInfo != null ? mLoginInfo : JSpraseToBaseInfo(user).toString();
        // isSwittch is copied and isLoginReported set before closeDialog, because closeDialog
        // clears isSwittch and would otherwise send a cancel.
        boolean switching = isSwittch;
        isLoginReported = true;
        closeDialog();
        String sessionId = LTBaseDataCollector.getInstance().getNetInitData().getSessionId();
        if (switching) {
            LTBaseUnionCallBack.SwitchingLoginSuccess(sessionId, info);
        } else {
            LTBaseUnionCallBack.LoginSuccess(sessionId, info);
        }
        // The floating button is initialised and shown after each reported login.
        LTBaseFloatManager.getInstance().init();
        LTBaseFloatManager.getInstance().show();
    }

    /**
     * Page data arrives encoded, so it is decoded before the JSON is built; a decode or parse
     * failure reaches the caller as an exception.
     */
    private static JSONObject parse(String data) throws JSONException {
        return new JSONObject(LTSDKUtils.WebViewDataDeCode(data));
    }

    /**
     * Every answer is encoded before it goes back; a null callback means the page expects no
     * answer.
     */
    private static void reply(CallBackFunction function, String result) {
        if (function != null) {
            function.onCallBack(LTSDKUtils.WebViewDataEnCode(result));
        }
    }

    /**
     * errorCode is sent as a string and a null msg becomes empty. Example: result("0", 14, text)
     * gives {status:"0", errorCode:"14", errorDesc:text}.
     */
    private static String result(String status, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("errorCode", String.valueOf(code));
            json.put("errorDesc", msg == null ? "" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /************** JS handlers **************/

    /**
     * Login asked by the page: {userName, password} for an account, or {loginType:"speedyLogin"} for
     * a guest. Replies {status:"1"} and goes on with the login, or {status:"0", errorCode, errorDesc}
     * for the page to show (wrong password, unknown user...).
     */
    protected void invokeSdkUserLogin() {
        mWebView.registerHandler("invokeSdkUserLogin", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                final String userName, pwd;
                final boolean guest;
                // Any exception while reading the fields, bad JSON included, is answered as a
                // parameter error with code 14.
                try {
                    JSONObject json = parse(data);
                    guest = LTSDKUtils.getJsonString(json, "loginType").startsWith("speedy");
                    userName = LTSDKUtils.getJsonString(json, "userName");
                    pwd = LTSDKUtils.getJsonString(json, "password");
                } catch (Exception e) {
                    reply(function, result("0", 14, LTRhelperUtil.getString(getContext(), "ltbase_account_login_params_error")));
                    return;
                }
                // A guest needs no name or password; an account login with either one empty gets
                // code 14 without a request.
                if (!guest && (LTSDKUtils.isEmpty(userName) || LTSDKUtils.isEmpty(pwd))) {
                    reply(function, result("0", 14, LTRhelperUtil.getString(getContext(), "ltbase_account_login_params_error")));
                    return;
                }
                // Both Success and Fail below stop this loading view before they answer.
                LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
                        LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_net_login_loading"), false);
                LTBaseAccountNet.Account_Net_callback callback = new LTBaseAccountNet.Account_Net_callback() {
                    @Override
                    public void Success(String userId, JSONObject reply) {
                        LTLoading.stop_Loading();
                        Logs.i("LTBaseSDKLog", "invokeSdkUserLogin Success userId = " + userId);
                        try {
                            // A guest's password is not stored. If loginDone fails, the page gets
                            // -6 and the login goes no further.
                            loginDone(reply, guest ? null : pwd, true);
                        } catch (Exception e) {
                            Logs.i("LTBaseSDKLog", "invokeSdkUserLogin parse e = " + e);
                            reply(function, result("0", -6, LTRhelperUtil.getString(getContext(), "ltbase_account_login_params_error")));
                            return;
                        }
                        // The page is answered before nextLoginStep, which may close this dialog
                        // or load another page in it.
                        reply(function, result("1", 0, ""));
                        nextLoginStep();
                    }

                    @Override
                    public void Fail(int code, String msg) {
                        LTLoading.stop_Loading();
                        Logs.i("LTBaseSDKLog", "invokeSdkUserLogin Fail code = " + code + " msg = " + msg);
                        // The failure is counted, and the server's code and message go to the page
                        // unchanged so it can show them.
                        LTStatisticsEntry.getInstance().sendAccountLogonFail(String.valueOf(code), msg, msg);
                        reply(function, result("0", code, msg));
                    }
                };
                if (guest) {
                    LTBaseAccountNetLoginQuick quick = new LTBaseAccountNetLoginQuick(getContext(), callback);
                    quick.setLoginNetCallback(null);
                    // A guest logs in with the random device id stored on this device.
                    quick.Login_Quick(LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(getContext()));
                } else {
                    // Success then gets the full server reply, and loginDone keeps its "data"
                    // object as the login info.
                    new LTBaseAccountNetLogin(getContext(), callback).Login(userName, pwd, true);
                }
            }
        });
    }

    /** The page logged a user in itself: {user in the page format}. The page ends with invokeSdkLoginFinished. */
    protected void invokeSdkLoginSuccess() {
        mWebView.registerHandler("invokeSdkLoginSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = parse(data);
                    // Only stores the user as current; the report to the game comes when the page
                    // calls invokeSdkLoginFinished.
                    loginDone(json, null, false);
                    reply(function, "true");
                } catch (Exception e) {
                    Logs.i("LTBaseSDKLog", "invokeSdkLoginSuccess e = " + e);
                    reply(function, "false");
                }
            }
        });
    }

    /** The page's login flow is over: report the logged-in user, or the cancel when there is none. */
    protected void invokeSdkLoginFinished() {
        mWebView.registerHandler("invokeSdkLoginFinished", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                reply(function, "true");
                // isLogin picks between reporting the stored user and a plain close, which sends
                // the cancel when this was the login page.
                if (LTBaseDataCollector.getInstance().isLogin()) {
                    finishLogin();
                } else {
                    closeDialog();
                }
            }
        });
    }

    /** The page registered a new account and is logged in with it: {user in the page format}. */
    protected void invokeSdkRegisterNotify() {
        mWebView.registerHandler("invokeSdkRegisterNotify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    loginDone(parse(data), null, false);
                    // A registration is counted only after the user was stored; a parse failure
                    // answers false and counts nothing.
                    LTStatisticsEntry.getInstance().sendAccountRegister();
                    reply(function, "true");
                } catch (Exception e) {
                    Logs.i("LTBaseSDKLog", "invokeSdkRegisterNotify e = " + e);
                    reply(function, "false");
                }
            }
        });
    }

    /** {deviceId}: the guest device id, asked of the server and stored when there is none yet. */
    protected void invokeSdkGetFastLoginDeviceId() {
        mWebView.registerHandler("invokeSdkGetFastLoginDeviceId", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // An id already stored is answered at once. Otherwise one is requested and saved
                // under ltbase_sp_ImplicitLogon as {ImplicitLogin_RandomDeviceId: id}.
                String deviceId = LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(getContext());
                if (!LTSDKUtils.isEmpty(deviceId)) {
                    reply(function, deviceJson(deviceId));
                    return;
                }
                new LTBaseAccountNetCreateRandomDeviceId(getContext(), new LTBaseAccountNet.Account_Net_callback() {
                    @Override
                    public void Success(String newId, JSONObject reply) {
                        JSONObject saved = new JSONObject();
                        try {
                            saved.put(LTUserInfo.ImplicitLogin_RandomDeviceId, newId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LTSDKSPUtil.put(getContext(), "ltbase_sp_ImplicitLogon", saved.toString());
                        reply(function, deviceJson(newId));
                    }

                    @Override
                    public void Fail(int code, String msg) {
                        // A failed request still answers, with an empty deviceId.
                        reply(function, deviceJson(""));
                    }
                }).CreateRandomDeviceId();
            }
        });
    }

    private static String deviceJson(String deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The accounts stored on this device, newest first, in the page format. */
    protected void invokeSdkGetLoginedUsers() {
        mWebView.registerHandler("invokeSdkGetLoginedUsers", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONArray users = new JSONArray();
                List<LTUserInfo> list = LTUserInfoDatabase.getUserInfoList(getContext(), false, false);
                for (LTUserInfo user : list) {
                    // Each stored user is converted to the page format; with no stored users the
                    // answer is "[]".
                    users.put(JSpraseToBaseInfo(user));
                }
                reply(function, users.toString());
            }
        });
    }

    /** Removes a stored account: {userId} or {userName}. */
    protected void invokeSdkDelUser() {
        mWebView.registerHandler("invokeSdkDelUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = parse(data);
                    // userId takes precedence when the page sends both keys.
                    if (json.has("userId")) {
                        LTUserInfoDatabase.deleteforid(getContext(), json.getString("userId"));
                    } else {
                        LTUserInfoDatabase.delete(getContext(), LTSDKUtils.getJsonString(json, "userName"));
                    }
                    reply(function, "true");
                } catch (Exception e) {
                    reply(function, "false");
                }
            }
        });
    }

    /**
     * The current account changed on the page (bind, unbind, upgrade, nickname, password): the user
     * in the page format, or just {nickName} / {password}; stored for the next auto login.
     */
    protected void invokeSdkUserNotify(final String name) {
        mWebView.registerHandler(name, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LTUserInfo user = LTBaseDataCollector.getInstance().getUserInfo();
                try {
                    JSONObject json = parse(data);
                    if (json.has("data")) {
                        json = json.getJSONObject("data");
                    }
                    // With no current user, or one without an id, the page gets false and nothing
                    // is saved.
                    if (user == null || LTSDKUtils.isEmpty(user.getUserID())) {
                        reply(function, "false");
                        return;
                    }
                    // When the userId matches, the whole record is re-read from the page format.
                    // Otherwise only nickName and password are applied; for example,
                    // {nickName:"a"} with no userId changes only the nickname.
                    if (user.getUserID().equals(LTSDKUtils.getJsonString(json, "userId"))) {
                        user.praseToBaseInfo_Web(json);
                        user.setUserType(userTypeOf(user.getCurrentUserType()));
                    } else {
                        if (json.has("nickName")) {
                            user.setUserNick(json.getString("nickName"));
                        }
                        if (json.has("password")) {
                            user.setUserPwd(json.getString("password"));
                        }
                    }
                    // Saved so the next auto login uses the changed account.
                    LTUserInfoDatabase.save(getContext(), user);
                    Logs.i("LTBaseSDKLog", name + " userId = " + user.getUserID());
                    reply(function, "true");
                } catch (Exception e) {
                    Logs.i("LTBaseSDKLog", name + " e = " + e);
                    reply(function, "false");
                }
            }
        });
    }

    /**
     * Third-party login or bind, {type} being the channel's function name (GoogleLogin, FBLogin,
     * GoogleBind...): the channel's result goes back to the page; a successful login goes on here.
     */
    protected void invokeSdkThirdChannel(final String name, final boolean isLogin) {
        mWebView.registerHandler(name, new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                String type;
                try {
                    type = parse(data).getString("type");
                } catch (Exception e) {
                    // Data that is not JSON with a "type" key is taken, after decoding, as the
                    // type name itself.
                    type = LTSDKUtils.WebViewDataDeCode(data);
                }
                Logs.i("LTBaseSDKLog", name + " type = " + type);
                LTChannelsManage.getInstance().Channel_Extend(type, new HashMap<String, Object>(), new LTBaseExtendListener() {
                    @Override
                    public void extendListener(String funName, String... values) {
                        // The channel's first value goes back to the page unchanged, or an empty
                        // string when it sends none.
                        String result = values != null && values.length > 0 ? values[0] : "";
                        reply(function, result);
                        // Only the login handler goes on, and only when the channel reports a
                        // verified login.
                        if (isLogin && channelLoginOk(result)) {
                            LTUserInfo user = LTBaseDataCollector.getInstance().getUserInfo();
                            // channelLoginOk already checked isLogin, so the collector holds the
                            // channel's user here.
                            user.setUserLoginFlag(LTUserInfo.USER_LOGIN_AUTOM);
                            user.setUserType(userTypeOf(user.getCurrentUserType()));
                            LTUserInfoDatabase.save(getContext(), user);
                            mLoginInfo = JSpraseToBaseInfo(user).toString();
                            nextLoginStep();
                        }
                    }
                });
            }
        });
    }

    /** The channel reports a verified login as {status:"0", reset:"0", data}. */
    private static boolean channelLoginOk(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optString returns "" for a missing key. Example: {status:"0", reset:"0"} with a
            // logged-in collector gives true; any other status, a missing field, or non-JSON gives
            // false.
            return "0".equals(json.optString("status")) && "0".equals(json.optString("reset"))
                    && LTBaseDataCollector.getInstance().isLogin();
        } catch (Exception e) {
            return false;
        }
    }

    /** The page tells whether the user has unread messages: {status}. */
    protected void invokeSdkUnreadMessageStatus() {
        mWebView.registerHandler("invokeSdkUnreadMessageStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The status is only logged, and the page always gets true.
                Logs.i("LTBaseSDKLog", "invokeSdkUnreadMessageStatus data = " + LTSDKUtils.WebViewDataDeCode(data));
                reply(function, "true");
            }
        });
    }

    /** Opens a game's download address in the browser: {url} or the address itself. */
    protected void invokeSdkDownloadGame() {
        mWebView.registerHandler("invokeSdkDownloadGame", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String url = LTSDKUtils.WebViewDataDeCode(data);
                try {
                    JSONObject json = new JSONObject(url);
                    // downloadUrl wins over url. Non-JSON text, or JSON with neither key, leaves
                    // the decoded text itself as the address.
                    url = json.has("downloadUrl") ? json.getString("downloadUrl") : json.getString("url");
                } catch (Exception e) {
                    // the address itself
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is needed because getContext need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    reply(function, "true");
                } catch (Exception e) {
                    Logs.i("LTBaseSDKLog", "invokeSdkDownloadGame e = " + e);
                    reply(function, "false");
                }
            }
        });
    }
}
