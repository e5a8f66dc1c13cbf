/*
 * Acts as the single front object a game calls for SDK features: startup and privacy consent,
 * login and account, payment, event logging, sharing, notices, web pages, voice chat, push,
 * permissions and forwarding of activity lifecycle callbacks. Methods keep little state of their
 * own. They read the current activity, config and user data from the LTBaseDataCollector singleton
 * and hand the work to module manager singletons. Where a dialog or view is involved, they first
 * hop to the main thread through mMainHandler or runOnUiThread. LTBaseSDKInit must run first: it
 * may stop at a privacy dialog, and only after consent does MainLooperInit set up the collector,
 * the modules and the network init, and read the useCheckLog switch that gates the debug events
 * sent through sendCheckLog. The lifecycle methods pass each Android callback on to the managers
 * in a fixed order.
 */
package com.bh.sdk.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.CloudGame.LTBaseSDKCloudGameEntry;
import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseSnidMapping;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseAccountBindListener;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.Listener.LTBaseForumListener;
import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;
import com.zenmelin.sdk.base.Listener.LTBaseGameNoticeListener;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseGiftExchangeListener;
import com.zenmelin.sdk.base.Listener.LTBaseQuestionnaireUrlListener;
import com.zenmelin.sdk.base.Listener.LTBaseReceivePreRewardListener;
import com.zenmelin.sdk.base.Listener.LTBaseResetConfigLoginListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKPushListener;
import com.zenmelin.sdk.base.Listener.LTBaseUpdatePCDNPathListener;
import com.zenmelin.sdk.base.Listener.LTBaseUserAgreementListener;
import com.zenmelin.sdk.base.Pay.LTPayEntry;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPay;
import com.zenmelin.sdk.base.Verification.LTVerificationCallback;
import com.zenmelin.sdk.base.Verification.LTVerificationChannelsManage;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.analytics.LTAnalyticsChannelsManage;
import com.zenmelin.sdk.base.bean.LTBaseDeviceInfo;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.c.LTBaseCrashHandler;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.callback.LTPreDownloadCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.init.LTInitNet;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpConversationConfig;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaChannelsManage;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.notice.LTBaseActivityNotice;
import com.zenmelin.sdk.base.notice.LTBaseGameNotice;
import com.zenmelin.sdk.base.opservice.LTOpServiceEntry;
import com.zenmelin.sdk.base.push.LTPushChannelsManage;
import com.zenmelin.sdk.base.question.LTBaseQuestion;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareLoginChannelsManage;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTBase_LocalAgreement_View;
import com.zenmelin.sdk.base.view.LTExit;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.LTPermission.LTPermissions;
import com.zenmelin.sdk.utils.LTPermission.OnPermissionCallback;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. Its own fields hold only the debounce flags, the check-log switch, the
 * main-thread handler and the privacy dialog; account, config and activity state live in
 * LTBaseDataCollector and the managers.
 */
public class LTBaseSDK {
    /**
     * Marked volatile so that the double-checked locking in getInstance never lets another thread
     * see a partly built object.
     */
    private static volatile LTBaseSDK instance;
    /**
     * Holds the pre-privacy dialog after OpenPrePrivacyProtocol shows it. A new dialog replaces
     * the old reference each time that path runs.
     */
    private LTBase_LocalAgreement_View mLocalAgreement_View;
    /**
     * Starts false and is written only in MainLooperInit from the manifest meta-data key
     * useCheckLog. While it is false, every sendCheckLog call site here is skipped, so callbacks
     * that arrive before init send no debug events.
     */
    private boolean useCheckLog = false;
    /**
     * Bound to the main looper when the object is built, so runnables posted from any thread run
     * on the UI thread. postAtTime is given SystemClock.uptimeMillis values because Handler
     * schedules on that same clock.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Debounce flag shared by LTBaseSDKShowLoginView and SDKSwitchAccount. An accepted call sets
     * it, and a runnable posted for 1500 ms later clears it.
     */
    private boolean isClickLogin = false;
    /**
     * Debounce flag for LTBaseSDKPay. It works like isClickLogin but is independent, so a login
     * click does not block a payment.
     */
    private boolean isClickPayment = false;

    //获取SDK实例
    public static LTBaseSDK getInstance(Activity activity) {
        // The unlocked first check keeps the common path lock-free. The second check inside the
        // lock makes two threads that race past the first check still create only one instance.
        if (instance == null) {
            synchronized (LTBaseSDK.class) {
                if (instance == null) {
                    instance = new LTBaseSDK();
                }
            }
        }
        // Runs on every call, including internal calls that pass the collector's own activity back
        // in. The collector's current activity is therefore whatever the last caller supplied, and
        // dialogs, toasts and preferences throughout the class use that activity.
        instance.setActivity(activity);
        return instance;
    }

    private void setActivity(Activity activity) {
        LTBaseDataCollector.getInstance().setActivity(activity);
    }
    //切换SDK Log打印开关，通过系统属性开启日志时不能切换。
    public void setLogs(boolean bln) {
        // When init forced logging on through the system property, this returns early, so the app
        // cannot switch logs off.
        if (LTBaseDataCollector.getInstance().isopenLogforprop) return;
        Logs.isShowLog = bln;
        // Only switching logs on shows a toast. Switching them off is silent.
        if (bln) {
            LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(),LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_setlog_true"), 1);
        }
    }

