/*
 * Static entry points that channel code calls with the results of init, login, account switch,
 * logout, payment, exit, agreement and account binding, each relaying the outcome to the game. The
 * login, switch and payment handlers run in the same order. They clear the in-progress flag on
 * LTBaseDataCollector, stop the loading indicator, report a numeric stage and a success flag to
 * LTChannelsManage, record statistics, and then call the game's union listener with a result code
 * if one is registered. The stages are 0 init, 1 login, 2 payment, 3 logout and 4 switch. All
 * shared state lives in the LTBaseDataCollector singleton: current user, role and charge info, the
 * activity, both heartbeats and every listener. Login and switch success build the game's user
 * object from that stored state, not from the tokenId argument.
 */
package com.zenmelin.sdk.base;

import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.account.net.LTBaseAccountEventNet;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.floatview.LTBaseFloatView;
import com.zenmelin.sdk.base.logo.LTBaseLogoScreenActivity;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaChannelsManage;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 渠道回调
 */
public class LTBaseUnionCallBack {

    /**
     * Reports init success: it sends the 3002 SDK event, tells the channel manager that stage 0
     * succeeded, and passes code 1 with an empty message to the game. Without a union listener
     * only the event, the log and the channel notification happen.
     */
    public static void InitSuccess() {
        LTStatisticsEntry.getInstance().sendSdkEventLog("3002", "sdk-init-succes", null);
        Logs.fi("LTBaseSDKLog", " LTBaseUnionCallBack InitSuccess");
        LTChannelsManage.getInstance().callBackGameToChannels(0, true);
        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKInitCallBack(1, "");
        }
    }

    /**
     * Unlike InitSuccess, this records a custom point carrying the code and message, then reports
     * stage 0 failure to the channels and gives the game code 2 with the raw message.
     */
    public static void InitFail(int code, String message) {

        Logs.fi("LTBaseSDKLog", " LTBaseUnionCallBack InitFail code = " + code + " message = " + message);

        LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                "sdkclient_init_fail",
                "初始化失败",
                "初始化", "初始化",
                " 返回初始化失败 code:" + code + " message:" + message);

        LTChannelsManage.getInstance().callBackGameToChannels(0, false);

        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKInitCallBack(2, message);
        }
    }

    /**
     * Clears isExecuteLogin so another login can be started, stops loading and reports stage 1
     * failure. The game gets code 5 with the code appended to the message, for example message
     * "timeout" and code 7 become "timeout code = 7", and a null user object.
     */
    public static void LoginFail(int code, String message) {

        LTBaseDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(1, false);
        //登录失败事件统计
        LTStatisticsEntry.getInstance().sendAccountLogonFail(String.valueOf(code),message,message);

        Logs.fi("LTBaseSDKLog", " LTBaseUnionCallBack LoginFail code = " + code + " message = " + message);


        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKLoginCallBack(5, message + " code = " + code, null);
        }

        // The native notice prompt flag is reset at the end of every login and switch outcome
        // handled here.
        LTBaseNativeNoticeManage.ISPromptstart = false;
    }

    /**
     * Cancel follows the failure path, including the same logon-fail statistics event, and differs
     * only in returning code 6 instead of 5.
     */
    public static void LoginCancel(int code, String message) {
        LTBaseDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(1, false);

        Logs.fi("LTBaseSDKLog", " LTBaseUnionCallBack LoginCancel code = " + code + " message = " + message);
        //登录失败事件统计
        LTStatisticsEntry.getInstance().sendAccountLogonFail(String.valueOf(code),message,message);

        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKLoginCallBack(6, message + " code = " + code, null);
        }

        LTBaseNativeNoticeManage.ISPromptstart = false;
    }

    /**
     * Clears the in-progress flag, stores the raw userInfo string, resets the role, builds an
     * LTGameUserData from the collector's user and init data, and passes it to the game with code
     * 4. It then logs the completed login and starts the account and statistics heartbeats.
     * tokenId is not read.
     */
    public static void LoginSuccess(String tokenId, String userInfo) {

        LTBaseDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(1, true);

        Logs.fi("LTBaseSDKLog", "LoginSuccess");
        Logs.i("LTBaseSDKLog", " LTBaseUnionCallBack LoginSuccess userInfo = " + userInfo);

        // Keeps the channel's raw user string in the collector so other code can read it back.
        LTBaseDataCollector.getInstance().setmRenturnLoginUserInfo(userInfo);

        Logs.fi("LTBaseSDKLog", "LTAccountEntry, LTAccountLogin  checkActivateCodeSwitch == " +
                LTBaseDataCollector.getInstance().checkActivateCodeSwitch() + " isLimit = " +
                LTBaseDataCollector.getInstance().getUserInfo().getUserLoginIsLimit());

        // Swaps any existing role for a fresh empty LTRoleInfo so role data from a previous
        // session does not carry into this login; if no role was set, it stays null.
        if (LTBaseDataCollector.getInstance().getRoleInfo() != null) {
            LTBaseDataCollector.getInstance().setRoleInfo(null);
            LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
        }

        // Parses userInfo and sets userName to the stored phone or email for those account types.
        // Text that is not valid JSON raises JSONException, which is printed and does not stop the
        // login.
        try {
            JSONObject userInfoJson = new JSONObject(userInfo);
            if (LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")) {
                userInfoJson.put("userName", LTBaseDataCollector.getInstance().getUserInfo().getUserPhone());
            } else if (LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")) {
                userInfoJson.put("userName", LTBaseDataCollector.getInstance().getUserInfo().getUserEmail());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Channel id comes from config and the token from the net init session id, so both must be
        // available before this callback.
        final LTGameUserData gameUserData = new LTGameUserData();
        gameUserData.setChannelid(LTSDKUtils.getCfgValue("channelId"));
        gameUserData.setLogintype(LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        gameUserData.setNickname(LTBaseDataCollector.getInstance().getUserInfo().getUserNick());
        gameUserData.setHeadimg(LTBaseDataCollector.getInstance().getUserInfo().getUserHeadUrl());
        gameUserData.setToken(LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
        gameUserData.setUserServiceCode(LTBaseDataCollector.getInstance().getServicecode());
        // The uid depends on the user version in net init data: version 2 uses getUserID, and any
        // other value, such as 1, uses getUserID_V1.
        if (LTBaseDataCollector.getInstance().getNetInitData().getUserVersionInteger() == 2) {
            gameUserData.setUid(LTBaseDataCollector.getInstance().getUserInfo().getUserID());
        } else {
            gameUserData.setUid(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
        }
        gameUserData.setUsername(LTBaseDataCollector.getInstance().getUserInfo().getUserName());
        // returnJson stays unset when the user has no return JSON.
        if (LTBaseDataCollector.getInstance().getUserInfo().getUserReturnJson() != null) {
            gameUserData.setReturnJson(LTBaseDataCollector.getInstance().getUserInfo().getUserReturnJson().toString());
        }

        gameUserData.setUserDeviceType(LTBaseDataCollector.getInstance().getUserInfo().getUserDeviceType());
        gameUserData.setUserSnid(LTBaseDataCollector.getInstance().getUserInfo().getUserSnid());
        // serviceId is taken from the user's SDK ext params only when they exist and hold a
        // non-empty serviceId. Otherwise the local init serviceId is used, so ext params present
        // without a serviceId also fall back to local init.
        if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getSdkExtParam())){
            gameUserData.setUserServiceId(
                    LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getSdkExtParamInfo("serviceId"))
                            ?LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()
                            :LTBaseDataCollector.getInstance().getUserInfo().getSdkExtParamInfo("serviceId"));
        }else {
            gameUserData.setUserServiceId(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId());
        }

        // An exception while attaching the float view's login notice listener is logged and
        // swallowed, so the game still receives its login callback below.
        try {
            LTBaseFloatView.getInstance(LTBaseDataCollector.getInstance().getmActivity()).loginNoticeListener();
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " LTBaseUnionCallBack LoginSuccess e = " + e.toString());
        }

        // The game is called only after every field of gameUserData has been set.
        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKLoginCallBack(4, "", gameUserData);
        }

        // Logs the completed login as event 32, carrying the login type and the identity id under
        // cardNo.
        HashMap<String, Object> listValues = new HashMap<>();
        listValues.put("loginType", LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        listValues.put("cardNo", LTBaseDataCollector.getInstance().getUserInfo().getIdentityId());
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                LTBaseSDKSendGameInfoLog(
                        "32",
                        "sdkclient_USERLOGIN_COMPLETE",
                        listValues);
        // Starts the account heartbeat, then creates the statistics heartbeat only if none exists.
        // Later logins reuse that instance and call CreateStatisticsHeartBeat on it again.
        LTBaseDataCollector.getInstance().getLTAccountHeartBeat().startHeartbeat();
        if (LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat() == null) {
            LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
        }
        LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().CreateStatisticsHeartBeat();

        LTBaseNativeNoticeManage.ISPromptstart = false;
    }

    /**
     * Reports stage 4 failure to the channels and code 5 to the game's switch callback; unlike
     * LoginFail, no logon-fail statistics event is sent.
     */
    public static void SwitchingLoginFail(int code, String message) {
        LTBaseDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(4, false);
        Logs.fi("LTBaseSDKLog", "SwitchingLoginFail code:" + code);
        Logs.i("LTBaseSDKLog", " LTBaseUnionCallBack SwitchingLoginFail code = " + code + " message = " + message);

        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKSwitchLoginCallBack(5, message + " code = " + code, null);
        }

        LTBaseNativeNoticeManage.ISPromptstart = false;
    }

    /**
     * Mirrors LoginSuccess after first sending the switch account event, and answers through the
     * switch callback with code 4. It does not set serviceId, device type or snid on the user
     * data, and it does not attach the float view login notice listener.
     */
    public static void SwitchingLoginSuccess(String tokenId, String userInfo) {
        new LTBaseAccountEventNet(LTBaseDataCollector.getInstance().getmActivity()).start("switch");//切换账号埋点
        LTBaseDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(4, true);

        Logs.fi("LTBaseSDKLog", "SwitchingLoginSuccess");
        Logs.i("LTBaseSDKLog", " LTBaseUnionCallBack SwitchingLoginSuccess userInfo = " + userInfo);

        LTBaseDataCollector.getInstance().setmRenturnLoginUserInfo(userInfo);

        // Same role reset as in LoginSuccess, so the switched account starts without the previous
        // account's role.
        if (LTBaseDataCollector.getInstance().getRoleInfo() != null) {
            LTBaseDataCollector.getInstance().setRoleInfo(null);
            LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
        }

        try {
            JSONObject userInfoJson = new JSONObject(userInfo);
            if (LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")) {
                userInfoJson.put("userName", LTBaseDataCollector.getInstance().getUserInfo().getUserPhone());
            } else if (LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")) {
                userInfoJson.put("userName", LTBaseDataCollector.getInstance().getUserInfo().getUserEmail());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final LTGameUserData gameUserData = new LTGameUserData();
        gameUserData.setChannelid(LTSDKUtils.getCfgValue("channelId"));
        gameUserData.setLogintype(LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        gameUserData.setNickname(LTBaseDataCollector.getInstance().getUserInfo().getUserNick());
        gameUserData.setHeadimg(LTBaseDataCollector.getInstance().getUserInfo().getUserHeadUrl());
        gameUserData.setToken(LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
        gameUserData.setUserServiceCode(LTBaseDataCollector.getInstance().getServicecode());
        // Same uid choice as LoginSuccess: version 2 uses getUserID, any other version uses
        // getUserID_V1.
        if (LTBaseDataCollector.getInstance().getNetInitData().getUserVersionInteger() == 2) {
            gameUserData.setUid(LTBaseDataCollector.getInstance().getUserInfo().getUserID());
        } else {
            gameUserData.setUid(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
        }
        gameUserData.setUsername(LTBaseDataCollector.getInstance().getUserInfo().getUserName());
        if (LTBaseDataCollector.getInstance().getUserInfo().getUserReturnJson() != null) {
            gameUserData.setReturnJson(LTBaseDataCollector.getInstance().getUserInfo().getUserReturnJson().toString());
        }


        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKSwitchLoginCallBack(4, "", gameUserData);
        }

        HashMap<String, Object> listValues = new HashMap<>();
        listValues.put("loginType", LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
        listValues.put("cardNo", LTBaseDataCollector.getInstance().getUserInfo().getIdentityId());
        // A switch is logged under the same event 32 as a normal login.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                LTBaseSDKSendGameInfoLog(
                        "32",
                        "sdkclient_USERLOGIN_COMPLETE",
                        listValues);
        // Both heartbeats are started here too, so after a switch they run just as after a fresh
        // login.
        LTBaseDataCollector.getInstance().getLTAccountHeartBeat().startHeartbeat();
        if (LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat() == null) {
            LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
        }
        LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().CreateStatisticsHeartBeat();

        LTBaseNativeNoticeManage.ISPromptstart = false;
    }

    /**
     * Sends the logout event, resets the float manager and reports stage 3 success. It then
     * replaces user and role info with empty objects before notifying the float view and the game
     * with code 9. Multimedia channels are un-initialised last, and any exception there is only
     * logged.
     */
    public static void LogoutSuccess() {
        new LTBaseAccountEventNet(LTBaseDataCollector.getInstance().getmActivity()).start("logout");//登出埋点
        LTBaseFloatManager.getInstance().reset();
        Logs.fi("LTBaseSDKLog", " LTBaseUnionCallBack LogoutSuccess ");
        LTChannelsManage.getInstance().callBackGameToChannels(3, true);
        //统计登出事件
        LTStatisticsEntry.getInstance().sendAccountLogout();

        // Replacing the user info with an empty object, rather than leaving null, keeps later
        // getUserInfo() callers supplied; if it was already null it stays null.
        if (LTBaseDataCollector.getInstance().getUserInfo() != null) {
            LTBaseDataCollector.getInstance().setUserInfo(null);
            LTBaseDataCollector.getInstance().setUserInfo(new LTUserInfo());
        }

        if (LTBaseDataCollector.getInstance().getRoleInfo() != null) {
            LTBaseDataCollector.getInstance().setRoleInfo(null);
            LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
        }
        LTBaseFloatView.getInstance(LTBaseDataCollector.getInstance().getmActivity()).logoutNoticeListener();
        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            LTBaseDataCollector.getInstance().getUnionSDKListener().
                    LTBaseSDKLogoutCallBack(9, "");
        }

        try {
            LTMultiMediaChannelsManage.getInstance().unInit(LTBaseDataCollector.getInstance().getmActivity());
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " LTMultiMediaChannelsManage unInit e = " + e.toString());
        }
    }

    /**
     * Logout failure only logs and reports stage 3 failure to the channels; the game listener is
     * not called.
     */
    public static void LogoutFail(int code) {
        Logs.fi("LTBaseSDKLog", "LTBaseUnionCallBack >> LogoutFail  code = " + code);
        LTChannelsManage.getInstance().callBackGameToChannels(3, false);
    }

    /**
     * Handles a failure that carries no order ids: it clears isIsExecutePay, stops loading and
     * reports stage 2 failure. Code 103 goes out as the PaymentCancel analytics event and any
     * other code as payment_fail, both with empty maps.
     */
    public static void PaymentFail(int code) {
        Logs.fi("LTBaseSDKLog", "LTBaseUnionCallBack >> PaymentFail  code = " + code);
        LTBaseDataCollector.isIsExecutePay = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(2, false);

        if (code == 103) {
            HashMap<String, Object> listValues = new HashMap<>();
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                    LTBaseSDKSendAnalyticsInfoLog(
                            "PaymentCancel", listValues);
        } else {
            HashMap<String, Object> listValues = new HashMap<>();
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                    LTBaseSDKSendAnalyticsInfoLog(
                            "payment_fail", listValues);

        }

        // Without a union listener, nothing further happens, not even the custom point. With
        // charge info, the point carries its order id and the game gets code 12 with the prop and
        // order ids; without charge info it gets 12 with empty strings.
        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {

            if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {

                LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                        "sdkclient_rolepay_fail",
                        "支付失败",
                        "支付", "支付",
                        " 返回给研发支付失败code:" + code + " order:" + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());

                // For QR code payments the game is not called; the user sees a tip dialog with the
                // QR order error text instead.
                if (!LTBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment()) {//扫码支付的支付失败由公共层接管
                    LTBaseDataCollector.getInstance().getUnionSDKListener().
                            LTBaseSDKPayCallBack(12,
                                    LTBaseDataCollector.getInstance().getChargeInfo().getPropId(),
                                    LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                } else {
                    LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector
                            .getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_error"));
                }
            } else {
                LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                        "sdkclient_rolepay_fail",
                        "支付失败",
                        "支付", "支付",
                        " 返回给研发支付失败code:" + code);
                LTBaseDataCollector.getInstance().getUnionSDKListener().
                        LTBaseSDKPayCallBack(12, "", "");
            }


        }
    }

    /**
     * Variant for channels that supply the order id (ssid) and prop id (pbid). Only code 103 sends
     * an analytics event, named custom_Cancel payment, and the custom point is recorded even
     * without a listener.
     */
    public static void PaymentFail(int code, String ssid, String pbid) {
        Logs.fi("LTBaseSDKLog", "LTBaseUnionCallBack >> PaymentFail " +
                "  code = " + code + "  ssid = " + ssid + " pbid = " + pbid);
        LTBaseDataCollector.isIsExecutePay = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(2, false);

        if (code == 103) {
            HashMap<String, Object> listValues = new HashMap<>();
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                    LTBaseSDKSendAnalyticsInfoLog(
                            "custom_Cancel payment", listValues);
        }

        LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                "sdkclient_rolepay_fail",
                "支付失败",
                "支付", "支付",
                " 返回给研发支付失败code:" + code + " order:" + ssid);
        // The game gets code 12 with pbid and ssid whether or not charge info exists; the one
        // exception is a QR code charge, which shows the tip instead.
        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
                if (!LTBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment()) {//扫码支付的支付失败由公共层接管
                    LTBaseDataCollector.getInstance().getUnionSDKListener().
                            LTBaseSDKPayCallBack(12, pbid, ssid);
                } else {
                    LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector
                            .getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_error"));
                }
            } else {
                LTBaseDataCollector.getInstance().getUnionSDKListener().
                        LTBaseSDKPayCallBack(12, pbid, ssid);
            }
        }
    }

    /**
     * Reports stage 2 success to the channels and records an unknown-result custom point. It then
     * passes code 16 to the game with the charge's prop and order ids, or with empty strings when
     * there is no charge info.
     */
    public static void PaymentOrderSuccess() {
        Logs.fi("LTBaseSDKLog", "LTBaseUnionCallBack >> PaymentOrderSuccess  ");
        LTBaseDataCollector.isIsExecutePay = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(2, true);

        if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
            if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
                LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                        "sdkclient_rolepay_unknown",
                        "支付结果未知",
                        "支付", "支付",
                        " 返回给研发支付结果未知 " + " order:" + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                // QR code charges show the order-success tip instead of calling the game.
                if (!LTBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment()) {//扫码支付的支付成功由公共层接管
                    LTBaseDataCollector.getInstance().getUnionSDKListener().
                            LTBaseSDKPayCallBack(16,
                                    LTBaseDataCollector.getInstance().getChargeInfo().getPropId(),
                                    LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                } else {
                    LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector
                            .getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_success"));
                }
            } else {
                LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                        "sdkclient_rolepay_unknown",
                        "支付结果未知",
                        "支付", "支付", " 返回给研发支付结果未知 ");
                LTBaseDataCollector.getInstance().getUnionSDKListener().
                        LTBaseSDKPayCallBack(16, "", "");
            }

        }
    }

    /**
     * Unlike the other payment handlers, this sends the custom point and the purchase analytics
     * whether or not a union listener exists; only the code 11 callback needs the listener.
     */
    public static void PaymentSuccess() {

        Logs.fi("LTBaseSDKLog", "LTBaseUnionCallBack >> PaymentSuccess  ");
        LTBaseDataCollector.isIsExecutePay = false;
        LTLoading.stop_Loading();
        LTChannelsManage.getInstance().callBackGameToChannels(2, true);
        if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
            LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                    "sdkclient_rolepay_success",
                    "支付成功",
                    "支付", "支付",
                    " 支付成功 order:" + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());

            // QR code payments show the pay-success tip instead of calling the game, yet still
            // reach the purchase analytics below.
            if (!LTBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment()) {//扫码支付的支付成功由公共层接管
                if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
                    LTBaseDataCollector.getInstance().getUnionSDKListener().
                            LTBaseSDKPayCallBack(11,
                                    LTBaseDataCollector.getInstance().getChargeInfo().getPropId(),
                                    LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                }
            } else {
                LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector
                        .getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_paysuccess"));
            }
            // Analytics use the charge's order id; the branch without charge info passes an empty
            // order id.
            sendPaymentSuccessLog(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
        } else {
            // Concatenating null yields the literal text order:null in the point's detail.
            LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                    "sdkclient_rolepay_success",
                    "支付成功",
                    "支付", "支付",
                    " 支付成功 order:" + null);
            if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
                LTBaseDataCollector.getInstance().getUnionSDKListener().
                        LTBaseSDKPayCallBack(11, "", "");
            }
            sendPaymentSuccessLog("");
        }
    }

    /**
     * Forwards a named extension event and its string arguments to the game's extend listener.
     * When none is set, it only writes a log asking the game to register through
     * LTBaseSDKSetExtendListener.
     */
    public static void ExtendListener(String name, String... object) {
        Logs.i("LTBaseSDKLog", "LTBaseUnionCallBack >> ExtendListener  ");
        if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
            LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(name, object);
        } else {
            Logs.f("LTBaseSDKLog", " ExtendListener null ,游戏需要接入 LTBaseSDKSetExtendListener 接口。");
        }
    }

    /**
     * Closes the logo screen first. If a union listener exists, the game handles exit through code
     * 14 and the method returns. Only without a listener does it finish the activity and end the
     * process with System.exit(0).
     */
    private static Runnable exit = new Runnable() {
        @Override
        public void run() {
            LTBaseLogoScreenActivity.closeLogoActivity();
            if (LTBaseDataCollector.getInstance().getUnionSDKListener() != null) {
                LTBaseDataCollector.getInstance().getUnionSDKListener().LTBaseSDKExitgameCallBack(14, "");
                return;
            }
            if (LTBaseDataCollector.getInstance().getmActivity() != null) {
                LTBaseDataCollector.getInstance().getmActivity().finish();
                System.exit(0);
            }
        }
    };

    /**
     * Sends the exit account event, then posts the exit runnable to the main looper with a 100 ms
     * delay, so the exit work runs on the UI thread whichever thread calls this.
     */
    public static void exitGame() {
        new LTBaseAccountEventNet(LTBaseDataCollector.getInstance().getmActivity()).start("exit");//退出埋点
        new Handler(Looper.getMainLooper()).postDelayed(exit, 100);
    }

    /**
     * With an agreement listener, opening logs event 5012 and calls UserAgreementOpen. Closing
     * logs 5013 and passes isAgree and the JSON object to UserAgreementResult. Without a listener,
     * neither event is logged.
     */
    public static void AgreementListener(boolean isOpen, boolean isAgree, JSONObject object) {
        Logs.fi("LTBaseSDKLog", " AgreementListener isOpen:" + isOpen + " isAgree:" + isAgree);
        if (LTBaseDataCollector.getInstance().getmAgreementListener() != null) {
            if (isOpen) {
                HashMap<String, Object> listValues = new HashMap<>();
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                        LTBaseSDKSendGameInfoLog("5012",
                                "sdkclient_PRIVACY_AGREEMENT_START", listValues);
                LTBaseDataCollector.getInstance().getmAgreementListener().UserAgreementOpen();
            } else {
                HashMap<String, Object> listValues = new HashMap<>();
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                        LTBaseSDKSendGameInfoLog("5013",
                                "sdkclient_PRIVACY_AGREEMENT_CLOSE", listValues);
                LTBaseDataCollector.getInstance().getmAgreementListener().UserAgreementResult(isAgree, object);
            }
        }
    }

    /**
     * Routes a bind result to LTBaseBindSuccess or LTBaseBindFail with the same code and value;
     * the result is dropped when no bind listener is registered.
     */
    public static void AccountBindListener(boolean isSuccess, int code, String value) {
        Logs.fi("LTBaseSDKLog", " AccountBindListener code:" + code + " value:" + value + " isSuccess:" + isSuccess);
        if (LTBaseDataCollector.getInstance().getmLTBaseAccountBindListener() != null) {
            if (isSuccess) {
                LTBaseDataCollector.getInstance().getmLTBaseAccountBindListener().LTBaseBindSuccess(code, value);
            } else {
                LTBaseDataCollector.getInstance().getmLTBaseAccountBindListener().LTBaseBindFail(code, value);
            }
        }
    }

    /**
     * Price prefers the other price and falls back to the currency price when it is empty;
     * currency type follows the same preference. The price must parse as a float, for example
     * "6.00" becomes 6.0. Any exception, including a parse failure, is caught and printed, and
     * then no analytics from this method are sent.
     */
    private static void sendPaymentSuccessLog(String orderId) {

        Logs.fi("LTBaseSDKLog", " sendPaymentSuccessLog sendPayment_analyticslog: ");
        try {
            //支付成功后发送统计
            String priceStr = LTBaseDataCollector.getInstance().getChargeInfo().getOtherPrice();
            if (LTSDKUtils.isEmpty(priceStr)) {
                priceStr = LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice();
            }
            Logs.fi("LTBaseSDKLog", " sendPaymentSuccessLog price  = " + priceStr);
            float actualPayment = Float.parseFloat(priceStr);
            String currencyType = LTBaseDataCollector.getInstance().getChargeInfo().getOthercCurrencyType();
            if (LTSDKUtils.isEmpty(currencyType)) {
                currencyType = LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyType();
            }
            // A paymentNum of 0 adds a firstPurchase event and 1 adds secondPurchase; larger
            // counts send only the purchase event below.
            if (LTBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 0) {
                HashMap<String, Object> listValues = new HashMap<>();
                listValues.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
                listValues.put("orderId", orderId);
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                        LTBaseSDKSendAnalyticsInfoLog("firstPurchase", listValues);
            } else if (LTBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 1) {
                HashMap<String, Object> listValues = new HashMap<>();
                listValues.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
                listValues.put("orderId", orderId);
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                        LTBaseSDKSendAnalyticsInfoLog("secondPurchase", listValues);
            }

            // The purchase event carries the parsed price, user id, order id, currency and the
            // charge's prop id as contentId.
            HashMap<String, Object> listValues = new HashMap<>();
            listValues.put("price", actualPayment);
            listValues.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
            listValues.put("orderId", orderId);
            listValues.put("currency", currencyType);
            listValues.put("contentId",LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog(
                    "purchase", listValues);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a tip with the confirm label from resources and the given message. Both click
     * handlers are empty, so a tap runs no code here.
     */
    private static void LTPayErrorTip(String msg) {
        LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true,
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"), null,
                msg, new LTTip.OnTipClickListener() {
            @Override
            public void onClickConfirm() {

            }

            @Override
            public void onClickCancel() {

            }
        });
        tip.show();
    }

}