    /*
    ***********************************************************************************************************************************
    *   初始化接口
    ***********************************************************************************************************************************
    */
    public void LTBaseSDKInit(String gameResVer, LTBaseSDKListener listen) {
        // Records whether init was entered on the main thread. The branch at the end uses this to
        // run MainLooperInit inline or to post it.
        boolean isMainLooper = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isMainLooper = true;
        }
        String debugLTBaseSDKprop= LTSDKUtils.getprop("debug.zenmelin.ltbase.openlog.app");
        // When the system property "debug.zenmelin.ltbase.openlog.app" equals this package name,
        // logging is forced on. The flag set here makes setLogs ignore later calls, so the app
        // cannot turn logging off.
        if(!LTSDKUtils.isEmpty(debugLTBaseSDKprop)&&debugLTBaseSDKprop.equals(LTBaseDataCollector.getInstance().getApplication().getPackageName())){
            LTBaseDataCollector.getInstance().isopenLogforprop=true;
            Logs.isShowLog = true;
            Logs.i("LTBaseSDKLog", " attachBaseContext debugLTBaseSDKProp:" + debugLTBaseSDKprop);
        }
        // The crash handler gets the application context here and gets the activity again in
        // MainLooperInit. Because this runs before the limit check, crash capture is set up even
        // when init is refused.
        LTBaseCrashHandler.getInstance().init_xcrash(LTBaseDataCollector.getInstance().getApplication());
        Logs.fi("LTBaseSDKLog", " LTBaseSDKInit isMainThread = " + isMainLooper);
        // If the collector holds no net init data yet, the limit check is skipped and init
        // continues.
        if (null != LTBaseDataCollector.getInstance().getNetInitData()) {
            // A limit type of "2" makes every init call return at this point without invoking the
            // listener, so the game receives no init result at all.
            if ("2".equals(LTBaseDataCollector.getInstance().getNetInitData().getIsLimit())) {
                Logs.fi("LTBaseSDKLog", " LTBaseSDKInit 初始化被限制了 限制类型为2, 不让进游戏， 在调用初始化也没用");
                return;
            }
        }
        // The manifest flag LTBaseClearData wipes the stored implicit-logon data, log device id
        // and ZenmeLin id before anything else reads them. These are reset on every init while the
        // flag is set.
        boolean clearData = (boolean) LTSDKUtils.getApplicationInfoMetaData(LTBaseDataCollector.getInstance().getmActivity(),"LTBaseClearData",false);
        if(clearData){
            Logs.i("LTBaseSDKLog", " LTBaseSDKInit clearData  data");
            LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_ImplicitLogon", "");
            LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "lt_sdk_logdeviceid", "");
            LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_ZenmeLinID", "");
        }
        //获取设备信息
        LTBaseDataCollector.getInstance().getOaid();
        //查看协议阅读显示逻辑
        boolean agree = (boolean) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", false);
        boolean isShowAgreemwnt = (boolean) LTSDKUtils.getApplicationInfoMetaData(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_localInit_agreement", false);
        String agreement_ver = (String)LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");
        Logs.i("LTBaseSDKLog", " LTBaseSDKInit isAgree = " + agree + " isShowAgreemwnt = " + isShowAgreemwnt +" agreement_ver = "+agreement_ver);
        // The dialog path needs all three of these: the manifest flag is on, consent has not been
        // stored, and the stored agreement version is "0" or empty. Example: flag true, agree
        // false, version "0" shows the dialog; with version "3" init goes straight on even though
        // no local consent is stored. LTBaseCheckUserAgreement repeats this same test.
        if (isShowAgreemwnt && !agree && ("0".equals(agreement_ver)||"".equals(agreement_ver))) {

            //配置初始化展开接口
             LTBaseDataCollector.getInstance().initBaseDataparseLocal();//此初始化不依赖 服务器返回数据
             OpenPrePrivacyProtocol(gameResVer, listen);
        }else{
            // Either branch makes MainLooperInit run on the UI thread. From a worker thread it is
            // queued, so LTBaseSDKInit returns before init has happened.
            if (isMainLooper) {
                MainLooperInit(gameResVer,listen);
            }else{
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainLooperInit(gameResVer,listen);
                    }
                });
            }
        }
    }
    /**
    * 前置隐私
    * */
    public void OpenPrePrivacyProtocol(String gameResVer, LTBaseSDKListener listen) {
        // Reads the local init data on the calling thread, so it relies on initBaseDataparseLocal
        // having run first, as it does on the LTBaseSDKInit path.
        Logs.fi("LTBaseSDKLog", "OpenPrePrivacyProtocol "+LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl());

        // The dialog is built inside a posted runnable so that callers on any thread create the
        // view on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String prePrivacyUrl = LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl();
                // With no URL configured, the code shows a config error toast and never reaches
                // MainLooperInit. Init stays stalled until LTBaseSDKInit is called again.
                if (LTSDKUtils.isEmpty(prePrivacyUrl)) {
                    Logs.i("LTBaseSDKLog", " getPrePrivacyUrl is null !!!");
                    LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(),LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_cfgerror"), 1);
                }else{
                    mLocalAgreement_View = new LTBase_LocalAgreement_View(LTBaseDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);//dialog
                    mLocalAgreement_View.show_webview(LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl(), new LTBase_LocalAgreement_View.OnClickListener_Agreement() {
                        @Override
                        public void onClickConfirm(boolean bln) {
                            // Only a true confirm stores consent and continues init; false leaves
                            // everything unchanged. Consent is written before MainLooperInit, so a
                            // later LTBaseSDKInit skips the dialog.
                            if (bln) {
                                LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", true);
                                MainLooperInit(gameResVer,listen);
                            }
                        }
                    });
                    // The agreement listener is notified as soon as the dialog is shown, before
                    // the user has answered it.
                    LTBaseUnionCallBack.AgreementListener(true,true,null);
                }
            }
        });
    }


    /**
     * Performs the full setup on the main thread. It reads the check-log switch, stores the
     * listener and game versions, initialises statistics and every module manager, then starts the
     * network init and sends the startup analytics.
     */
    private void MainLooperInit(String gameResVer, LTBaseSDKListener listen) {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKInit MainLooperInit start ");
        // With a null listener the method returns before any module or network init, so the SDK
        // stays uninitialised. This also applies when the pre-privacy confirm leads here.
        if (listen == null) {
            Logs.f("LTBaseSDKLog", "LTBaseSDKInit  listener == null");
            return;
        }
        try {
            LTBaseCrashHandler.getInstance().init_xcrash(LTBaseDataCollector.getInstance().getmActivity());
            // Reads this package's manifest meta-data. If the metaData bundle is absent, the
            // getString call throws into the catch below and useCheckLog keeps its earlier value.
            ApplicationInfo info = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                String appkey = info.metaData.getString("useCheckLog");
                // Only the exact string "NO" turns check logging off. A missing key or any other
                // value, such as "no" in lower case, turns it on.
                if (appkey != null && "NO".equals(appkey)) {
                    useCheckLog = false;
                } else {
                    useCheckLog = true;
                }
                Logs.i("LTBaseSDKLog", "useCheckLog == "+useCheckLog);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clears the prompt webview's static started flag so that a prompt can appear again after
        // a re-init.
        LTPromptWebview.ISPromptstart = false;
        // The listener is stored before initBaseData and the network init so that results produced
        // by those steps can find it.
        LTBaseDataCollector.getInstance().setUnionSDKListener(listen);
        LTBaseDataCollector.getInstance().initBaseData();
        LTBaseDataCollector.getInstance().getGameInfo().setGameResVersion(gameResVer);
        // The version name is trimmed of surrounding whitespace before it is stored and before it
        // goes into the init check log.
        String appversion = LTSDKUtils.getAppVersion(LTBaseDataCollector.getInstance().getmActivity()).trim();
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersion(appversion);

        String versionCode = LTSDKUtils.getAppVersionCode(LTBaseDataCollector.getInstance().getmActivity());
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersionCode(versionCode);
        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，初始化日志统计模块，将启动日志添加到数据库 ");
        // Statistics is set up before the module managers and before sendCheckLog below, which
        // sends its events through LTStatisticsEntry.
        LTStatisticsEntry.getInstance().initStatisticsLog(LTBaseDataCollector.getInstance().getmActivity());

        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，sdk初始化被调用打点 ");

        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，游戏端发送第三方的日志 初始化   ");
        // The managers start in this order: analytics, share-login, verification, push, then the
        // help module and the channels manager.
        LTAnalyticsChannelsManage.getInstance().init();
        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，启动崩溃日志上传&检查服务   ");
        LTShareLoginChannelsManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity());
        Logs.i("LTBaseSDKLog", "  基础数据设置完毕， 发送检查日志  ");
        LTVerificationChannelsManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity());
        LTPushChannelsManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity());
        LTBaseDataCollector.getInstance().sendAnalyticsSystemVison();
        LTBaseAIHelp.getInstance().LTAIHelpInit(null);
        LTChannelsManage.getInstance().init();
        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，准备发起联网 biubiubiu..... ");
        // The network init starts only after every manager above has been initialised.
        LTBaseDataCollector.getInstance().getLTInitNet().startInit(LTInitNet.INIT_NET_INIT);
        // The init check log records game type "1", the version name, the version code and the
        // resource version the game passed in.
        if (useCheckLog) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("gameType", "1");
                obj.put("gameVer", LTBaseDataCollector.getInstance().getGameInfo().getGameVersion());
                obj.put("gameVerCode", LTBaseDataCollector.getInstance().getGameInfo().getGameVersionCode());
                obj.put("gameResVer", gameResVer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCheckLog("LTBase_Init",obj.toString());
        }

        Logs.i("LTBaseSDKLog", "  基础数据设置完毕， 接口 调用完成 ");
        //用户接口调用完成
        HashMap<String, Object> logValue = new HashMap<>();
        // Sends the "open" analytics event with an empty map. The getInstance call rebinds the
        // same activity the collector already holds.
        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("open", logValue);
        LTBaseDataCollector.getInstance().initCheckAppsFlyerSend();
    }



    /*
     ***********************************************************************************************************************************
     *   账号接口
     ***********************************************************************************************************************************
     */

    //拉起登录界面
    public void LTBaseSDKShowLoginView() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKShowLoginView  ");
        // Drops a second call that arrives within 1500 ms of an accepted one. Example: accepted at
        // t=0, dropped at t=1000 ms, accepted again at t=1600 ms. Because the flag is shared with
        // SDKSwitchAccount, a switch request right after a login click is dropped too.
        if(isClickLogin){
            Logs.i("LTBaseSDKLog", "LTBaseSDKShowLoginView isClickLogin == true ");
            return;
        }else {
            isClickLogin = true;
            // The reset runs on the main handler at an absolute uptime, 1500 ms after the accepted
            // call.
            mMainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    Logs.i("LTBaseSDKLog", "LTBaseSDKShowLoginView isClickLogin == false ======== ");
                    isClickLogin = false;
                }
            },SystemClock.uptimeMillis()+1500L);
        }

        // The debounce decision is made on the caller's thread, but the login itself always runs
        // on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sdkLogin();
            }
        });
    }

    private void sdkLogin(){
        Logs.fi("LTBaseSDKLog", " sdkLogin starts  ");
        // Event 3004 marks the start of login. SDKSwitchAccount sends the same id and key, so the
        // two flows log identically here.
        LTStatisticsEntry.getInstance().sendSdkEventLog("3004", "sdk-login-start", null);

        LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                "sdkclient_login_call",
                "游戏调用登录",
                "注册登录",
                "注册登录",
                " 调用登录接口");
        //添加是否进行登录判断
        if (!LTAccountEntry.getInstance().checkLogin(LTInitNet.INIT_NET_LOGIN)) return;
        // Reached only when checkLogin with INIT_NET_LOGIN allows it. Otherwise the start event
        // and custom point have already been sent, but no login opens.
        LTAccountEntry.getInstance().LTAccountLogin();
        // The cached user info is cleared after the account login has been started, not before.
        LTBaseDataCollector.getInstance().clearCurrentUserInfo();
        if (useCheckLog) {
            sendCheckLog("LTBase_Login", "");
        }
    }

    //判断是否为自动登录状态
    public boolean isAutomLogin() {
        Logs.fi("LTBaseSDKLog", " isAutomLogin  ");
        // Delegates to a static check on LTAccount and does not touch the collector.
        return LTAccount.isAutomLogin();
    }


    //设置陆探实验数据
    public void LTBaseSDKSetUbiDnaId(String dnaid) {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKSetUbiDnaId dnaId： " + dnaid);

        HashMap<String, Object> value = new HashMap<>();
        // The "ubiOpen" event carries the id before the collector stores it, so the event goes out
        // even if a later step fails.
        value.put("user_id", dnaid);
        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("ubiOpen", value);
        LTBaseDataCollector.getInstance().setUbiDnaId(dnaid);
    }

    //传递角色信息
    public void LTBaseSDKRoleInfo(LTRoleInfo mLTRoleInfo) {
        // A null role object gets a toast and nothing is sent.
        if(mLTRoleInfo==null){
            LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), "角色信息设置错误，对象为空", 1);
            return;
        }
        Logs.i("LTBaseSDKLog", " roleinfo: " + mLTRoleInfo.toString());
        //判断当前账号是否登录
        if (!LTBaseDataCollector.getInstance().isLogin()) {
            // With no account logged in, role info is dropped silently, with no toast.
            Logs.fi("LTBaseSDKLog", " 当前没有账户登录信息");
            return;
        }

        // A null or non-numeric send type ends up as 0 through the catch, and 0 passes the range
        // check below.
        int sendType = 0;
        try {
            sendType = Integer.parseInt(mLTRoleInfo.getSendtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.fi("LTBaseSDKLog", " sendType = " + sendType);
        // Only values above 3 are rejected. Example: "5" shows the error toast; "-1" and "0" are
        // forwarded to the account module.
        if (sendType > 3) {
            LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), "角色信息设置错误，数据上报类型错误 sendType = " + sendType, 1);
            return;
        }
        // Only send type 1 updates the consecutive-launch-day counter in sendStartAppDayLog.
        if (sendType == 1) {
            sendStartAppDayLog();
        }
        //用户数据接口
        try {
            // A failure in the account module is caught, so the multimedia init and check log
            // below still run.
            LTAccountEntry.getInstance().LTAccountSetGameInfo(sendType, mLTRoleInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", " e = " + e.getMessage());
        }

        // Send type 3 replaces the stored role with an empty LTRoleInfo and returns before the
        // multimedia init and the check log.
        if (sendType == 3) {
            LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
            return;
        }


        // Compares the raw send type string with LTROLE_SENDTYPE_LOGIN, so it is matched as text,
        // not as the parsed int. The null check keeps a missing send type from throwing here.
        if(mLTRoleInfo.getSendtype() != null && mLTRoleInfo.getSendtype().equals(LTRoleInfo.LTROLE_SENDTYPE_LOGIN)){
            try{
                // A multimedia init failure is only logged and does not affect the role info
                // already sent.
                LTMultiMediaChannelsManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity());
            }catch (Exception e){
                Logs.i("LTBaseSDKLog", " LTMultiMediaChannelsManage init e = "+e.toString());
            }
        }


        if (useCheckLog) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("sendType", sendType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCheckLog("LTBaseSDKRoleInfo", obj.toString());
        }
    }
    /**
     * Always sends as type 1. It skips the login check, the range check, the launch-day counter
     * and the check log that LTBaseSDKRoleInfo performs.
     */
    public void LTBaseSDKRoleInfoLogin(LTRoleInfo mLTRoleInfo){
        if(mLTRoleInfo==null){
            return;
        }
        try {
            LTAccountEntry.getInstance().LTAccountSetGameInfo(1, mLTRoleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the multimedia manager without a config string. LTBaseMultiMediaInit is the variant
     * that passes one.
     */
    public void LTBaseSDKMultiMediaInit_ex() {
        try{
            LTMultiMediaChannelsManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //登出登录接口
    public void LTBaseSDKLogout() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKLogout start ");
        // Runs on the caller's thread. Unlike login and account switching it is not posted and not
        // debounced.
        LTAccountEntry.getInstance().LTAccountLogout();
        if (useCheckLog) {
            sendCheckLog("LTBase_Logout", "");
        }
    }

    //账号切换
    public void LTBaseSDKSwitchAccount() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKSwitchAccount ");
        // Only the hop to the main thread happens here. The debounce check runs later, inside
        // SDKSwitchAccount.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                SDKSwitchAccount();
            }
        });
    }
    private void SDKSwitchAccount() {
        Logs.fi("LTBaseSDKLog", " SDKSwitchAccount start ");
        // The shared login debounce is tested on the main thread here, whereas
        // LTBaseSDKShowLoginView tests it before posting. A switch posted within 1500 ms of a
        // login click is dropped.
        if(isClickLogin){
            Logs.i("LTBaseSDKLog", "LTBaseSDKSwitchAccount isClickLogin == true ");
            return;
        }else {
            isClickLogin = true;
            mMainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    isClickLogin = false;
                }
            },SystemClock.uptimeMillis()+1500L);
        }
        LTStatisticsEntry.getInstance().sendSdkEventLog("3004", "sdk-login-start", null);

        LTBaseDataCollector.getInstance().SendSDKCustomPoint(
                "sdkclient_login_call",
                "游戏调用登录",
                "注册登录",
                "注册登录",
                " 调用切换登录接口");
        // When checkLogin refuses, the start event has already been logged but no switch happens
        // and no check log is sent.
        if (!LTAccountEntry.getInstance().checkLogin(LTInitNet.INIT_NET_LOGIN)) return;
        LTAccountEntry.getInstance().LTAccountSwitchAccount();
        if (useCheckLog) {
            sendCheckLog("LTBase_SwitchAccount", "");
        }

    }

    //显示账号个人中心
    public void LTBaseSDKShowUserCenter() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKShowUserCenter ");
        // Opens the account center on the caller's thread, without a main-thread hop.
        LTAccountEntry.getInstance().LTAccountGoCenter();
        if (useCheckLog) {
            sendCheckLog("LTBase_GoCenter", "");
        }
    }


    /*
     ***********************************************************************************************************************************
     *   浮点球控制接口
     ***********************************************************************************************************************************
     */
    //调用浮点球
    public void LTBaseSDKFloatViewFunction() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKFloatViewFunction ");

        // new Handler() binds to the calling thread's Looper, so calling from a thread without one
        // throws a RuntimeException. The float view opens 100 ms later, after the check log below
        // has already been sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LTAccountEntry.getInstance().LTFloatViewFunction();
            }
        },100L);

        if (useCheckLog) {
            sendCheckLog("LTBase_FloatViewFunction", "");
        }
    }

    public void LTBaseSDKCloseFloatViewFunction() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKCloseFloatViewFunction ");
        // Closes the float view right away on the caller's thread, unlike the delayed open above.
        LTAccountEntry.getInstance().LTCloseFloatViewFunction();
        if (useCheckLog) {
            sendCheckLog("LTBase_FloatViewFunctionClose", "");
        }
    }


    /*
     ***********************************************************************************************************************************
     *   绑定账号接口
     ***********************************************************************************************************************************
     */
    public void LTBaseSDKBindAccount() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKBindAccount ");
        // Appends "/ucenter/bind" to the server page URL. For a page URL P, the page loaded is
        // "P/ucenter/bind". This needs net init data, so it must run after the network init has
        // stored it.
        String url = LTBaseDataCollector.getInstance().getNetInitData().getSdkPageUrl() + "/ucenter" + "/bind";
        LTAccountLoginWebview.getInstance(LTBaseDataCollector.getInstance().getmActivity()).show_webview(url, null);
    }


    /*
     *   ***********************************************************************************************************************************
     *   支付接口
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKPay(LTProduct product) {
        Logs.fi("LTBaseSDKLog", " product: " + (product==null?" null ":product.toString()));
        // Drops a second pay call within 1500 ms of an accepted one. The window is taken before
        // the null product check, so even a rejected null product blocks payment for 1.5 s.
        if(isClickPayment){
            Logs.i("LTBaseSDKLog", "LTBaseSDKPay isClickPayment == true ");
            return;
        }else {
            isClickPayment = true;
            mMainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    isClickPayment = false;
                }
            },SystemClock.uptimeMillis()+1500L);
        }
        HashMap<String, Object> logValue = new HashMap<>();
        logValue.put("detail", product != null ? product.toString() : "null");
        // Event 3005 is sent before validation, so a null product is still logged, with the detail
        // "null".
        LTStatisticsEntry.getInstance().sendSdkEventLog("3005", "sdk-pay-start", logValue);


        if (product == null) {
            LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), " 道具信息为空。", 1);
            return;
        }
        // 添加判断
        if (LTBaseDataCollector.isIsExecutePay) {
            Logs.e("LTBaseSDKLog", "LTPayFormSdk IsExecute == true");
            return;
        } else {
            LTBaseDataCollector.isIsExecutePay = true;
        }

        // An empty description is replaced by the product name before the pay flow and the check
        // log read it.
        if (LTSDKUtils.isEmpty(product.getProductDesc())) {
            product.setProductDesc(product.getProductName());
        }

        //这里需要放到 UI线程执行 ，保证结果显示弹窗才能执行。
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTPayEntry.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                        LTPayFormSdk(product.getProductId(), product.getPrice(), product.getCurrencyType(),
                                product.getProductName(), product.getBuyNum(), product.getProductDesc(),
                                product.getGamedDeliverUrl(), product.getCurrency(), product.getBuyNum(), product.getExtension(),
                                product.getRoleLv(), product.getRoleVipLv(),false);
            }
        });
        // The "PaymentStart" event reports the product extension as orderId and needs the
        // collector's user info to be non-null.
        HashMap<String, Object> value = new HashMap<>();
        value.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
        value.put("price", product.getPrice());
        value.put("orderId", product.getExtension());
        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("PaymentStart", value);

        // The pay check log repeats the product fields under the key names shown, with the
        // description already defaulted to the name.
        if (useCheckLog) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("propId", product.getProductId());
                obj.put("chargeCash", product.getPrice());
                obj.put("currencyType", product.getCurrencyType());
                obj.put("propName", product.getProductName());
                obj.put("propCount", product.getBuyNum());
                obj.put("propDes", product.getProductDesc());
                obj.put("Gameurl", product.getGamedDeliverUrl());
                obj.put("ExtendParams", product.getExtension());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendCheckLog("LTBase_Pay", obj.toString());
        }
    }

    /*
     *   ***********************************************************************************************************************************
     *   发送游戏日志
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKSendGameInfoLog(String logID, String logKey, HashMap<String, Object> logValue) {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog logID:"+logID+" logKey : "+logKey);
        // A null map is accepted and forwarded. Only the log line differs.
        if(null==logValue){
            Logs.i("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog_value logID:"+logID+" logKey : "+logKey + " logValue: null");
        }else{
            Logs.i("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog_value logID:"+logID+" logKey : "+logKey + " logValue: "+logValue.toString());
        }

        LTStatisticsEntry.getInstance().sendGameInfoLog(logID, logKey, logValue);
    }

    /*
     *   ***********************************************************************************************************************************
     *   发送游戏日志   描述： 当发送很多重复的参数可以设置，发送日志自动全部带上
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKSetSpecAttr(HashMap<String, String> logValue) {
        // The attributes stored here are attached by the statistics module to later game logs
        // until LTBaseSDKCleanSpecAttr removes them.
        LTStatisticsEntry.getInstance().setSpecialAttributes(logValue);
    }
    public void LTBaseSDKCleanSpecAttr() {
        LTStatisticsEntry.getInstance().cleanSpecialAttributes();
    }

    /*
     *   ***********************************************************************************************************************************
     *   陆探发送第三方发送日志
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKSendAnalyticsInfoLog(String logkey, HashMap<String, Object> logvalue) {
        // logvalue is logged through toString, so a null map throws a NullPointerException before
        // anything is forwarded.
        Logs.fi("LTBaseSDKLog", "logKey : " + logkey + "  logValue : " +logvalue.toString());
        // The empty first argument is passed as-is; only the key and the map come from the caller.
        LTAnalyticsChannelsManage.getInstance().LTBaseSendAnalyticsInfoLog("",logkey, logvalue);
    }

    /*
     *   ***********************************************************************************************************************************
     *   渠道分析数据上报
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKSendAnalyticsInfoLog_channels(int channelsId,String logkey,HashMap<String, Object> logvalue){
        // As in LTBaseSDKSendAnalyticsInfoLog, a null map throws here when it is logged.
        Logs.fi("LTBaseSDKLog", "channel:" + channelsId + " logKey : " + logkey + "  logValue : " + logvalue.toString());
        //11 为华为渠道
        if(channelsId == 11){
            // Channel id 11 does not go to the analytics manager. It goes through the map-taking
            // LTBaseSDKChannelExtend overload with a fixed method-name string and the caller's
            // key.
            LTBaseSDKChannelExtend(logvalue,"MethodName_Huawei_analytics",logkey);
        }else {
            LTAnalyticsChannelsManage.getInstance().LTBaseSendAnalyticsInfoLog_channels(channelsId,"", logkey, logvalue);
        }
    }



    /*
     *   ***********************************************************************************************************************************
     *   与渠道相关接口
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKOpenFrame() {
        // Frame show and close are forwarded on the caller's thread.
        LTChannelsManage.getInstance().ShowFloatFrame();
    }

    public void LTBaseSDKCloseFrame() {
        LTChannelsManage.getInstance().CloseFloatFrame();
    }

    public void LTBaseSDKExitGame() {

        Logs.fi("LTBaseSDKLog", " LTBaseSDKExitGame ");
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the channel's Exit() returns false, the SDK's own LTExit dialog is shown;
                // when it returns true, nothing more happens here.
                if(!LTChannelsManage.getInstance().Exit()){
                    LTExit mexit = new LTExit(LTBaseDataCollector.getInstance().getmActivity());
                    mexit.show();
                }
            }
        });
        // The exit check log is sent on the caller's thread, usually before the queued dialog
        // appears.
        if (useCheckLog) {
            sendCheckLog("LTBase_ExitGame", "");
        }
    }

    @Deprecated
    public void LTBaseSDKGiftExchange(final String giftCode, final String productid, final String extendParams, final LTBaseGiftExchangeListener listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKGiftExchange, start ");
        // A null listener gets a short toast and the exchange is not started, because its result
        // could not be delivered.
        if (listener == null) {
            String toast = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_callbackerror");
            Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), toast, Toast.LENGTH_SHORT).show();
            return;
        }
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTPayEntry.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTPayExchangeGiftCode(giftCode, productid, extendParams, listener);
            }
        });
    }

    /**
     * Same flow as the deprecated LTBaseSDKGiftExchange, but with the LTBaseGiftCodeListener type.
     * The pay module overload is chosen by the listener type.
     */
    public void LTBaseSDKGiftCodeExchange(final String giftCode, final String productid, final String extendParams, final LTBaseGiftCodeListener listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKGiftCodeExchange, start ");
        if (listener == null) {
            String toast = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_callbackerror");
            Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), toast, Toast.LENGTH_SHORT).show();
            return;
        }
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTPayEntry.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTPayExchangeGiftCode(giftCode, productid, extendParams, listener);
            }
        });
    }

    public String LTBaseSDKChannelExtend(String... logValue) {
        // A null array or an empty first element returns "" without contacting any channel.
        if (null == logValue || LTSDKUtils.isEmpty(logValue[0])) return "";

        // The loadchannels command reads elements 1 and 2 and registers them with the collector,
        // so it needs at least three values; fewer throws ArrayIndexOutOfBoundsException. It
        // always returns "".
        if (logValue[0].equals("LTBaseSDK_loadchannels_sdkid")) {
            LTBaseDataCollector.getInstance().addChannelsSDK(logValue[1], logValue[2]);
            return "";
        }
        // Any other command string is handed whole to the channels manager, and its reply is
        // returned unchanged.
        return LTChannelsManage.getInstance().Channel_Extend(logValue);
    }

    public String LTBaseSDKChannelExtend(HashMap<String,Object> param, Object... logValue) {
        // Map-based variant with no empty-input check. LTBaseSDKSendAnalyticsInfoLog_channels uses
        // it for channel id 11.
        return LTChannelsManage.getInstance().Channel_Extend(param,logValue);
    }
    //渠道扩展接口监听

    public void LTBaseSDKSetExtendListener(LTBaseExtendListener listen) {
        // Stores the listener in the collector, where the extension results are delivered.
        LTBaseDataCollector.getInstance().setLTBaseExtendListener(listen);
    }
    /*
     *   ***********************************************************************************************************************************
     *   渠道功能开关接口
     *   ***********************************************************************************************************************************
     */
    public boolean isUserCenterEnable() {
        // On an official build the switch always reads enabled, and the channel is not asked.
        if (LTBaseDataCollector.isZenmeLinOfficial) return true;
        return LTChannelsManage.getInstance().isUserCenterEnable();
    }

    public boolean isSwitchAccountEnable() {
        // Same rule as isUserCenterEnable: the official flag wins, otherwise the channel decides.
        if (LTBaseDataCollector.isZenmeLinOfficial) return true;
        return LTChannelsManage.getInstance().isSwitchAccountEnable();
    }

    public boolean isLogoutEnable() {
        // Same rule again, for the logout switch.
        if (LTBaseDataCollector.isZenmeLinOfficial) return true;
        return LTChannelsManage.getInstance().isLogoutEnable();
    }


    /*
     *   ***********************************************************************************************************************************
     *   分享登录接口
     *   ***********************************************************************************************************************************
     */

    public void LTBaseSDKSendShare(final int channels, final LTShareParams params, final LTShareCallback listener) {
        // Sharing is queued on the UI thread, so the result arrives through the callback and not
        // as a return value.
        Logs.fi("LTBaseSDKLog", "LTBaseSDKSendShare type："+channels);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().LTBaseSendShare(channels, params, listener);
            }
        });
    }

    /**
     * Overload without a channel id; the share manager picks the target from the params.
     */
    public void LTBaseSDKSendShare(final LTShareParams params, final LTShareCallback listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKSendShare ");
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().LTBaseSendShare(params, listener);
            }
        });
    }

    /**
     * Task share with a numeric type; queued on the UI thread like the plain share calls.
     */
    public void LTBaseSendShareTask(final int taskType, final String taskID, final LTShareParams params, final LTShareCallback listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSendShareTask type："+taskType);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().LTBaseSendShareTask(taskType, taskID,params, listener);
            }
        });
    }

    /**
     * Task share with only an id.
     */
    public void LTBaseSendShareTask(final String taskID, final LTShareParams params, final LTShareCallback listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSendShareTask taskid："+taskID);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().LTBaseSendShareTask(taskID,params, listener);
            }
        });
    }

    /*
     *   ***********************************************************************************************************************************
     *   用户绑定接口
     *   ***********************************************************************************************************************************
     */
    public boolean LTBaseCheckUserisgGuest() {
        // Answered by the channels manager, so the result depends on the active channel.
        return LTChannelsManage.getInstance().checkUserisgGuest();
    }

    public void LTBaseChannelBindAccount(final LTBaseAccountBindListener listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseChannelBindAccount ");
        // Unlike sharing, binding is started on the caller's thread.
        LTChannelsManage.getInstance().bindAccount(listener);
    }

    public void LTBaseSetChannelBindAccountListener(final LTBaseAccountBindListener listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSetChannelBindAccount start");
        // Stores a listener in the collector for bind results, separate from the one passed to
        // LTBaseChannelBindAccount.
        LTBaseDataCollector.getInstance().setmLTBaseAccountBindListener(listener);
    }

    public void LTBaseSDKFeedback() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKFeedback, start ");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Logs.d("LTBaseSDKLog","mCustomerView onclick come in aihelpopen:"+ LTBaseDataCollector.getInstance().getLocalInitData().getLtaihelpFloatOpen());
                // A float-open config value of exactly 1 opens the help FAQ page; any other value
                // goes to the op service question page.
                if (1 == LTBaseDataCollector.getInstance().getLocalInitData().getLtaihelpFloatOpen()) {
                    LTBaseAIHelpConversationConfig conversationConfig = new LTBaseAIHelpConversationConfig();
                    // The help page shows the human-agent entry inside the bot page and opens with
                    // conversation intent 1.
                    conversationConfig.setShowHumanInBotPage(true);
                    conversationConfig.setConversationIntent(1);//进入客服
                    LTBaseAIHelp.getInstance().LTAIHelpShowAllFAQSections(LTBaseAIHelp.MOMENT_ALWAYS, conversationConfig);
                } else {
                    LTOpServiceEntry.getInstance().EnterServiceQuestion();
                }
            }
        });
    }

    public void LTBaseSDKOpenSpecificWebView(String weburl) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKGetGameNotice, webUrl : " + weburl);
        mMainHandler.post(new Runnable() {
                     @Override
                     public void run() {
                         // Opens the URL on the main thread without checking whether it is empty,
                         // unlike LTBaseSDKOpenWebview.
                         LTWebViewEntry.getInstance().OpenSpecificWebView(weburl);
                     }
                 });
    }

    /**
     * 打开SNS分享接口
     * @params int    分享类型  
     * @params Bundle 分享参数，键为 message_title、message_content、local_img_path、net_url
     * */
    public void LTBaseSDKGoSnsShare(final int thirdType, final Bundle shareData) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKGoSnsShare, thirdType : " + thirdType);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shareData is read inside the runnable, so a null Bundle throws there and not in
                // the caller. Missing keys reach the channel as null values.
                String messageTitle = shareData.getString("message_title");
                String messageContent = shareData.getString("message_content");
                String localImgPath = shareData.getString("local_img_path");
                String netUrl = shareData.getString("net_url");
                LTChannelsManage.getInstance().GoSnsShare(thirdType, messageTitle,
                        messageContent, localImgPath, netUrl);
            }
        });
    }

    /**
     * 根据公告类型获取游戏公告
     */
    public void LTBaseSDKGetGameNotice(int noticeType, final LTBaseGameNoticeListener listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKGetGameNotice, noticeType : " + noticeType);
        // Builds a new notice object for each call and runs it on the caller's thread.
        new LTBaseGameNotice(LTBaseDataCollector.getInstance().getmActivity()).getGameNotice(noticeType,listener);
    }

    public void LTBaseSDKQueryNotice(final LTBaseActivityNotice.ActivityNoticeListener activityNoticeListener){
        // Passes the collector's current activity and reports through the given listener.
        LTBaseActivityNotice.getInstance().isNotice(LTBaseDataCollector.getInstance().getmActivity(), activityNoticeListener);
    }

    public void LTBaseSDKOpenNotice() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKOpenNotice, start");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the notice webview on the main thread with the current activity.
                LTBaseActivityNotice.getInstance().OpenNoticeWebView(LTBaseDataCollector.getInstance().getmActivity());
            }
        });
    }

    /*
     *   ***********************************************************************************************************************************
     *   渠道对象接口
     *   ***********************************************************************************************************************************
     */
    public LTChannelsBaseInterface LTBaseSDKGetChannelsObject() {
        // Returns the active channel object directly, so callers can reach channel-specific
        // methods.
        return LTChannelsManage.getInstance().getChannelsObject();
    }

    //供cp查询当前授权信息
    public String LTBaseSDKgetServicecode() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKgetServicecode statrt");
        // Read from the collector's current state.
        return LTBaseDataCollector.getInstance().getServicecode();
    }

    /*
     *   ***********************************************************************************************************************************
     *   获取CDN地址接口
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKgetUpdateCDNPath(final LTBaseUpdatePCDNPathListener pathListener) {
        // With a null listener there is nowhere to report, so the call is ignored.
        if(pathListener==null) return;
        // Like the init path, the lookup runs inline on the main thread and is posted from any
        // other thread.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if(isMainThread){
            getUpdateCDNPath(pathListener);
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getUpdateCDNPath(pathListener);
                }
            });
        }
    }
    private void getUpdateCDNPath(LTBaseUpdatePCDNPathListener pathListener){
        // Tries three sources in order: the net init data, the copy in preferences, then the local
        // config. This needs net init data to be non-null.
        String cdnPathlList = LTBaseDataCollector.getInstance().getNetInitData().getCdnPathList();
        // A value of three characters or fewer counts as missing. Example: "{}" (length 2) falls
        // through to the next source.
        if (LTSDKUtils.isEmpty(cdnPathlList)||cdnPathlList.length()<=3) {
            cdnPathlList = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_cdnPathlList_Key", "");
            if (LTSDKUtils.isEmpty(cdnPathlList)||cdnPathlList.length()<=3) {
                cdnPathlList = LTBaseDataCollector.getInstance().getLocalInitData().getCdnPathList();
            }
        }
        Logs.fi("LTBaseSDKLog", " LTBaseSDKgetUpdateCDNPath 33 CdnPathList = " + cdnPathlList);
        // If all three sources are empty, failure is reported with code 501.
        if(LTSDKUtils.isEmpty(cdnPathlList)){
            pathListener.getPathFail(501);
        }else{
            JSONObject booster_cdn = null;
            try {
                // The value must parse as a JSON object. A JSON array or malformed text also
                // reports 501.
                booster_cdn = new JSONObject(cdnPathlList);
            } catch (JSONException e) {
                e.printStackTrace();
                pathListener.getPathFail(501);
                return;
            }
            pathListener.getPathSuccess(booster_cdn);
        }
    }

    /*
     *   ***********************************************************************************************************************************
     *   云游戏接口
     *   ***********************************************************************************************************************************
     */
    public void LTBaseSDKResetConfigLogin(String boosterIp, String servicecode, LTBaseResetConfigLoginListener listener) {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKResetConfigLogin  start ");
        // Forwarded unchanged to the cloud game entry.
        LTBaseSDKCloudGameEntry.getInstance().LTBaseSDKResetConfigLogin(boosterIp,servicecode,listener);
    }
    public void LTBaseSDKCloudGameExit() {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKCloudGameExit  start ");
        // Cloud game exit is forwarded on the caller's thread.
        LTBaseSDKCloudGameEntry.getInstance().LTBaseSDKCloudGameExit();
    }

    //检查接口日志***********************************************************************************************************************************
    private void sendCheckLog(String function, String param) {
        // Sends every debug event as game log id "114" with key "sdk-debug", in a map holding the
        // function name and a JSON string of parameters ("" for the lifecycle callbacks).
        Logs.fi("LTBaseSDKLog", "function == " + function + ", json == " + param);
        HashMap<String, Object> debugLog = new HashMap<>();
        debugLog.put("function", function);
        debugLog.put("params", param);
        LTStatisticsEntry.getInstance().sendGameInfoLog("114", "sdk-debug", debugLog);
    }
    
    /**
    *   获取 init 对应 字段
    * */
    public String getServiceId(){
       // Each of these getters reads one key from the SDK config through LTSDKUtils.getCfgValue.
       return LTSDKUtils.getCfgValue("serviceId");
    }
    public String getChannelId(){
        return LTSDKUtils.getCfgValue("channelId");
    }
    public String getChannelName(){
        return LTSDKUtils.getCfgValue("channelName");
    }
    public String getDeviceGroupId(){
        return LTSDKUtils.getCfgValue("deviceGroupId");
    }
    public String getsnId(){
        // The snid is looked up from the configured serviceId, not read from the config directly.
        String snidTemp = LTBaseSnidMapping.getInstance().getSnidForServiceId(getServiceId());
        Logs.fi("LTBaseSDKLog","snid="+snidTemp);
        return snidTemp;
    }
    public String getOpId(){
        return LTSDKUtils.getCfgValue("opid");
    }
    public String getGameAbout(){
        // Reads the about value of the game section through getInfoValue, not getCfgValue.
        return LTSDKUtils.getInfoValue("game","about");
    }
    public String getLocaleId(){
        return LTSDKUtils.getCfgValue("localeId");
    }
    public boolean channelsDispatcher(Activity activity,
                                      HashMap<String, Object> callParams,
                                      LTDispatcherCallBack callBack){
        // Returns the channels manager's answer; the callback carries any later result.
        return LTChannelsManage.getInstance().ChannelsDispatcher(activity,callParams,callBack);
    }
    //调用游戏内置浏览器显示指定url
    @Deprecated
    public void LTBaseSDKOpenWebviewWithNavbar(String weburl){
        // Kept for older callers; it now opens the same page as LTBaseSDKOpenSpecificWebView.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebviewWithNavbar ");
        LTBaseSDKOpenSpecificWebView(weburl);
    }
    public void LTBaseSDKOpenWebview(final String weburl){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebview url:"+weburl);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty URL is ignored silently. The single-argument form always passes true as
                // the visibility flag.
                if(!LTSDKUtils.isEmpty(weburl)){
                    new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),true).show_webview(weburl);
                }
            }
        });
    }
    /**
     * Same as the overload above, but the caller chooses the flag passed to LTSpecifyingWebView.
     */
    public void LTBaseSDKOpenWebview(final String weburl,final boolean visibleFlag){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebview url:"+weburl);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!LTSDKUtils.isEmpty(weburl)){
                    new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),visibleFlag).show_webview(weburl);
                }
            }
        });
    }
    //*********************************************************************************************人脸认证所需接口****************************************************************
    public void LTBaseStartVerification(String extend, LTVerificationCallback listener){
        // Verification starts on the UI thread, and the result goes to the listener.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseStartVerification extend = "+extend+" callback = "+listener);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTVerificationChannelsManage.getInstance().startVerification(extend,listener);
            }
        });
    }
    /*
    *   游戏事件传递
    *   @params event 游戏事件
    * */
    public void LTBaseSendGameProcess(int event){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSendGameProcess event = "+ event);
        // The collector decides what each event number triggers.
        LTBaseDataCollector.getInstance().consumeGameEvent(event);
    }
    //*********************************************************************************************公告相关接口****************************************************************
    /**
    *   设置 SDK公告监听
    * */
    public void LTBaseSetSDKNoticeListener(LTBaseSDKNoticeListener listener){
        Logs.fi("LTBaseSDKLog","LTBaseSDK, LTBaseSetSDKNoticeListener listener =  "+listener);
        // Stores the notice listener in the collector for the notice methods below.
        LTBaseDataCollector.getInstance().setLTBaseSDKNoticeListener(listener);
    }

    /**
     *  sdk中显示登录前公告
     * */
    public void LTBaseOpenLoginNotice(){
        Logs.fi("LTBaseSDKLog","LTBaseSDK, LTBaseOpenLoginNotice  ");
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the pre-login notice without a server id.
                LTBaseNativeNoticeManage.getInstance().showNotice();
            }
        });
    }
    public void LTBaseOpenLoginNotice(final String roleServerId){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenLoginNotice roleServerId： " + roleServerId);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Variant that passes the role's server id to the notice manager.
                LTBaseNativeNoticeManage.getInstance().showNotice(roleServerId);
            }
        });
    }
    /**
     *  显示活动公告页面
     * */
    public void LTBaseOpenActivityNotice(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenActivityNotice  ");
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the game activity notice on the UI thread.
                LTBaseNativeNoticeManage.getInstance().showGameNotice();
            }
        });
    }

    /**
     *  用户进入活动参与页面时候打点、动态获取
     * */
    public void LTBaseOpenAvtivtyDetils(final String activityID,final String roleLv,final String roleVipLv,final LTBaseSDKActivityDetilsListener listener){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenAvtivtyDetils  ");
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The collector opens the detail page and reports through the listener.
                LTBaseDataCollector.getInstance().OpenAvtivtyDetils(activityID,roleLv,roleVipLv,listener);
            }
        });
    }

    //*********************************************************************************************推送相关所需接口****************************************************************
    /**
     * 切换渠道推送开关
     * */
    public void LTBaseSetPushStatus(boolean isOpen){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSetPushStatus status = "+ isOpen);
        // Push switch calls go to the channels manager, not to the push manager.
        LTChannelsManage.getInstance().setPushStatus(isOpen);
    }
    /**
     *  获取渠道 sdk 推送开关状态
     * */
    public boolean LTBaseGetPushStatus(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseGetPushStatus ");
        return LTChannelsManage.getInstance().getPushStatus();
    }
    //*******************************************************************************************语音SDK接口**********************************************************************
    public void LTBaseMultiMediaInit(String config){
        // Passes a config string to the multimedia manager, unlike LTBaseSDKMultiMediaInit_ex.
        Logs.i("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaInit ");
        LTMultiMediaChannelsManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity(),config);
    }
    public void LTBaseStartRecording(){
        // The recording and playback calls from here on forward directly on the caller's thread,
        // with no main-thread hop.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseStartRecording");
        LTMultiMediaChannelsManage.getInstance().StartRecording();
    }
    public void LTBaseStartRecordingWithStreamingRecognition(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseStartRecordingWithStreamingRecognition");
        LTMultiMediaChannelsManage.getInstance().StartRecordingWithStreamingRecognition();
    }
    public void LTBaseStopRecording(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseStopRecording");
        LTMultiMediaChannelsManage.getInstance().StopRecording();
    }
    public void LTBasePauseRecording(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePauseRecording");
        LTMultiMediaChannelsManage.getInstance().PauseRecording();
    }
    public void LTBaseResumeRecording(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseResumeRecording");
        LTMultiMediaChannelsManage.getInstance().ResumeRecording();
    }
    public void LTBaseCancelRecording(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseCancelRecording");
        LTMultiMediaChannelsManage.getInstance().CancelRecording();
    }
    /**
     * The level and volume getters return the manager's int unchanged.
     */
    public int LTBasePttGetMicLevel(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePttGetMicLevel");
        return LTMultiMediaChannelsManage.getInstance().PttGetMicLevel();
    }
    /**
     * The value is passed through without any range check.
     */
    public void LTBasePttSetMicVolume(int val){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePttSetMicVolume");
        LTMultiMediaChannelsManage.getInstance().PttSetMicVolume(val);
    }

    public int LTBasePttGetMicVolume(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePttGetMicVolume");
        return LTMultiMediaChannelsManage.getInstance().PttGetMicVolume();
    }

    public int LTBasePttGetSpeakerLevel(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePttGetSpeakerLevel");
        return LTMultiMediaChannelsManage.getInstance().PttGetSpeakerLevel();
    }

    public void LTBasePttSetSpeakerVolume(int val){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePttSetSpeakerVolume");
        LTMultiMediaChannelsManage.getInstance().PttSetSpeakerVolume(val);
    }

    public int LTBasePttGetSpeakerVolume(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePttGetSpeakerVolume");
        return LTMultiMediaChannelsManage.getInstance().PttGetSpeakerVolume();
    }

    public void LTBaseStopPlayFile(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseStopPlayFile");
        LTMultiMediaChannelsManage.getInstance().StopPlayFile();
    }

    /**
     * Playback takes the file URL as given.
     */
    public void LTBasePlayRecordedFile(String fileUrl){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePlayRecordedFile");
        LTMultiMediaChannelsManage.getInstance().PlayRecordedFile(fileUrl);
    }

    /**
     * Playback with a volume value passed straight through.
     */
    public void LTBasePlayRecordedFileVoice(String fileUrl,int val){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePlayRecordedFileVoice");
        LTMultiMediaChannelsManage.getInstance().PlayRecordedFileVoice(fileUrl,val);
    }

    public void LTBaseSetMaxMessageLength(int val){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBasePlayRecordedFileVoice");
        // The length value is passed to the manager unchanged.
        LTMultiMediaChannelsManage.getInstance().SetMaxMessageLength(val);
    }


    public int LTVoiceGetVoiceFileDuration(String filePath){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTVoiceGetVoiceFileDuration filePath = "+filePath);
        // The duration comes straight from the manager, in the units it uses.
        return LTMultiMediaChannelsManage.getInstance().LTVoiceGetVoiceFileDuration(filePath);
    }
    public void LTVoiceSpeechToText(String fileID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTVoiceSpeechToText");
        // Single-argument speech-to-text; the overload below adds speech and translate language
        // strings.
        LTMultiMediaChannelsManage.getInstance().LTVoiceSpeechToText(fileID);
    }
    public void LTVoiceSpeechToText(String fileID,String speech,String translate){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTVoiceSpeechToText fileID = "+fileID+" speech = "+speech+" translate = "+translate);
        LTMultiMediaChannelsManage.getInstance().LTVoiceSpeechToText(fileID,speech,translate);
    }
    public void LTBaseMultiMediaListener(LTMultiMediaCallback multiMediaCallback){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaListener");
        // Stores the callback that the multimedia calls report to.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaListener(multiMediaCallback);
    }
    //MicroPhone
    public void LTBaseMultiMediaSetOpenId(String openId){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetOpenId");
        // The open id should be set before entering a room, since the room calls identify the user
        // by it.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetOpenId(openId);
    }


    public void LTBaseMultiMediaEnterRoom(String roomID, int scene){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnterRoom");
        // Enters a room without an auth buffer; the overload below passes one.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnterRoom(roomID,scene);
    }
    public void LTBaseMultiMediaEnterRoom(String roomID, int scene,byte[] authBuffer){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnterRoom...authBuffer");
        // The auth buffer array is forwarded as-is.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnterRoom(roomID,scene,authBuffer);
    }
    public void LTBaseMultiMediaSwitchRoom(String roomID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSwitchRoom");
        // Room switch without an auth buffer.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSwitchRoom(roomID);
    }
    public void LTBaseMultiMediaSwitchRoom(String roomID,byte[] authBuffer){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSwitchRoom...authBuffer");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSwitchRoom(roomID,authBuffer);
    }
    public int LTBaseMultiMediaStartRoomSharing(String subRoomID,String url,byte[] authBuffer){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaStartRoomSharing...authBuffer");
        // Returns the manager's int result unchanged; the meaning of the codes is defined there.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaStartRoomSharing(subRoomID,url,authBuffer);
    }
    public int LTBaseMultiMediaStartRoomSharing(String subRoomID,String url){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaStartRoomSharing...");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaStartRoomSharing(subRoomID,url);
    }
    public int LTBaseMultiMediaStopRoomSharing(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaStopRoomSharing...");
        // Stops room sharing and returns the manager's code.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaStopRoomSharing();
    }
    public int LTBaseMultiMediaAddAudioBlackList(String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaAddAudioBlackList...");
        // The audio blacklist add and remove calls take a member's open id and return the
        // manager's code.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaAddAudioBlackList(openID);
    }
    public int LTBaseMultiMediaRemoveAudioBlackList(String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRemoveAudioBlackList...");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRemoveAudioBlackList(openID);
    }
    public void LTBaseMultiMediaExitRoom(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaExitRoom");
        // Leaves the current room.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaExitRoom();
    }
    public boolean LTBaseMultiMediaIsRoomEntered(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaIsRoomEntered");
        // Room state and id getters read the manager's live state.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaIsRoomEntered();
    }
    public String LTBaseMultiMediaGetRoomID(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetRoomID");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetRoomID();
    }
    public int LTBaseMultiMediaCheckMicPermission(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaCheckMicPermission");
        // The two mic checks return the manager's int codes unchanged.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaCheckMicPermission();
    }
    public int LTBaseMultiMediaCheckMic(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaCheckMic");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaCheckMic();
    }
    public String LTBaseMultiMediaGetOpenId(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetOpenId");
        // Returns the open id the manager holds, as set through LTBaseMultiMediaSetOpenId.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetOpenId();
    }
    public String LTBaseMultiMediaGetGMEOpenId(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetGMEOpenId");
        // A separate open id as held by the manager.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetGMEOpenId();
    }
    public int LTBaseMultiMediaGetRoomType(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetRoomType");
        // The room type get and change calls use the manager's int type values.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetRoomType();
    }
    public void LTBaseMultiMediaChangeRoomType(int roomType){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaChangeRoomType");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaChangeRoomType(roomType);
    }
    public  int LTBaseMultiMediaGetMicState(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetMicState");
        // Mic state as the manager's int.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetMicState();
    }
    public void LTBaseMultiMediaEnableMic(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableMic");
        // Mic enable and the capture-device and send switches below each forward one boolean.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableMic(enable);
    }
    public boolean LTBaseMultiMediaGetAudioCaptureDeviceState(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetAudioCaptureDeviceState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetAudioCaptureDeviceState();
    }
    public void LTBaseMultiMediaEnableAudioCaptureDevice(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableAudioCaptureDevice");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableAudioCaptureDevice(enable);
    }
    public boolean LTBaseMultiMediaGetAudioSendEnabledState(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetAudioSendEnabledState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetAudioSendEnabledState();
    }
    public void LTBaseMultiMediaEnableAudioSend(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableAudioSend");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableAudioSend(enable);
    }
    public int LTBaseMultiMediaGetMicLevel(){
        // The mic and send-stream level getters return the manager's values.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetMicLevel");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetMicLevel();
    }
    public int LTBaseMultiMediaGetSendStreamLevel(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetSendStreamLevel");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetSendStreamLevel();
    }
    public void LTBaseMultiMediaSetMicVolume(int val){
        // Mic volume set and get pass the int through.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetMicVolume");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetMicVolume(val);
    }
    public int LTBaseMultiMediaGetMicVolume(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetMicVolume");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetMicVolume();
    }

    //SpeakerPhone

    public void LTBaseMultiMediaEnableSpeaker(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableSpeaker");
        // The speaker, play-device and receive switches each forward one boolean, as the mic ones
        // do.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableSpeaker(enable);
    }
    public int LTBaseMultiMediaGetSpeakerState(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetSpeakerState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetSpeakerState();
    }
    public void LTBaseMultiMediaEnableAudioPlayDevice(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableAudioPlayDevice");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableAudioPlayDevice(enable);
    }
    public boolean LTBaseMultiMediaGetAudioPlayDeviceState(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetAudioPlayDeviceState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetAudioPlayDeviceState();
    }
    public void LTBaseMultiMediaEnableAudioRecv(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableAudioRecv");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableAudioRecv(enable);
    }
    public boolean LTBaseMultiMediaGetAudioRecvState(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetAudioRecvState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetAudioRecvState();
    }
    public int LTBaseMultiMediaGetSpeakerLevel(){
        // The speaker and per-member receive levels come from the manager.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetSpeakerLevel");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetSpeakerLevel();
    }
    public int LTBaseMultiMediaGetRecvStreamLevel(String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetRecvStreamLevel");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetRecvStreamLevel(openID);
    }
    public void LTBaseMultiMediaSetSpeakerVolume(int val){
        // Speaker volume set and get pass the int through.
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetSpeakerVolume");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetSpeakerVolume(val);
    }
    public int LTBaseMultiMediaGetSpeakerVolume(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetSpeakerVolume");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetSpeakerVolume();
    }
    public void LTBaseMultiMediaEnableLoopBack(boolean enable){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableLoopBack");
        // Loopback is switched by the manager.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableLoopBack(enable);
    }

    //RangedVoice

    public void LTBaseMultiMediaSetRangeAudioTeamID(int teamID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetRangeAudioTeamID");
        // The ranged voice settings forward team id, mode and receive range as plain ints.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetRangeAudioTeamID(teamID);
    }
    public void LTBaseMultiMediaSetRangeAudioMode(int mode){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetRangeAudioMode");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetRangeAudioMode(mode);
    }
    public void LTBaseMultiMediaUpdateAudioRecvRange(int size){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaUpdateAudioRecvRange");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaUpdateAudioRecvRange(size);
    }
    public void LTBaseMultiMediaUpdateSelfPosition(int[] pos,float[] axisForward,float[] axisRight,float[] axisUp){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaUpdateSelfPosition");
        // Position and the three axis arrays are passed by reference, unchecked.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaUpdateSelfPosition(pos,axisForward,axisRight,axisUp);
    }

    //Spatializer

    public void LTBaseMultiMediaInitSpatializer(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaInitSpatializer");
        // The spatializer should be initialised before it is enabled.
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaInitSpatializer();
    }
    public void LTBaseMultiMediaEnableSpatializer(boolean enable,boolean effect){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaEnableSpatializer");
        LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaEnableSpatializer(enable,effect);
    }
    public boolean LTBaseMultiMediaIsEnableSpatializer(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaIsEnableSpatializer");
        // Reports whether the manager has the spatializer enabled.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaIsEnableSpatializer();
    }
    public int LTBaseMultiMediaSetServerAudioRoute(int option_1,ArrayList<String> openIDList,int option_2,ArrayList<String> openIDList2){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetServerAudioRoute");
        // The server audio route calls pass the option codes and open id lists through and return
        // the manager's code.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetServerAudioRoute(option_1,openIDList,option_2,openIDList2);
    }
    public int LTBaseMultiMediaGetServerAudioRoute(int option,ArrayList<String> openIDList){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaGetServerAudioRoute");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaGetServerAudioRoute(option,openIDList);
    }
    public int LTBaseMultiMediaSetRecvMixStreamCount(int maxCount){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaSetRecvMixStreamCount");
        // The mix stream count is passed through unchecked.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaSetRecvMixStreamCount(maxCount);
    }

    //RoomManager 权限相关

    public int LTBaseMultiMediaRoomManagerEnableMic(boolean enable,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerEnableMic");
        // The room manager calls from here on act on the member given by openID and return the
        // manager's int code.
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerEnableMic(enable,openID);
    }
    public int LTBaseMultiMediaRoomManagerEnableAudioSend(boolean enable,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerEnableAudioSend");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerEnableAudioSend(enable,openID);
    }
    public int LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(boolean enable,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(enable,openID);
    }
    public int LTBaseMultiMediaRoomManagerEnableSpeaker(boolean enable,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerEnableSpeaker");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerEnableSpeaker(enable,openID);
    }
    public int LTBaseMultiMediaRoomManagerEnableAudioRecv(boolean enable,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerEnableAudioRecv");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerEnableAudioRecv(enable,openID);
    }
    public int LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(boolean enable,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerEnableAudioPlayDevice");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(enable,openID);
    }
    public int LTBaseMultiMediaRoomManagerGetMicState(String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerGetMicState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerGetMicState(openID);
    }
    public int LTBaseMultiMediaRoomManagerGetSpeakerState(String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerGetSpeakerState");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerGetSpeakerState(openID);
    }
    public int LTBaseMultiMediaRoomManagerForbidUserOperation(boolean forbid,String openID){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseMultiMediaRoomManagerForbidUserOperation");
        return LTMultiMediaChannelsManage.getInstance().LTBaseMultiMediaRoomManagerForbidUserOperation(forbid,openID);
    }

    //自定义语言切换使用
    public void LTBaseUpdateLocale(Locale mNewLocale){
        Logs.fi("LTBaseSDKLog", "LTBaseUpdateLocale   start ");
        // A null locale is ignored. Otherwise the locale is applied to the activity, stored in the
        // collector, and passed to the help module.
        if(mNewLocale!=null){
            Logs.fi("LTBaseSDKLog", "LTBaseUpdateLocale   pNewUserLocale:"+mNewLocale.toString());
            LTLocaleUtils.baseUpdateLocale(LTBaseDataCollector.getInstance().getmActivity(),mNewLocale);
            // Stored so that onResume can reapply it after the system restores its own locale.
            LTBaseDataCollector.getInstance().setmUserLocale(mNewLocale);
            LTBaseAIHelp.getInstance().LTAIHelpUpdateLocale(mNewLocale);
        }
    }
   //添加设置协议回馈监听
    public void LTBaseSetAgreementListener(LTBaseUserAgreementListener listener){
        Logs.fi("LTBaseSDKLog", "LTBaseSetAgreementListener, start");
        // This listener receives the AgreementListener callbacks sent by the privacy and agreement
        // methods.
        LTBaseDataCollector.getInstance().setmAgreementListener(listener);

    }
   //查看用户协议接口
    public void LTBaseOpenUserAgreement(){
        Logs.fi("LTBaseSDKLog", "LTBaseOpenUserAgreement, start");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The channel gets the first chance to show its own agreement page.
                boolean sdkUserAgreementHandled = LTChannelsManage.getInstance().openUserAgreement();
                if(!sdkUserAgreementHandled){
                    // When the channel does not handle it, the game's agreement listener is called
                    // with false as its first flag, unlike the true sent when an SDK privacy page
                    // opens.
                    LTBaseUnionCallBack.AgreementListener(false,true,null);
                }
            }
        });
    }
    /**
     * Returns false exactly when LTBaseSDKInit would show the pre-privacy dialog. Example:
     * manifest flag true, no stored consent, version "" gives false; a stored version "3" gives
     * true.
     */
    public boolean LTBaseCheckUserAgreement(){
        boolean agree = (boolean) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", false);
        boolean isShowAgreemwnt = (boolean) LTSDKUtils.getApplicationInfoMetaData(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_localInit_agreement", false);
        String agreement_ver = (String)LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");
        Logs.i("LTBaseSDKLog", " LTBaseSDKInit isAgree = " + agree + " isShowAgreemwnt = " + isShowAgreemwnt +" agreement_ver = "+agreement_ver);
        if (isShowAgreemwnt && !agree && ("0".equals(agreement_ver)||"".equals(agreement_ver))) {
          return false;
        }
        return true;
    }
    public void onPause() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onPause");
        // Hides the float view. onResume and onRestart show it again.
        LTChannelsManage.getInstance().onPause();
        LTBaseFloatManager.getInstance().gone();
        LTShareLoginChannelsManage.getInstance().onPause();
        LTAnalyticsChannelsManage.getInstance().onPause();
        LTVerificationChannelsManage.getInstance().onPause();
        LTMultiMediaChannelsManage.getInstance().onPause();
        LTPushChannelsManage.getInstance().onPause();
        if(useCheckLog){
            sendCheckLog("onPause","");
        }
    }

    public void onStart() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onStart");
        // The multimedia manager is not notified of start, unlike pause, resume, restart, stop and
        // destroy.
        LTChannelsManage.getInstance().onStart();
        LTShareLoginChannelsManage.getInstance().onStart();
        LTAnalyticsChannelsManage.getInstance().onStart();
        LTVerificationChannelsManage.getInstance().onStart();
        LTPushChannelsManage.getInstance().onStart();
        if(useCheckLog){
            sendCheckLog("onStart","");
        }
    }


    public void onResume() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onResume");
        //恢复用户自定义语言
        if(LTBaseDataCollector.getInstance().getmUserLocale()!=null){
            LTLocaleUtils.updateLocale(LTBaseDataCollector.getInstance().getmActivity(),LTBaseDataCollector.getInstance().getmUserLocale());
        }
        LTChannelsManage.getInstance().onResume();
        // Shows the float view hidden by onPause.
        LTBaseFloatManager.getInstance().show();
        LTShareLoginChannelsManage.getInstance().onResume();
        LTAnalyticsChannelsManage.getInstance().onResume();
        LTVerificationChannelsManage.getInstance().onResume();
        LTMultiMediaChannelsManage.getInstance().onResume();
        LTPushChannelsManage.getInstance().onResume();
        if(useCheckLog){
            sendCheckLog("onResume","");
        }
    }

    public void onRestart() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onRestart");
        // Restart also shows the float view and notifies every manager that onPause does.
        LTChannelsManage.getInstance().onRestart();
        LTBaseFloatManager.getInstance().show();
        LTShareLoginChannelsManage.getInstance().onRestart();
        LTAnalyticsChannelsManage.getInstance().onRestart();
        LTVerificationChannelsManage.getInstance().onRestart();
        LTMultiMediaChannelsManage.getInstance().onRestart();
        LTPushChannelsManage.getInstance().onRestart();
        if(useCheckLog){
            sendCheckLog("onRestart","");
        }
    }

    public void onBackPressed() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onBackPressed");
        // Only the channels and verification managers see the back press.
        LTChannelsManage.getInstance().onBackPressed();
        LTVerificationChannelsManage.getInstance().onBackPressed();
        if(useCheckLog){
            sendCheckLog("onBackPressed","");
        }
    }

    public void onNewIntent(Intent intent) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onNewIntent");
        // The new intent goes to channels, share-login, analytics, verification and push, but not
        // to multimedia.
        LTChannelsManage.getInstance().onNewIntent(intent);
        LTShareLoginChannelsManage.getInstance().onNewIntent(intent);
        LTAnalyticsChannelsManage.getInstance().onNewIntent(intent);
        LTVerificationChannelsManage.getInstance().onNewIntent(intent);
        LTPushChannelsManage.getInstance().onNewIntent(intent);
        if(useCheckLog){
            sendCheckLog("onNewIntent","");
        }
    }

    public void onStop() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onStop");
        // Stop is passed on in the same order as pause, without touching the float view.
        LTChannelsManage.getInstance().onStop();
        LTShareLoginChannelsManage.getInstance().onStop();
        LTAnalyticsChannelsManage.getInstance().onStop();
        LTVerificationChannelsManage.getInstance().onStop();
        LTMultiMediaChannelsManage.getInstance().onStop();
        LTPushChannelsManage.getInstance().onStop();
        if(useCheckLog){
            sendCheckLog("onStop","");
        }
    }


    public void onDestroy() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onDestroy");
        // Every manager is destroyed first, then statistics and the collector. The check log below
        // is sent after statistics has been destroyed.
        LTChannelsManage.getInstance().Destroyed();
        LTBaseFloatManager.getInstance().reset();
        LTShareLoginChannelsManage.getInstance().Destroyed();
        LTAnalyticsChannelsManage.getInstance().Destroyed();
        LTVerificationChannelsManage.getInstance().Destroyed();
        LTMultiMediaChannelsManage.getInstance().Destroyed();
        LTPushChannelsManage.getInstance().Destroyed();
        LTStatisticsEntry.getInstance().destroyStatistics();
        LTBaseDataCollector.getInstance().onDestroy();
        if(useCheckLog){
            sendCheckLog("onDestroy","");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onActivityResult  requestCode = " + requestCode + " resultCode = " + resultCode);
        // A file chooser result with OK or CANCELED goes only to the JS webview, and the method
        // returns. The channel modules and the official pay handler never see it. Other result
        // codes for that request fall through to the full dispatch below.
        if(LTBaseConstant.REQUEST_CODE_FILE_CHOOSER == requestCode ){
            if( (resultCode == Activity.RESULT_OK) || (resultCode == Activity.RESULT_CANCELED)){
                if(LTBaseDataCollector.getInstance().mLTJsWebviewBase != null){
                    LTBaseDataCollector.getInstance().mLTJsWebviewBase.onActivityResult(requestCode, resultCode, data);
                }
                return;
            }
        }
        // Other results go to each manager in turn.
        LTChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
        LTShareLoginChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
        LTAnalyticsChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
        LTVerificationChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
        LTPushChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
        if(useCheckLog){
            sendCheckLog("onActivityResult","");
        }
        // Official pay sees the result last, after the check log. It receives every result except
        // a file-chooser OK or CANCELED.
        LTOfficialPay.getInstance().onActivityResultPay(requestCode,resultCode,data);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onSaveInstanceState");
        // Only the channels and verification managers save state.
        LTChannelsManage.getInstance().onSaveInstanceState(savedInstanceState);
        LTVerificationChannelsManage.getInstance().onSaveInstanceState(savedInstanceState);
        if(useCheckLog){
            sendCheckLog("onSaveInstanceState","");
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onConfigurationChanged");
        // Locale handling is skipped when the collector has no activity yet; the managers are
        // still notified.
        if(LTBaseDataCollector.getInstance().getmActivity()!=null){
            LTLocaleUtils.onConfigurationChangedLocale(newConfig,LTBaseDataCollector.getInstance().getmActivity());
        }
        LTChannelsManage.getInstance().onConfigurationChanged(newConfig);
        LTShareLoginChannelsManage.getInstance().ConfigurationChanged(newConfig);
        LTAnalyticsChannelsManage.getInstance().ConfigurationChanged(newConfig);
        LTVerificationChannelsManage.getInstance().onConfigurationChanged(newConfig);
        if(useCheckLog){
            sendCheckLog("onConfigurationChanged","");
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onRequestPermissionsResult requestCode + "+requestCode);
        // Only channels, verification and analytics get permission results. Requests made through
        // LTPermissions are answered by that library's own callback.
        LTChannelsManage.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        LTVerificationChannelsManage.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        LTAnalyticsChannelsManage.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        if(useCheckLog){
            sendCheckLog("onRequestPermissionsResult","");
        }
    }

    public void attachBaseContext(Context base) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, attachBaseContext ");
        // This normally runs before init, so useCheckLog is still false unless MainLooperInit has
        // already run.
        LTChannelsManage.getInstance().attachBaseContext(base);
        LTVerificationChannelsManage.getInstance().attachBaseContext(base);
        if(useCheckLog){
            sendCheckLog("attachBaseContext","");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onCreate ");
        // Create is passed to channels, share-login, analytics, verification and push.
        LTChannelsManage.getInstance().onCreate(savedInstanceState);
        LTShareLoginChannelsManage.getInstance().onCreate(savedInstanceState);
        LTAnalyticsChannelsManage.getInstance().onCreate(savedInstanceState);
        LTVerificationChannelsManage.getInstance().onCreate(savedInstanceState);
        LTPushChannelsManage.getInstance().onCreate(savedInstanceState);
        if(useCheckLog){
            sendCheckLog("onCreate","");
        }

    }
    /*
   *   ***********************************************************************************************************************************
   *   推送相关
   *   ***********************************************************************************************************************************
   */
    public void LTPushAddLocalNotification(LTPushLocalData data) {
      // data is logged through toString, so it must be non-null.
      Logs.fi("LTBaseSDKLog", "LTPushAddLocalNotification, LTPushLocalData = "+data.toString());
      LTPushChannelsManage.getInstance().addLocalNotification(data);
    }
    public void LTPushRemoveLocalNotification(String pushID) {
      Logs.fi("LTBaseSDKLog", "LTPushRemoveLocalNotification, pushID = "+pushID);
      // The single-removal calls take the id the push manager assigned.
      LTPushChannelsManage.getInstance().RemoveLocalNotification(pushID);
    }
    public void LTPushClearAllNotification() {
      Logs.fi("LTBaseSDKLog", "LTPushClearAllNotification ");
      // Clears all notifications through the push manager.
      LTPushChannelsManage.getInstance().ClearAllNotification();
    }
    public void LTPushRemoveLocalPush(String id) {
      Logs.fi("LTBaseSDKLog", "LTPushClearAllNotification ");
      // Removes one stored local push by id.
      LTPushChannelsManage.getInstance().removeLocalPush(id);
    }
    public void LTPushRemoveAllLocalPush() {
        Logs.fi("LTBaseSDKLog", "LTPushRemoveAllLocalPush ");
        LTPushChannelsManage.getInstance().removeAllLocalPush();
    }
    public void LTPushGetPushToken() {
        Logs.fi("LTBaseSDKLog", "LTPushGetPushToken start");
        // The token is delivered through the listener set by LTPushSetPushListener, not as a
        // return value.
        LTPushChannelsManage.getInstance().getPushToken();
    }
    public void LTPushSetPushListener(LTBaseSDKPushListener listener) {
        Logs.fi("LTBaseSDKLog", "setPushListener start");
        LTPushChannelsManage.getInstance().setPushListener(listener);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
      Logs.fi("LTBaseSDKLog", "LTBaseSDK, dispatchKeyEvent ");
      LTChannelsManage.getInstance().dispatchKeyEvent(event);
      LTVerificationChannelsManage.getInstance().dispatchKeyEvent(event);
      // Always returns false, whatever the modules did, so the host activity continues with normal
      // key handling.
      return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
      Logs.fi("LTBaseSDKLog", "LTBaseSDK, dispatchTouchEvent ");
      LTChannelsManage.getInstance().dispatchTouchEvent(ev);
      LTVerificationChannelsManage.getInstance().dispatchTouchEvent(ev);
      // Same as dispatchKeyEvent: always false, so touch handling continues.
      return false;
    }

    /*
    * 设置华驼设备ID
    * */
    public void LTBaseSetHoustonDevices_id(String hweid) {
       Logs.fi("LTBaseSDKLog", "LTBaseSetHoustonDevices_id devicesid:"+hweid );
       // The same id is sent as a "ubiOpen" event and stored as the dna id, and then stored again
       // as the device id.
       LTBaseSDKSetUbiDnaId(hweid);
       LTBaseDataCollector.getInstance().setmHoustonDevicesId(hweid);
    }


    public void LTBaseToTabJoyAd(String placementName){
        Logs.fi("LTBaseSDKLog", "LTBaseToTabJoyAd placementName:"+placementName );
        // Sent as a channel extend command with the placement name as its single argument.
        LTBaseSDKChannelExtend("LTBaseToTapJoyAd",placementName);
    }
    public void LTBaseOpenNaverCafeHome(){
        Logs.fi("LTBaseSDKLog", "LTBaseToTabJoyAd LTBaseOpenNaverCafeHome");
        // A channel extend command with no arguments.
        LTBaseSDKChannelExtend("LTBaseOpenNaverCafeHome");
    }

    /**
     * 打开隐私协议
     * */
    public void LTBaseOpenAgreement(){
        Logs.fi("LTBaseSDKLog", "LTBaseOpenAgreement start");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Needs net init data with a non-null switch value. Only "1" opens the privacy
                // page and notifies the listener; any other value does nothing.
                String agreementSwitch = LTBaseDataCollector.getInstance().getNetInitData().getAgreementSwitch();
                if (agreementSwitch.equals("1")) {
                    new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,false).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getUcenterPrivacy());
                    LTBaseUnionCallBack.AgreementListener(true,true,null);
                }
            }
        });

    }

    public LTBaseDeviceInfo LTBaseGetCurrentDeviceInfo(){
        Logs.fi("LTBaseSDKLog", "LTBaseGetCurrentDeviceInfo start");
        LTBaseDeviceInfo info = LTBaseDataCollector.getInstance().getCurrentDeviceInfo();
        // The info is logged through toString, so the collector must return a non-null object.
        Logs.fi("LTBaseSDKLog", "LTBaseGetCurrentDeviceInfo info:"+info.toString());
        return info;
    }

    /**
     * 获取客户端IP 功能
     * */
    public String LTBaseGetClientIP(){
        Logs.fi("LTBaseSDKLog", "LTBaseGetClientIP start");
        // Returns "" before any net init data exists. The country and province getters below
        // follow the same rule.
        if(LTBaseDataCollector.getInstance().getNetInitData()==null){
            return "";
        }
        return LTBaseDataCollector.getInstance().getNetInitData().getInitIP();
    }

    public String LTBaseGetClientIPCountry(){
        Logs.fi("LTBaseSDKLog", "LTBaseGetClientIPCountry start");
        if(LTBaseDataCollector.getInstance().getNetInitData()==null){
            return "";
        }
        return LTBaseDataCollector.getInstance().getNetInitData().getLocationCountry();
    }

    public String LTBaseGetClientIPProvince(){
        Logs.fi("LTBaseSDKLog", "LTBaseGetClientIPProvince start");
        if(LTBaseDataCollector.getInstance().getNetInitData()==null){
            return "";
        }
        return LTBaseDataCollector.getInstance().getNetInitData().getLocationProvince();
    }

   public void LTBaseShowOrderErrorTip(){
       Logs.fi("LTBaseSDKLog", " LTBaseShowOrderErrorTip start");
       mMainHandler.post(new Runnable() {
           @Override
           public void run() {
               LTBaseDataCollector.getInstance()
                       .SendSDKCustomDBUG("SDK_OrderErrorTip",
                               "下单异常提示框", "", "", "");

               String order = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_game_errortip_order_tip");
               // Shows a tip with only a confirm button; the cancel text is null and the cancel
               // handler is empty.
               LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true, LTRhelperUtil
                       .getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm")
                       , null, order, new LTTip.OnTipClickListener() {
                   @Override
                   public void onClickConfirm() {
                       Logs.fi("LTBaseSDKLog", " LTBaseShowOrderErrorTip onClickConfirm");
                       // Confirming reports a logout success to the game, which can then return
                       // the player to login.
                       LTBaseUnionCallBack.LogoutSuccess();
                   }

                   @Override
                   public void onClickCancel() {

                   }
               });
               tip.show();
           }
       });
   }

    //统计连续启动天数并上报
    private void sendStartAppDayLog(){
        // Tracks consecutive launch days, reached only for role send type 1. Three stored values
        // are used: the last timestamp, the streak (default 1) and a milestone marker (default 0).
        long startAppkey =(long)LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_startAppKey", (long)0);
        int startAppDay= (int)LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuity_startAppDay_Key", 1);
        Logs.i("LTBaseSDKLog", " sendStartAppDayLog saveTime:" + startAppkey);

        // A stored time of 0 means no earlier record, so only the timestamp at the end is written.
        if(startAppkey>0){
            Date saveDate = new Date(startAppkey);
            Date currentTime = new Date(System.currentTimeMillis());
            // The day gap between the stored and the current time decides the case. A gap of 0,
            // meaning the same day, leaves the streak unchanged.
            int different = LTSDKUtils.differentDays(saveDate,currentTime);
            Logs.i("LTBaseSDKLog", " sendStartAppDayLog saveDate:" + saveDate.toString() + " currentDate:"+currentTime.toString() + " differentDays:" + different + " 已经连续天数:"+startAppDay);
            // Only a gap of exactly one day extends the streak by 1.
            if(different==1){
                int logDayStartApp= (int)LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuitystartApp_LogDay_Key", 0);
                Logs.i("LTBaseSDKLog", " sendContinuityStartApp :" + logDayStartApp);
                int tempDay = startAppDay+1;
                // Milestones are 2, 3, 7 and 15. Each sends once while the marker is below the
                // previous milestone, and the marker becomes 0, 1, 3 or 7. Example: streak 6
                // becomes 7 with marker 1; 1 < 3, so login_day_7 is sent and the marker becomes 3.
                if(tempDay==2){
                    if(logDayStartApp==0){
                        Logs.fi("LTBaseSDKLog", " 发送连续2天启动登录 ");
                        HashMap<String, Object> logValue = new HashMap<>();
                        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("login_day_2", logValue);
                        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuitystartApp_LogDay_Key", 0);
                    }

                }else if(tempDay==3){
                    // The marker is never lowered. After a streak reset, reaching day 3 again with
                    // marker 3 sends nothing, while reaching day 15 (3 < 7) still sends.
                    if(logDayStartApp<1){
                        Logs.fi("LTBaseSDKLog", " 发送连续3天启动登录 ");
                        HashMap<String, Object> logValue = new HashMap<>();
                        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("login_day_3", logValue);
                        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuitystartApp_LogDay_Key", 1);
                    }
                }else if(tempDay==7){
                    if(logDayStartApp<3){
                        Logs.fi("LTBaseSDKLog", " 发送连续7天启动登录 ");
                        HashMap<String, Object> logValue = new HashMap<>();
                        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("login_day_7", logValue);
                        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuitystartApp_LogDay_Key", 3);
                    }
                }else if(tempDay==15){
                    if(logDayStartApp<7){
                        Logs.fi("LTBaseSDKLog", " 发送连续15天启动登录 ");
                        HashMap<String, Object> logValue = new HashMap<>();
                        getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("login_day_15", logValue);
                        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuitystartApp_LogDay_Key", 7);
                    }
                }
                // The new streak is stored on every consecutive day, and keeps counting past 15
                // without further events.
                LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuity_startAppDay_Key", tempDay);
            }else {
                // A gap of two or more days resets the streak to 1. A negative gap, from a clock
                // set back, leaves it unchanged.
                int differentDays=LTSDKUtils.differentDays(saveDate,currentTime);
                if(differentDays>1){
                    Logs.fi("LTBaseSDKLog", " 相差多天，时间重置 ");
                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),  "ltbase_hk_continuity_startAppDay_Key", 1);
                }
            }
       }
        // The current time is saved on every call, so the next gap is measured from this launch.
        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_hk_startAppKey",System.currentTimeMillis());
    }


    /**
    * 打开问卷
    * @params QuestionId string     问卷id
    * @params roleLv      string     角色等级
    * @params roleVipLv  string     vip 等级
    * @params value  Map<String,String>      请求参数
    * */
    public void LTBaseOpenQuestionnaire(final String QuestionId, final String roleLv, final String roleVipLv, final HashMap<String,String> value){
        Logs.fi("LTBaseSDKLog", " LTBaseOpenQuestionnaire QuestionId:"+QuestionId);
         mMainHandler.post(new Runnable() {
              @Override
              public void run() {
                  // A new question object is made for each call, on the main thread.
                  new LTBaseQuestion().openQuestion(QuestionId,roleLv,roleVipLv,value);
              }
          });
    }

    /**
     * 获取问卷地址
     * @params QuestionId string     问卷id
     * @params roleLv      string     角色等级
     * @params roleVipLv  string     vip 等级
     * @params value  Map<String,String>      请求参数
     * @params listener 返回问卷url
     * */
    public void LTBaseGetQuestionnaireUrl(final String QuestionId, final String roleLv, final String roleVipLv, final HashMap<String,String> value,final LTBaseQuestionnaireUrlListener listener){
        Logs.fi("LTBaseSDKLog", " LTBaseGetQuestionnaireUrl QuestionId:"+QuestionId);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same as LTBaseOpenQuestionnaire, but the URL goes to the listener instead of
                    // being opened.
                    new LTBaseQuestion().getQuestion(QuestionId,roleLv,roleVipLv,value,listener);
                }
            });
    }

     //判断绑定平台
    public boolean LTBaseIsCurrentAccounBinded(){
       // True only when user info exists and its bind platform array has at least one entry.
       if(LTBaseDataCollector.getInstance().getUserInfo()!=null){
           JSONArray objArr = LTBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId();
           if(objArr!=null&&objArr.length()>0){
               return  true;
           }
       }
       return false;
    }

    public void LTBaseOpenScan(){
      Logs.fi("LTBaseSDKLog","LTBaseOpenScan start");
      mMainHandler.post(new Runnable() {
           @Override
           public void run() {
               try {
                   // The scan activity is loaded by name so that the scan module can be left out.
                   // When it is missing, only a log line is written.
                   Class<?> qrcodeActivity = Class.forName("com.zenmelin.sdk.base.qrcode.LTBase_QrcodeActivity");
                   Intent intent = new Intent(LTBaseDataCollector.getInstance().getmActivity(), qrcodeActivity);
                   LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
               } catch (ClassNotFoundException e) {
                   Logs.f("LTBaseSDKLog"," LTBaseOpenScan " + "请检查是否存在扫码插件库. 或者联系技术支持.");
               }
           }
       });
    }
   //预下载相关接口
    public boolean LTBasegetPreDownloadIsSupport(){
        Logs.fi("LTBaseSDKLog", " getPreDownloadIsSupport  return flase ");
        // The answer comes from the channels manager and is logged before it is returned.
        boolean isSupport = LTChannelsManage.getInstance().getPreDownloadIsSupport();
        Logs.i("LTBaseSDKLog", " LTBase_Charging getPreDownloadIsSupport  isSupport : "+isSupport);
        return isSupport;
    }
    public void LTBasegetPreDownloadQueryList(String fileName,String fileMd5){
        Logs.fi("LTBaseSDKLog", " LTBasegetPreDownloadQueryList fileName："+fileName+" fileMd5："+fileMd5);
        // The pre-download calls are forwarded to the channels manager on the caller's thread.
        LTChannelsManage.getInstance().getPreDownloadQueryList(fileName,fileMd5);
    }

    public void LTBaseopenPreDownloadInputStream_begin(Uri fileUri){
        Logs.fi("LTBaseSDKLog", " LTBaseopenPreDownloadInputStream_begin fileUri："+fileUri);
        // Begins reading the pre-download stream for the given URI; _end below is the matching
        // call.
        LTChannelsManage.getInstance().openPreDownloadInputStream_begin(fileUri);
    }
    public void LTBaseopenPreDownloadInputStream_end(){
        Logs.fi("LTBaseSDKLog", " LTBaseopenPreDownloadInputStream_end ");
        LTChannelsManage.getInstance().openPreDownloadInputStream_end();
    }
    public void LTBasesubmitPreDownloadUpdateResult(int status,String fileName){
        Logs.fi("LTBaseSDKLog", " LTBasesubmitPreDownloadUpdateResult status : "+status+" fileName:"+fileName);
        // Reports the update status for the named file.
        LTChannelsManage.getInstance().submitPreDownloadUpdateResult(status,fileName);
    }
    public void LTBasesetPreDownloadCallBack(LTPreDownloadCallBack callback){
        Logs.fi("LTBaseSDKLog", " setPreDownloadCallBack callback : "+callback);
        // The callback is stored in the collector, not in the channels manager.
        LTBaseDataCollector.getInstance().setPreDownloadCallBack(callback);
    }

    public void LTBaseReceivePreReward(String preType,String roleLv,String roleVipLv,LTBaseReceivePreRewardListener listener){
        Logs.fi("LTBaseSDKLog", " LTBaseReceivePreReward preType : "+preType);
        // The pay module handles reward claims and reports through the listener.
        LTPayEntry.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTPayReceivePreReward(preType,roleLv,roleVipLv,listener);
    }
    /**
    * 跳转到论坛单独页面
    * */
    public void LTBaseOpenForum(){
        // Only MalformedURLException is caught. A serviceId shorter than 8 characters throws from
        // substring and leaves this method.
        try {
            // Only the protocol, host and port of the front URL are kept. A path in it does not
            // reach the forum URL.
            URL serverUrl = new URL(LTBaseDataCollector.getInstance().getNetInitData().getGscFrontUrl());
            StringBuilder sb = new StringBuilder();
            sb.append(serverUrl.getProtocol());
            sb.append("://");
            // getAuthority keeps the host and any port, so the forum URL stays on the same server
            // as the front URL.
            sb.append(serverUrl.getAuthority());
            sb.append("/api/sdk/bbs/redirect.htm");
            String urlhead = sb.toString();
            //productId 取 serviceId 前8位
            String productId = LTBaseDataCollector.getInstance().getLocalInitData().getServiceId().substring(0, 8);

            // Builds head + "?sessionId=…&productId=…&localeId=…". The values are appended without
            // URL encoding.
            StringBuilder sb2 = new StringBuilder();
            sb2.append(urlhead);
            sb2.append("?sessionId=");
            sb2.append(LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            sb2.append("&productId=");
            sb2.append(productId);
            sb2.append("&localeId=");
            sb2.append(LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId());
            String urlString = sb2.toString();
            // Only the head is logged, so the session id stays out of the log.
            Logs.i("LTBaseSDKLog", " LTBaseOpenForum bbsUrl:" + urlhead);
            LTWebViewEntry.getInstance().OpenForumWebView(urlString,false);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳转到论坛单独页面，附带自定义参数
     * */
    public void LTBaseOpenForum(String params){
        try {
            // Same URL building as LTBaseOpenForum above, with an optional extra parameter.
            URL serverUrl = new URL(LTBaseDataCollector.getInstance().getNetInitData().getGscFrontUrl());
            StringBuilder sb = new StringBuilder();
            sb.append(serverUrl.getProtocol());
            sb.append("://");
            sb.append(serverUrl.getAuthority());
            sb.append("/api/sdk/bbs/redirect.htm");
            String urlhead = sb.toString();
            //productId 取 serviceId 前8位
            String productId = LTBaseDataCollector.getInstance().getLocalInitData().getServiceId().substring(0, 8);

            StringBuilder sb2 = new StringBuilder();
            sb2.append(urlhead);
            sb2.append("?sessionId=");
            sb2.append(LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            sb2.append("&productId=");
            sb2.append(productId);
            sb2.append("&localeId=");
            sb2.append(LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId());
            // Non-empty custom params are Base64-encoded into customparas; empty params leave the
            // URL the same as the no-argument form.
            if(!LTSDKUtils.isEmpty(params)){
                sb2.append("&customparas=");
                sb2.append(LTSDKUtils.base64encode(params));
            }
            String urlString = sb2.toString();
            Logs.i("LTBaseSDKLog", " LTBaseOpenForum bbsUrl:" + urlhead);
            LTWebViewEntry.getInstance().OpenForumWebView(urlString,false);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

 /*
*    打开个人信息收集清单页面
* */
 public void LTBaseOpenPersonalInfolist(){
    Logs.fi("LTBaseSDKLog", " LTBaseOpenPersonalInfolist start");
    mMainHandler.post(new Runnable() {
        @Override
        public void run() {
            // Opens the personal info list URL from the net init data in a full-screen translucent
            // webview on the main thread.
            new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,false).
                 show_webview(LTBaseDataCollector.getInstance().getNetInitData().getPersonalInfolistUrl());
        }
    });
 }
/*
*    查看第三方信息共享列表
* */

    public void LTBaseOpenThirdInfolist(){
        Logs.fi("LTBaseSDKLog", " LTBaseOpenThirdInfolist start");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same as the personal info page, but loads the third-party sharing list URL.
                new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,false).
                        show_webview(LTBaseDataCollector.getInstance().getNetInitData().getThirdInfolist());
            }
        });
    }

    public boolean LTBaseChannels_isForumPageEnable(){
        Logs.fi("LTBaseSDKLog", " LTBaseChannels_getForumPage orientation ");
        // Asks the channel synchronously, without the main-thread hop used by the forum calls
        // below.
        return LTChannelsManage.getInstance().isForumPageEnable();
    }
    public void LTBaseChannels_initForumPage(int orientation, LTBaseForumPageListener listener){
        Logs.fi("LTBaseSDKLog", " LTBaseChannels_initForumPage orientation:"+orientation+" listener:"+listener);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The forum page init runs on the main thread with the caller's orientation and
                // listener.
                LTChannelsManage.getInstance().initForumPage(orientation,listener);
            }
        });
    }
    public void LTBaseChannels_openForumPage(){
        Logs.fi("LTBaseSDKLog", " LTBaseChannels_openForumPage ");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the forum page on the main thread.
                LTChannelsManage.getInstance().openForumPage();
            }
        });
    }
    public void LTBaseChannels_checkScene(String sceneID){
        Logs.fi("LTBaseSDKLog", " LTBaseChannels_checkScene sceneId:"+sceneID);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The scene check and open calls take the caller's scene id and run on the main
                // thread.
                LTChannelsManage.getInstance().checkScene(sceneID);
            }
        });
    }
    public void LTBaseChannels_openScene(String sceneID){
        Logs.fi("LTBaseSDKLog", " LTBaseChannels_openScene sceneId:"+sceneID);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                LTChannelsManage.getInstance().openScene(sceneID);
            }
        });
    }
    public void LTBaseSetForumListener(LTBaseForumListener listener){
        Logs.fi("LTBaseSDKLog", " setLTBaseForumListener listener:"+listener);
        // Stored in the collector, where forum events are delivered.
        LTBaseDataCollector.getInstance().setmLTBaseForumListener(listener);
    }
    public boolean LTBaseCheckPermission(String permiss){
        Logs.fi("LTBaseSDKLog", " LTBaseCheckPermission permiss:"+permiss);
        // Wraps the single permission in an array and checks it against the current activity.
        return LTPermissions.isGranted(LTBaseDataCollector.getInstance().getmActivity(), new String[]{permiss});
    }
    public boolean LTBaseCheckPermissions(String... permiss){
        Logs.fi("LTBaseSDKLog", " LTBaseCheckPermissions permiss");
        return LTPermissions.isGranted(LTBaseDataCollector.getInstance().getmActivity(), permiss);
    }
    public void LTBaseRequestPermission(String permiss,OnPermissionCallback callback){
        // Check mode is switched off before every request made here. The check methods above do
        // not change it.
        LTPermissions.setCheckMode(false);
        LTPermissions.with(LTBaseDataCollector.getInstance().getmActivity())
                .permission(new String[]{permiss})
                .request(callback);
    }
    public void LTBaseRequestPermissions(String[] permiss,OnPermissionCallback callback){
        // Same request flow as LTBaseRequestPermission, for several permissions at once.
        LTPermissions.setCheckMode(false);
        LTPermissions.with(LTBaseDataCollector.getInstance().getmActivity())
                .permission(permiss)
                .request(callback);
    }
}
