/*
 * Keeps the SDK's shared state in one lazily created singleton: device facts in mMapPhoneInfo,
 * settings from the ltgame.cfg and floatingbar.cfg assets, network init results, user and role
 * info, and the registered listeners. It also builds the per-request header map and the base64
 * service code from that state. Call setActivity before initBaseData, because config parsing, the
 * meta-data reads and the UI-thread device scan all use mActivity. After the network init
 * succeeds, mInitNetCallback starts a chain: update check, then notice or agreement prompt, then
 * automatic login or account switch.
 */
package com.zenmelin.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.Listener.LTBaseAccountBindListener;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.Listener.LTBaseForumListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.Listener.LTBaseUserAgreementListener;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.account.LTAccountGetDeviceUniqueId;
import com.zenmelin.sdk.base.account.LTAccountHeartBeat;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLoginQuick;
import com.zenmelin.sdk.base.account.net.LTBaseLoginVerify;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountLogin;
import com.zenmelin.sdk.base.analytics.LTAnalyticsChannelsManage;
import com.zenmelin.sdk.base.bean.LTBaseDeviceInfo;
import com.zenmelin.sdk.base.bean.LTChanelsAuthentiInfo;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTGameInfo;
import com.zenmelin.sdk.base.bean.LTGameUpdateInfo;
import com.zenmelin.sdk.base.bean.LTInitDataInfo;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.bean.LTInitFloatViewInfo;
import com.zenmelin.sdk.base.bean.LTPropInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.c.LTBaseCrashInfo;
import com.zenmelin.sdk.base.callback.InitNetCallback;
import com.zenmelin.sdk.base.callback.LTPreDownloadCallBack;
import com.zenmelin.sdk.base.callback.UpdateCallback;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.init.LTInitNet;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeDetiles;
import com.zenmelin.sdk.base.ndklibrary.LTBaseJniHeaderLIbrary;
import com.zenmelin.sdk.base.perdownload.LTBasePerDownPermissionListener;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.statistics.LTStatisticsSendBackupsLogs;
import com.zenmelin.sdk.base.update.UpdateManager;
import com.zenmelin.sdk.base.utils.LTSDKGetOaidInfo;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKSystemInfo;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.phonestate.LTGetAdvertisingIdClient;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK基础数据收集类
 */
public class LTBaseDataCollector
{

	/**
	 * Flag kept only through its getter and setter here; nothing in this class reads it to make a
	 * decision.
	 */
	private boolean isZenmeLinOfficialLogin = false;

	/**
	 * Login verification request that is currently running. Both completion callbacks set it back
	 * to null, so a non-null value means a verification is still in progress.
	 */
	private LTBaseLoginVerify mLoginAuth = null;

	// 是否获取了OPenGl版本
	private boolean isGetOPenVersion;
	// 是否在初始化阶段显示 自动登录ui界面
	private boolean isShowAutoLoginUi = true;

	// 是否是游客用户 游客模式开关，默认是开 true
	private boolean isGuestUpgrade = true;

	/**
	 * Value is only stored and returned here; it takes no part in the headers or the service code.
	 */
	private String UbiDnaId;

	/**
	 * Declared volatile so the double-checked locking in getInstance never exposes a partly built
	 * instance to another thread.
	 */
	private static volatile LTBaseDataCollector instance = null;

	/**
	 * Activity shared by nearly every method for assets, preferences, meta-data and the UI thread.
	 * It stays null until setActivity runs, and most methods fail if they are called before then.
	 */
	private Activity mActivity;

	/**
	 * Read from SharedPreferences in initBaseData and appended to the service code. Nothing here
	 * writes it back to storage.
	 */
	private String adjustadid;

	/**
	 * Loaded from SharedPreferences during initBaseData. It is sent both as the appsflyerid header
	 * and inside the service code.
	 */
	private String appsflyerid;

	/**
	 * A new UpdateManager is created on every successful init; its callback continues the startup
	 * chain.
	 */
	private UpdateManager mUpdateManager;

	// 屏幕悬浮窗口模式
	public static Boolean SDK_FLOATVIEW_MODE = true;

	// 屏幕悬浮窗口消息模式
	public static boolean SDK_FLOATVIEW_MESSAGE_MODE = false;
	// 是否拥有官方版本的 用户中心
	public static boolean isZenmeLinOfficial;

	/**
	 * Set to true only from the update check's success callback, not when the network init itself
	 * succeeds.
	 */
	public boolean isBaseNetInitSuccess;
	public boolean isChannelsInitSuccess;

	// 当前是否执行登录，首次执行登录时候会更改此标记。
	public static boolean isExecuteLogin;

	public static boolean isIsExecutePay;

	public boolean isopenLogforprop;

	public boolean isOpenloginWebView = false;

	public LTJsWebviewBase mLTJsWebviewBase;

	private boolean isCurrentCloudGame;

	/**
	 * Callback handed to LTInitNet when it is created. Success continues the startup chain.
	 * Failure may replay the stored agreement choice and then either reports a login failure or
	 * just hides the loading view.
	 */
	private InitNetCallback mInitNetCallback = new InitNetCallback()
	{

		@Override
		public void InitSuccess(int initNetType)
		{
			Logs.i("LTBaseSDKLog",
					" mInitNetCallback InitSuccess = " + initNetType);
            InitCallbackSuccess(initNetType);
		}

		@Override
		public void InitFail(int initNetType)
		{
			Logs.i("LTBaseSDKLog", " mInitNetCallback InitFail = " + initNetType);
			// When the ltbase_isRepeatAgreementCallBack meta-data flag is on, the agreement
			// listener still hears about the user's saved choice even though init failed.
			if(isRepeatAgreementCallBack){
				String data = (String)LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity()
						,"sp_agreement_data_Key", "");
				// No saved agreement data: the listener gets false, false and an empty JSON
				// object. This path does not set isCallBackAgreement, so it can run again on a
				// later failure.
				if(LTSDKUtils.isEmpty(data)){
					LTBaseUnionCallBack.AgreementListener(false,false,new JSONObject());
				}else {
					// isCallBackAgreement is shared with isOpenAgreement. It lets the saved choice
					// be reported at most once per process, whichever of the two paths reports it
					// first.
					if(!isCallBackAgreement){
						try
						{
							JSONObject jsonObject;
							if(!LTSDKUtils.isEmpty(data)){
								jsonObject = new JSONObject(data);
							}else {
								jsonObject = new JSONObject();
							}
							isCallBackAgreement = true;
							LTBaseUnionCallBack.AgreementListener(false,true,jsonObject);
						} catch (JSONException e){
							e.printStackTrace();
						}
					}
				}
			}
			// Only a login-type init reports LoginFail, with code 9. It clears isExecuteLogin so
			// that a later login attempt can run the whole flow again.
			if(initNetType == LTInitNet.INIT_NET_LOGIN){
				isExecuteLogin = false;
				Logs.f("LTBaseSDKLog", " 初始化失败了。。。。。。。");
				LTBaseUnionCallBack.LoginFail(9,
						LTRhelperUtil.getString(mActivity,"ltbase_LoginFail_Login_Error"));
			}else {
				// Other init types only dismiss the loading view; no failure callback reaches the
				// game.
				LTLoading.stop_Loading();
			}
		}
	};

	private LTBaseUserAgreementListener mAgreementListener;
	private boolean isRepeatAgreementCallBack;
	private boolean isCallBackAgreement;

	/**
	 * Extra headers added through addHreaderDataEx. getNetHeader copies them in last, so they
	 * replace any built-in header with the same key.
	 */
	private HashMap<String, String> mHreaderDataEx = new HashMap<>();

	/**
	 * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
	 * the second check inside the lock stops two threads from each creating an instance.
	 */
	public static LTBaseDataCollector getInstance()
	{
		if (null == instance)
		{
			synchronized (LTBaseDataCollector.class)
			{
				if (null == instance)
				{
					instance = new LTBaseDataCollector();
				}
			}
		}
		return instance;
	}

	/**
	 * Registry of loaded channel SDKs, mapping SDK id to description. It is filled and queried by
	 * addChannelsSDK, removeChannelsSDK and checkChannelsSDK.
	 */
	public HashMap<String, String> mLoadSdkChannels = new HashMap<>();
	/**
	 * Creates the LTInitNet at most once. Later calls keep the first instance, together with the
	 * activity it was built with.
	 */
	public void initLTNet(){
		if(null == mLTInitNet){
			mLTInitNet = new LTInitNet(mActivity, mInitNetCallback);
		}
	}

	/**
	 * Lighter init path. It parses the local config, creates the network init and reads the
	 * float-view config. It skips root detection, the device scan, the meta-data flags and the
	 * heartbeat that initBaseData sets up.
	 */
	public void initBaseDataparseLocal(){
		parseLocalData();
		initLTNet();
		parseLocalFloatViewData();
	}

	/**
	 * Full init. The config parse must run first because the LTInitNet it creates and later header
	 * building depend on localInitData.
	 */
	public void initBaseData()
	{
		// 先初始化,解析本地配置文件
		parseLocalData();
		// root 检测
		deviceRootedInfo = LTSDKSystemInfo.isDeviceRooted();
		// The rooted flag becomes "1" if the root-check text contains the character "1" anywhere,
		// and "0" otherwise. The full text is still sent later in deviceExtend.
		isDeviceRooted = "0";
		if(deviceRootedInfo.contains("1")){
			isDeviceRooted = "1";
		}

		// 网络初始化
		initLTNet();
		LTBaseIsOversea = getApplicationInfoBoolean("LTBaseIsOversea");
		// The device scan is posted to the UI thread. When initBaseData runs off the UI thread it
		// returns before mMapPhoneInfo is filled, and getNetHeader reads that map.
		mActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
                        initMapPhoneInfo();
					}
				});
		try
		{
			// Reads behaviour switches from the manifest meta-data. Each one falls back to a
			// default when its key is absent.
			ApplicationInfo appInfo = getInstance().getmActivity().getPackageManager().getApplicationInfo(getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
			isGetOPenVersion = appInfo.metaData.getBoolean("ltbase_OpenGlVER", false);
			isShowAutoLoginUi = appInfo.metaData.getBoolean("ltbase_showloginloading", true);
			isGuestUpgrade = appInfo.metaData.getBoolean("ltbase_isguestupgrade", true);
			defaultLocales_language = appInfo.metaData.getString("ltbase_Default_Locals_language", "");
			defaultLocales_country = appInfo.metaData.getString("ltbase_Default_Locals_country", "");
			// With the auto-login UI turned off, the login wait time is zero. setShowAutoLoginUi
			// repeats the same mapping.
			if(!isShowAutoLoginUi){
				LTAccountLogin.Wait_time = 0;
			}else {
				LTAccountLogin.Wait_time = LTBaseConstant.AccountLogin_Auth_Wait_time;
			}
			// The manifest default locale is applied only when a language is configured and no
			// user locale has been set yet, so a locale the game set earlier wins.
			if(!LTSDKUtils.isEmpty(defaultLocales_language)){
				if(getmUserLocale() == null){
					LTBaseSDK.getInstance(getInstance().getmActivity()).LTBaseUpdateLocale(new Locale(defaultLocales_language,defaultLocales_country));
				}
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		parseLocalFloatViewData();
		// 获取刘海屏信息
		LTHasNotchInScreen.getInstance().getNotchParams(mActivity);
		// A new heartbeat object is created on every call to initBaseData, replacing any earlier
		// one that onDestroy would otherwise stop.
		mLTAccountHeartBeat = new LTAccountHeartBeat();
		appsflyerid = (String)LTSDKSPUtil.get(mActivity,"ltbase_sp_appsflyer_id_Key","");
		adjustadid = (String)LTSDKSPUtil.get(mActivity,"ltbase_sp_adjustadid_id_Key","");
		// Read last. Until this line has run, isRepeatAgreementCallBack is false, so an init
		// failure reported earlier skips the agreement replay.
		isRepeatAgreementCallBack = (Boolean)LTSDKUtils.getApplicationInfoMetaData(mActivity,"ltbase_isRepeatAgreementCallBack", false);
	}

    /**
     * Order after a successful init: start the update check (which leads to prompts), ask channels
     * to resubmit orders, fetch the device unique id, auto-login for login-type inits, then resend
     * logs saved locally.
     */
    private void InitCallbackSuccess(int initNetType) {
		// 判断版本更新
		initUpdateManager();
		// 渠道补充订单
		LTChannelsManage.getInstance().Channel_ReplaceOrder();
		new LTAccountGetDeviceUniqueId(getmActivity()).GetDeviceUniqueId();
		// 自动登录部分 执行账号自动登录
		if(initNetType == LTInitNet.INIT_NET_LOGIN){
			LTAccountEntry.getInstance().LTAccountLogin();
		}
		// 发送本地日志
		new LTStatisticsSendBackupsLogs(getmActivity()).ReSendLogs();
    }

	/**
	 * 判断游戏是否需要更新
	 */
	private void initUpdateManager()
	{
		// Logs sdk event 3003, then runs the update check. Only its Success callback moves on to
		// showPromptWebview, so prompts and deferred login wait for the update check to finish.
		Logs.i("LTBaseSDKLog",
				" initUpdateManager start");
		LTStatisticsEntry.getInstance().sendSdkEventLog("3003",
				"sdk-update-start",null);
		mUpdateManager = new UpdateManager(mActivity, new UpdateCallback()
		{
			@Override
			public void Success(int UpdateFlag) {
				Logs.i("LTBaseSDKLog", " initUpdateManager Success UpdateFlag:" + UpdateFlag);
				LTBaseDataCollector.getInstance().isBaseNetInitSuccess = true;
				showPromptWebview();
			}
		});
		mUpdateManager.checkUpdate();
	}

	/**
	 * Shows the notice web view if any prompt condition holds. Otherwise it carries out a login or
	 * account switch that was requested before init finished.
	 */
	private void showPromptWebview() {
		Logs.i("LTBaseSDKLog",
				" showPromptWebview start    ");
		// 判断公告接口是否打开
		if(checkOpenPrompt())
		{
			// 启用提示公告链接
			if(getLocalInitData().getPromptNotiDelayed() == 0L){
				LTPromptWebview webview = new LTPromptWebview(
						getInstance().getmActivity());
				webview.show_webview(getInstance().getNetInitData()
						.getAccountPromptUrl());
			}else {
				// 延迟发送
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.postDelayed(new Runnable(){
					@Override
					public void run()
					{
						Logs.i("LTBaseSDKLog",
								" 开始执行 执行公告接口 ");
						// If a notice started during the delay, the delayed one is dropped so two
						// web views are never opened.
						if (LTPromptWebview.ISPromptstart)
						{
							return;
						}
						LTPromptWebview webview = new LTPromptWebview(
								getInstance().getmActivity());
						webview.show_webview(getInstance().getNetInitData()
								.getAccountPromptUrl());
					}
				}, getLocalInitData().getPromptNotiDelayed());
			}
		}
		else
		{
			// 没有需要打开的公告接口，启用账号登录
			Logs.i("LTBaseSDKLog",
					" showPromptWebview  没有需要弹出提示，LTPromptWebview.ISPromptPostFlow："
							+ LTPromptWebview.ISPromptPostFlow  + " isExecuteLogin:" + isExecuteLogin);
			// Runs only when a login was requested. The flag is cleared first so the request is
			// handled once. ISPromptPostFlow 1 logs in, 2 switches account, and any other value
			// does nothing.
			if(isExecuteLogin){
				isExecuteLogin = false;
				switch (LTPromptWebview.ISPromptPostFlow)
				{
					case 1:
						LTPromptWebview.ISPromptOver = true;
						LTAccountEntry.getInstance().LTAccountLogin();
						break;
					case 2:
						LTPromptWebview.ISPromptOver = true;
						LTAccountEntry.getInstance().LTAccountSwitchAccount();
						break;
				}
			}
		}
	}

	/**
	 * Cached advertising id. "0" marks a failed fetch, which is non-empty, so no further fetch is
	 * tried.
	 */
	private String GoogleAdvertisingId;
	/**
	 * Set while a background fetch is running, so that both fetch paths start at most one thread
	 * at a time.
	 */
	private boolean GoogleAdvertisingIdGetIng = false;

    /**
     * The same map is reused and rewritten on every getNetHeader call, so every caller holds the
     * same mutable instance.
     */
    public HashMap<String,String> mNetHeaderMap;
	private String defaultLocales_language;
	private String defaultLocales_country;
	private String mHumeChannelID;
	private boolean LTBaseIsOversea;
	private String Oaid;
	private String mHoustonDevicesId;
	private LTPreDownloadCallBack mLTPreDownloadCallBack;
	private String deviceRootedInfo; // root 检测信息
	private LTBasePerDownPermissionListener mLTBasePerDownPermissionListener; //动态权限回调
	/**
	 * Builds the full request header set. It needs mGameInfo, localInitData, userInfo, roleInfo,
	 * netInitData and mMapPhoneInfo to be non-null; setUserInfo(null) or setRoleInfo(null) would
	 * make it throw. The method is synchronized because the map is shared.
	 */
	public synchronized HashMap<String, String> getNetHeader()
	{
		if(mNetHeaderMap == null){
			mNetHeaderMap = new HashMap<>();
		}
		// A Content-Type left in the shared map from an earlier caller is dropped, so it does not
		// carry over to the next request.
		if(mNetHeaderMap.containsKey("Content-Type")){
			mNetHeaderMap.remove("Content-Type");
		}
		//版本号处理
		String headerGameVersion = LTSDKUtils.getHeaderValue(LTBaseConstant.SDKVER) + "|" + LTSDKUtils.getHeaderValue(mGameInfo.getGameVersion()) + "|"
				+ LTSDKUtils.getHeaderValue(mGameInfo.getGameResVersion());
		mNetHeaderMap.put("version", headerGameVersion);

		// Timestamp, nonce and signature are freshly made on every call. The nonce and signature
		// come from the native header library, and each reads the clock on its own.
		String requestTimeStamp =  String.valueOf(LTSDKUtils.getTimeInMillis());
		String requestNonce = LTBaseJniHeaderLIbrary.getNonce(LTBaseConstant.SDKVER,
				String.valueOf(LTSDKUtils.getTimeInMillis()),UUID.randomUUID().toString());
		String requestSignature = LTBaseJniHeaderLIbrary.getReqSign(mActivity.getAssets(),
				String.valueOf(LTSDKUtils.getTimeInMillis()),System.currentTimeMillis());
		mNetHeaderMap.put("requestTimeStamp", requestTimeStamp);
		mNetHeaderMap.put("requestNonce", requestNonce);
		mNetHeaderMap.put("requestSignature", requestSignature);

		// 中心服务编号
		mNetHeaderMap.put("oService",
				LTSDKUtils.getHeaderValue(localInitData.getServiceId()));
		// 渠道标识
		mNetHeaderMap.put("oChannel",
				LTSDKUtils.getHeaderValue(localInitData.getChannelId()));
		// 游戏平台渠道的用户唯一编号 -- opid
		mNetHeaderMap.put("opid",
				LTSDKUtils.getHeaderValue(localInitData.getOpid()));
		// 原始数据类型
		mNetHeaderMap
				.put("workNetType",
						LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_devicetype")));
		mNetHeaderMap.put("networkSubType", String.valueOf(LTSDKUtils.getNetWorkSubType(mActivity)));
		// 游戏平台渠道的用户唯一编号 -- oUser
		mNetHeaderMap.put("oUser",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID())));
		// 游戏平台渠道的用户唯一编号 -- useridv1
		mNetHeaderMap.put("useridV1",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V1())));
		// 游戏平台渠道的用户唯一编号 -- useridv2
		mNetHeaderMap.put("useridV2",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V2())));
		mNetHeaderMap.put("palmId", "0");
		// 游戏用户的ID -- oRole
		mNetHeaderMap.put("oRole", LTSDKUtils.getHeaderValue(roleInfo.getPlayerid()));
		// 游戏区服ID -- oServer
		mNetHeaderMap.put("oServer", LTSDKUtils.getHeaderValue(roleInfo.getServerid()));
		// 帐号等级
		mNetHeaderMap.put("roleLevel", LTSDKUtils.getHeaderValue(roleInfo.getRolelevel()));
		// VIP等级
		mNetHeaderMap.put("roleVipLevel", LTSDKUtils.getHeaderValue(roleInfo.getViplevel()));
		mNetHeaderMap.put("actionId", "0");
		// 渠道游戏类型
		mNetHeaderMap.put("gameType", "0");
		// 设备组 -- deviceGroupId
		mNetHeaderMap.put("deviceGroupId",
				LTSDKUtils.getHeaderValue(localInitData.getDeviceGroupId()));
		// 语言编号
		mNetHeaderMap.put("localeId",
				LTSDKUtils.getHeaderValue(localInitData.getLocaleId()));
		// 设备 SerialNum
		mNetHeaderMap.put("deviceSerial",
				LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_serial")));
		// 会话ID -- sessionid
		mNetHeaderMap.put("sessionId",
				LTSDKUtils.getHeaderValue(netInitData.getSessionId()));
		mNetHeaderMap.put("oToken",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(netInitData.getSessionId())));
		// 用户名
		mNetHeaderMap.put("userName",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserName())));
		// 设备ua信息
		mNetHeaderMap.put("User-Agent",
				LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_ua")));
		// GAid
		mNetHeaderMap.put("advertising_id",
				LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_adid")));
		// The device unique id is recomputed from LTBaseAccountNetLoginQuick on every call rather
		// than taken from the deviceUniqueId field.
		String deviceUniqueId = LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(this.getmActivity());
		mNetHeaderMap.put("deviceUniqueID",
				LTSDKUtils.getHeaderValue(deviceUniqueId));
		// 手机号码
		mNetHeaderMap.put("userPhone",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserPhone())));
		// 邮箱
		mNetHeaderMap.put("userEmail",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserEmail())));
		// IDFV
		mNetHeaderMap.put("deviceIDFV", "0");
		// Several values such as cpuInfo, ISEmulator and cpuabi are put in raw, without
		// getHeaderValue, so a key missing from mMapPhoneInfo yields a null header value.
		mNetHeaderMap.put("cpuInfo", mMapPhoneInfo.get("p_info_cpuinfo"));
		// apk 文件MD5
		mNetHeaderMap.put("apkMd5",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(apkFileMd5)));
		// 签名的key
		mNetHeaderMap.put("signKey",
				LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_apksignkey"))));
		// 是否模拟器
		mNetHeaderMap.put("ISEmulator",
				mMapPhoneInfo.get("p_info_isemulator"));
		//读取sharedpreferences 的log_device_id
		mNetHeaderMap.put("logDeviceId",
				LTSDKUtils.getLogDeviceId(mActivity));
		// GPU 信息
		mNetHeaderMap.put("gpuinfo",LTBaseConstant.GetHeaderpuInfo());
		// 获取手机信息
		mNetHeaderMap.put("phoneinfojson",mMapPhoneInfo.get("p_info_phoneinfojson"));
		// 客户端本地语言
		if(LTSDKUtils.isEmpty(this.getHeaderUserLocale())){
			mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(""));
		}else {
			mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(this.getHeaderUserLocale()));
		}
		mNetHeaderMap.put("olocalcode", LTSDKUtils.getHeaderValue(
				LTSDKUtils.getLocale()));
		// 休斯敦设备ID
		mNetHeaderMap.put("houstonDeviceId",LTSDKUtils.getHeaderValue(getmHoustonDevicesId()));
		// OAID
		mNetHeaderMap.put("oaid",(LTSDKUtils.getHeaderValue(getmOaid())));
		// AppsFlyer ID
		mNetHeaderMap.put("appsflyerid",(LTSDKUtils.getHeaderValue(appsflyerid)));
		// OAID
		mNetHeaderMap.put("deviceOAID",(LTSDKUtils.getHeaderValue(getmOaid())));
		// 游戏cpu abi
		mNetHeaderMap.put("cpuabi",mMapPhoneInfo.get("p_info_cpuabi"));
		// 游戏cpu 指令集
		mNetHeaderMap.put("cpuabilist",
				mMapPhoneInfo.get("p_info_cpuabilist"));

		// 游戏客户端版本code
		mNetHeaderMap.put("gameVersionCode",  getInstance().getGameInfo().getGameVersionCode());
		// Overseas builds send device identifiers in readable form: oUa, "mac|0|0", IMEI and
		// Android id. Other builds blank those fields and send the encrypted excode instead,
		// marked with sdkheaderversion 2.0.
		if (this.LTBaseIsOversea)
		{
			// 设备标识
			mNetHeaderMap
					.put("oUa", getOriginalOuaID());
			deviceUniqueId = LTSDKUtils
					.getHeaderValue(mMapPhoneInfo.get("p_info_mac")) + "|0|0";
			mNetHeaderMap.put("device",
					deviceUniqueId);
			// IMEI码
			mNetHeaderMap.put("deviceIM",
					LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
			// 获取 ANDROID ID
			mNetHeaderMap.put("deviceAndroidId",
					LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));
		}
		else
		{
			mNetHeaderMap.put("oUa", "");
			mNetHeaderMap.put("deviceIM", "");
			// 获取deviceAndroidId
			mNetHeaderMap.put(
					"deviceAndroidId", "0");
			// 设备标识
			mNetHeaderMap.put("device", "0|0|0");

            // 头协议 excode 加密码段
            mNetHeaderMap.put("sdkheaderversion","2.0");
            // excode is the four DES-encrypted segments that initMapPhoneInfo built, joined by
            // '|'.
            String excode = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_excode"));
            mNetHeaderMap.put("excode",excode);
        }
		// 字节 Hume 渠道ID
		String humeChannelID = getBytesHumeChannelID();

		// The preferences default for this id is the literal text "null", which is sent as an
		// empty header.
		if(humeChannelID.equals("null")){
			humeChannelID = "";
		}
		mNetHeaderMap.put("bytesHumeChannelID",humeChannelID);
		// deviceExtend is "rooted|developer|rootInfo". For example a rooted device with developer
		// options off gives "1|0|" followed by the raw root-check text.
		String isDeveloper = LTSDKSystemInfo.isOpenDeveloper(getmActivity()) ? "1" : "0";
		mNetHeaderMap.put("deviceExtend",isDeviceRooted
				+ "|" + isDeveloper + "|" + deviceRootedInfo);
		mNetHeaderMap.put("ZenmeLinID",LTSDKUtils.getNotNull(getNetInitData().getZenmelinId()));
		mNetHeaderMap.put("PackageName", mApplication.getPackageName());
		// Extra headers are copied last, so a key added through addHreaderDataEx replaces the
		// built-in value for that call and every later call.
		if(null != mHreaderDataEx){
			Iterator<Map.Entry<String, String>> iterator = mHreaderDataEx.entrySet().iterator();
			while (iterator.hasNext()){
				Map.Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				mNetHeaderMap.put(key, value);
			}
		}
		return mNetHeaderMap;
	}

	// 基础用户信息,用户信息存在，则视为用户已登录
	private LTUserInfo userInfo = new LTUserInfo();
	// 角色信息
	private LTRoleInfo roleInfo = new LTRoleInfo();
	// 登陆方式
	private int GameRoleLoginType;

	public Activity getmActivity()
	{
		return mActivity;
	}

	/**
	 * 游戏信息
	 */
	private LTGameInfo mGameInfo = new LTGameInfo();

	/**
	 * 设备信息
	 */
	public HashMap<String, String> mMapPhoneInfo = new HashMap<String, String>();

	/**
	 * The first non-null activity also sets the Application once. Later activities replace only
	 * mActivity, never the Application or the lookups that setApplication started.
	 */
	public void setActivity(Activity mActivity)
	{
		this.mActivity = mActivity;
		if (mApplication == null && mActivity != null) {
			setApplication(mActivity.getApplication());
		}
	}

	/**
	 * Fills mMapPhoneInfo with device facts under p_info_* keys that getNetHeader,
	 * getOriginalOuaID and getServicecode read. It must run before those are used. The advertising
	 * id arrives later, from a background thread.
	 */
	public void initMapPhoneInfo(){
		Logs.fi("LTBaseSDKLog"," initMapPhoneInfo statr ");
		if(null == mMapPhoneInfo){
			mMapPhoneInfo = new HashMap<>();
		}

		String mac = LTPhoneState.getInstance().getMacAddress(mActivity);
		String screenSize = getScreenSize();

		String ps = "";
		// Uses the real display size from getScreenSize. LTPhoneState's measurement is used only
		// if that comes back empty.
		if (LTSDKUtils.isEmpty(screenSize))
		{
			ps = LTPhoneState.getInstance().getScreenSize(
					getInstance().getmActivity());
		}else {
			ps = screenSize;
		}

		mMapPhoneInfo.put("p_info_imei", LTPhoneState.getInstance().getIM(mActivity)); //IMEI
		mMapPhoneInfo.put("p_info_mac", mac); // mac
		mMapPhoneInfo.put("p_info_ua", LTPhoneState.getInstance().getPhoneUA(mActivity)); // UA
		mMapPhoneInfo.put("p_info_brand", LTPhoneState.getInstance().getPhoneBrand()); // BRAND
		mMapPhoneInfo.put("p_info_model", LTPhoneState.getInstance().getPhoneModel());// Model
		mMapPhoneInfo.put("p_info_screensize", ps);
		mMapPhoneInfo.put("p_info_serial", LTPhoneState.getInstance().getSerial());
		mMapPhoneInfo.put("p_info_androidid", LTPhoneState.getInstance().getAndroidId(mActivity));
		mMapPhoneInfo.put("p_info_androidversion", LTPhoneState.getInstance().getAndroidVersion());
		mMapPhoneInfo.put("p_info_firmwareos", LTPhoneState.getInstance().getFirmwareOS());
		mMapPhoneInfo.put("p_info_udid", LTPhoneState.getInstance().getDeviceUdid(mActivity)); // OPenUDID
		mMapPhoneInfo.put("p_info_cpuinfo", LTBaseConstant.GetHeaderCpuInfo()); // CPU 信息

		// SimCard_Type
		String simtype = LTPhoneState.getInstance().getSimType(mActivity);
		mMapPhoneInfo.put("p_info_simtype", simtype);
		// get_Mobile
		String phoneNumber = LTPhoneState.getInstance().getMobile(mActivity);
		mMapPhoneInfo.put("p_info_phonenum", phoneNumber);

		mMapPhoneInfo.put("p_info_devicetype", LTPhoneState.getInstance().getDeviceType(mActivity));

		String isEmulator = LTSDKUtils.isEmulator(mActivity) ? "1" : "0";
		mMapPhoneInfo.put("p_info_isemulator", isEmulator);

		String phoneInfo = LTPhoneState.getInstance().getPhoneInfo();
		mMapPhoneInfo.put("p_info_phoneinfojson", phoneInfo);

		String apkFileMd5 = getApkFileMD5Thread();
		mMapPhoneInfo.put("p_info_apkmd5", apkFileMd5);
		String apkSignKey = getApkSignMD5();
		mMapPhoneInfo.put("p_info_apksignkey", apkSignKey);
		mMapPhoneInfo.put("p_info_cpuabi",
				LTBaseCrashInfo.getInstance(mActivity).GetCpuABI()); // 获取CPUABI；
		mMapPhoneInfo.put("p_info_cpuabilist",
				LTSDKUtils.GetCpuABIList());// 获取CPUABIList。

		// 获取并加密设备唯一标示符
		String device = LTSDKUtils
				.getHeaderValue(mMapPhoneInfo.get("p_info_mac")) + "|0|0";
		String deviceStr = LTSDKUtils.EncryptToDESFromKey(
				"device:" + device);
		String oUaStr = LTSDKUtils.EncryptToDESFromKey(
				"oUa:" + this.getOriginalOuaID());
		String deviceIMStr = LTSDKUtils.EncryptToDESFromKey(
				"deviceIM:"
						+ LTSDKUtils
						.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
		String deviceAndroidIdStr = LTSDKUtils.EncryptToDESFromKey(
				"deviceAndroidId:"
						+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));
		mMapPhoneInfo.put("p_info_excode", deviceStr + "|"
				+ oUaStr + "|" + deviceIMStr + "|"
				+ deviceAndroidIdStr);
		// The first call starts a background lookup, and p_info_adid stays absent until it
		// finishes. Later calls copy the cached id, or "0" after a failure, into the map.
		if(LTSDKUtils.isEmpty(this.GoogleAdvertisingId) && !GoogleAdvertisingIdGetIng){
			Logs.fi("LTBaseSDKLog", " getGoogleAdvertisingId 判断是不是华为");
			GoogleAdvertisingIdGetIng = true;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String advertisingId = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
						Logs.i("LTBaseSDKLog",
								"advertisingId"
										+ advertisingId);
						// The map entry is written from the background thread. A scan that is
						// running at the same time on the UI thread may or may not see it.
						mMapPhoneInfo.put("p_info_adid", advertisingId);
						GoogleAdvertisingId = advertisingId;
					}
					catch (Exception e)
					{
						Logs.i("LTBaseSDKLog", "advertisingId GoogleAd Exception"
								+ e.getMessage());
						GoogleAdvertisingId = "0";
					}
					GoogleAdvertisingIdGetIng = false;
				}
			}).start();
		}else {
			Logs.i("LTBaseSDKLog", " initMapPhoneInfo GoogleAdvertisingId" + GoogleAdvertisingId);
			mMapPhoneInfo.put("p_info_adid", GoogleAdvertisingId);
		}
		Logs.fi("LTBaseSDKLog"," initMapPhoneInfo end ");
	}
	
	// 海外原始OUA信息
	public String getOriginalOuaID(){
			return "0|" // model
					+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_model"))
					+ "|" // os
					+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_firmwareos"))
					+ "|" // screenSize
					+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_screensize"))
					+ "|" // UDID
					+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_udid"))
					+ "|" // SIMTYPE
					+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_simtype"))
					+ "|" // phone number
					+ LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_phonenum")))
					+ "|"
					// brand
					+ LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_brand"));
	}

	/**
	 * Properties.load reads the stream as ISO-8859-1, so the bytes are decoded again as UTF-8 to
	 * recover non-Latin values. A missing key makes getBytes throw; the exception is logged and
	 * null is returned.
	 */
	private String getPropertyString(Properties props, String key){
		String value = props.getProperty(key);
		try
		{
			return new String(value.getBytes("ISO-8859-1"), "UTF-8");
		}
		catch (Exception e)
		{
			Logs.fi("LTBaseSDKLog",
					"getPropertyString, props == " + props + " key = " + key);
		}

		return value;
	}

	/**
	 * Fills localInitData from the ltgame.cfg asset. Stored preferences override initUrl and the
	 * statistics URL. The native header library is initialised whether or not parsing succeeds.
	 */
	public void parseLocalData()
	{
		if (null == localInitData)
		{
			localInitData = new LTInitDataLocalInfo();
		}
		// The id saved from an earlier session is put back into netInitData before any request can
		// use it.
		String localId = (String)LTSDKSPUtil.get(this.mActivity,"ltbase_sp_ZenmeLinID","");
		netInitData.setZenmelinId(localId);
		Properties props = new Properties();
		try
		{
			InputStream in = new BufferedInputStream(this.mActivity.getAssets()
					.open("ltgame.cfg"));
			props.load(in);
			// A previously saved initUrl wins over the asset. The value is split on '|', so "a|b"
			// gives two init URLs.
			String initUrl = (String)LTSDKSPUtil.get(this.mActivity,"ltbase_sp_initUrl","");
			if(LTSDKUtils.isEmpty(initUrl)){
				initUrl = getPropertyString(props, "initUrl");
			}
			if(!LTSDKUtils.isEmpty(initUrl)){
				localInitData.setInitUrl(initUrl.split("\\|"));
			}
			localInitData.setServiceId(getPropertyString(props,
					"serviceId"));
			localInitData.setChannelId(getPropertyString(props,
					"channelId"));
			localInitData.setChannelName(getPropertyString(props,
					"channelName"));
			localInitData.setDeviceGroupId(getPropertyString(props, "deviceGroupId"));
			localInitData.setLocaleId(getPropertyString(props, "localeId"));
			// 解析默认的配置
			String sp_statisUrl = (String)LTSDKSPUtil.get(this.mActivity,"ltbase_sp_statisUrl","");
			if(LTSDKUtils.isEmpty(sp_statisUrl)){
				localInitData
						.setStatisticsUrl(getPropertyString(props, "initStatisticsUrl"));
			} else {
				localInitData.setStatisticsUrl(sp_statisUrl);
			}
			localInitData
					.setGscUrl(getPropertyString(props, "initGscUrl"));
			localInitData.setOpid(getPropertyString(props, "opid"));
			localInitData.setPromptNotistyle(getPropertyString(props, "promptNotistyle"));
			String promptNotiDelayedStrin = getPropertyString(props, "promptNotiDelayed");
			if(!LTSDKUtils.isEmpty(promptNotiDelayedStrin)){
				// A non-numeric promptNotiDelayed throws here. The outer catch then skips every
				// setting after this line and shows the config-error toast.
				long promptNotiDelayedlong = Long
						.parseLong(promptNotiDelayedStrin);
				localInitData
						.setPromptNotiDelayed(promptNotiDelayedlong * 1000);
			}
			String domains = getPropertyString(props, "cdnDomains");
			String sourceDomain = getPropertyString(props, "sourceDomain");
			localInitData.setCdnPathList(cdnDataFormat(domains,sourceDomain));
			// 隐私协议地址
			String h5Url = getPropertyString(props, "sdkH5Url");

			if(LTSDKUtils.isEmpty(h5Url)){
				Logs.f("LTBaseSDKLog",
						"sdkH5Url is null !!!");
			}else {
				// The privacy URL is the sdkH5Url base plus "/ucenter/privacy"; if the base is
				// empty, the URL is not set.
				localInitData.setPrePrivacyUrl(h5Url + "/ucenter/privacy");
			}

			localInitData.setInitBillingUrl(getPropertyString(props, "initBillingUrl"));

			String loginFrontNoticeSwitch = getPropertyString(props, "LTLoginFrontNoticeSwitch");
			if(!LTSDKUtils.isEmpty(loginFrontNoticeSwitch)){
				localInitData
						.setLTLoginFrontNoticeSwitch(loginFrontNoticeSwitch);
			}
			in.close();
		}
		catch (Exception e)
		{
			Logs.f("LTBaseSDKLog",
					"parseLocalData, e == " + e);
			LTToast.makeText(mActivity,LTRhelperUtil.getString(mActivity,"ltbase_tip_cfgerror"),1);
		}
		LTBaseJniHeaderLIbrary.jniInit(mActivity.getAssets());

		// The ltaihelp_float_open meta-data is read last, with a default of 0. It is set even if
		// the config file failed to load.
		localInitData.setLtaihelpFloatOpen((Integer)LTSDKUtils.getApplicationInfoMetaData(mActivity,"ltaihelp_float_open", 0));
		Logs.i("LTBaseSDKLog"," LtaihelpFloatOpen:" + localInitData.getLtaihelpFloatOpen());
	}

	/**
	 * Reads one key from the prop.cfg asset. The caller's value is returned only if the file
	 * cannot be opened or loaded; a key missing from a readable file yields null.
	 */
	public String getPropCfgKeyValue(String key,String value){
		Properties props = new Properties();
		try
		{
			InputStream in = new BufferedInputStream(this.mActivity.getAssets()
					.open("prop.cfg"));
			props.load(in);
			value = getPropertyString(props, key);
			in.close();
		}
		catch (Exception e)
		{
			Logs.f("LTBaseSDKLog",
					"getPropCfgKeyValue parseLocalData, e == " + e);
		}
		return value;
	}

	/**
	 * 将 cdn 配置转换成 json 字符串
	 *
	 * @param domains 以 | 分隔的域名列表
	 * @param sourceDomain 源域名
	 * @return json 字符串
	 */
	private String cdnDataFormat(String domains,String sourceDomain) {
		// Builds a JSON object with sourceDomain and domainList from the '|'-separated cdnDomains.
		// A null domains value is caught, leaving only sourceDomain.
		JSONObject cdnPathJson = new JSONObject();
		try
		{
			cdnPathJson.put("sourceDomain",sourceDomain);
			StringBuffer sb = new StringBuffer();
			String[] domainPathRry = domains.split("\\|");
			for(int i = 0; i < domainPathRry.length; i++){
				sb.append(domainPathRry[i]);
				if(domainPathRry.length - 1 > 0){
					sb.append(",");
				}
			}
			cdnPathJson.put("domainList", sb);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return cdnPathJson.toString();
	}

	// 浮窗配置
	private LTInitFloatViewInfo localFloatViewInitData;

	/**
	 * Loads floatingbar.cfg into localFloatViewInitData. useFloatView stays true only if the file
	 * was read and every field parsed; any exception turns the float view off.
	 */
	public void parseLocalFloatViewData()
	{
		Logs.d("LTBaseSDKLog", "初始化parseLocalFloatViewData");
		if (null == localFloatViewInitData)
		{
			localFloatViewInitData = new LTInitFloatViewInfo();
		}
		Properties props = new Properties();
		try
		{
			InputStream in = new BufferedInputStream(this.mActivity.getAssets()
					.open("floatingbar.cfg"));
			props.load(in);
			localFloatViewInitData.setUserCenter(getPropertyString(props,
					"userCenter"));
			localFloatViewInitData.setNotice(getPropertyString(props,
					"notice"));
			localFloatViewInitData.setSwitchAccount(getPropertyString(props,
					"switchAccount"));
			localFloatViewInitData.setLogout(getPropertyString(props,
					"logout"));
			localFloatViewInitData.setCustomer(getPropertyString(props,
					"customer"));
			localFloatViewInitData.setForum(getPropertyString(props,
					"forum"));
			localFloatViewInitData.setLeftOrRight(getPropertyString(props,
					"leftOrRight"));
			localFloatViewInitData.setMargin(getPropertyString(props,
					"margin"));
			localFloatViewInitData.setTopSize(getPropertyString(props,
					"topSize"));
			localFloatViewInitData.setSpacing(getPropertyString(props,
					"spacing"));
			localFloatViewInitData.setViewOrientation(getPropertyString(props,
					"viewOrientation"));
			localFloatViewInitData.setUseFloatView(true);
			localFloatViewInitData.setAgreement(getPropertyString(props, "agreement"));
			localFloatViewInitData.setScan(getPropertyString(props, "scanCode"));
			Logs.d("LTBaseSDKLog", "parseLocalFloatViewData=" + localFloatViewInitData.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logs.f("LTBaseSDKLog", "parseLocalFloatViewData, e == " + e);
			localFloatViewInitData.setUseFloatView(false);
		}
	}

    /**
     * Advertising id lookup started from setApplication, using the Application context. Unlike the
     * lookup in initMapPhoneInfo, it only caches the id, and the next initMapPhoneInfo copies that
     * into the map.
     */
    private void getGoogleAdvertisingId() {
		Logs.fi("LTBaseSDKLog"," getGoogleAdvertisingId start GoogleAdvertisingIdGetIng："  + GoogleAdvertisingIdGetIng);
        if(LTSDKUtils.isEmpty(GoogleAdvertisingId) && !GoogleAdvertisingIdGetIng){
            if(mApplication == null){
                return;
            }
            GoogleAdvertisingIdGetIng = true;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        String advertisingId = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mApplication).getId();
						Logs.fi("LTBaseSDKLog",
                                "getGoogleAdvertisingId advertisingId :  "
										+ advertisingId);
                        GoogleAdvertisingId = advertisingId;
                    }
                    catch (Exception e)
                    {
                        Logs.i("LTBaseSDKLog", "getGoogleAdvertisingId advertisingId GoogleAd Exception"
                                + e.getMessage());
                        GoogleAdvertisingId = "0";
                    }
                    GoogleAdvertisingIdGetIng = false;
                }
            }).start();
        }
    }

    /**
     * Uses the OAID saved in preferences if there is one. Otherwise it asks LTSDKGetOaidInfo
     * asynchronously, and setmOaid stores the result when the callback arrives.
     */
    public void getOaid(){
		Logs.fi("LTBaseSDKLog"," getOaid start... ");
		Oaid = (String)LTSDKSPUtil.get(getApplication(),"LTBASESAVEOAID","");
	    if(!LTSDKUtils.isEmpty(Oaid)){
	        return;
	    }
        if(mApplication == null){
            return;
        }
		LTSDKGetOaidInfo.getInstance().getDeviceIds(getApplication(),new LTSDKGetOaidInfo.AppIdsUpdater()
		{
			@Override
			public void OnIdsAvalid(int errorCode, String oaid)
			{
				Logs.fi("LTBaseSDKLog","getOaid...errorCode=" + errorCode + "@oaid=" + oaid);
                setmOaid(oaid);
			}
		});
	}

    private String apkSignInfo;
	/**
	 * The signature hash is computed once from the Application and cached; an empty result is
	 * computed again on the next call.
	 */
	public String getApkSignMD5()
	{
	    if(!LTSDKUtils.isEmpty(apkSignInfo)){
            return apkSignInfo;
        }
		Logs.fi("LTBaseSDKLog"," getApkSignMD5 start");
		apkSignInfo = LTSDKUtils.getAppMD5Sign(mApplication);
		Logs.fi("LTBaseSDKLog"," getApkSignMD5 end");
		return apkSignInfo;
	}
    private String apkFileMd5;
	public String getApkFileMd5()
	{
		return apkFileMd5;
	}

	private String getApkFileMD5Thread(){
	    if(!LTSDKUtils.isEmpty(apkFileMd5)){
	        return apkFileMd5;
        }
            apkFileMd5 = "";
	       return apkFileMd5;
    }

    /**
     * Returns an empty string when the device map is null. Other failures are caught and logged,
     * and the empty string is returned then too.
     */
    public String getNetSourceInfo()
	{
		Logs.i("LTBaseSDKLog"," getNetSourceInfo mMapPhoneInfo = " + this.mMapPhoneInfo);
		if(null == this.mMapPhoneInfo){
			Logs.f("LTBaseSDKLog"," 初始化设备信息错误。 ");
			return "";
		}
		Logs.i("LTBaseSDKLog"," getNetSourceInfo mMapPhoneInfotoString = " + this.mMapPhoneInfo.toString());
		String sourceInfo = "";
		try
		{
			sourceInfo = LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_mac")) + "|"
					+ "-" + "|"
					+ "-" + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_model")) + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_firmwareos")) + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_screensize") + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_udid")) + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_brand")) + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_imei")) + "|"
					+ "0" + "|"
					+ LTSDKUtils.StringTransformation(LTBaseConstant.SDKVER) + "|"
					+ LTSDKUtils.StringTransformation(mGameInfo.getGameVersion()) + "|"
					+ LTSDKUtils.StringTransformation(mGameInfo.getGameResVersion()) + "|"
					+ LTSDKUtils.StringTransformation(this.mMapPhoneInfo.get("p_info_imei"))
			);
		} catch (Exception e){
			Logs.i("LTBaseSDKLog"," getNetSourceInfo e = " + e.getMessage());
		}

		return sourceInfo;
	}

	/**
	 * 是否已经登录
	 * 
	 * @return 账号登录信息不为空，视为登录
	 */
	public boolean isLogin()
	{
		// Logged in means a non-empty user id. clearCurrentUserInfo installs an empty LTUserInfo,
		// which makes this false.
		if (null == userInfo) return false;
		return !LTSDKUtils.isEmpty(userInfo.getUserID());
	}

	/**
	 * 获取基础账号信息
	 * 
	 * @return 登录账号相关信息
	 */
	public LTUserInfo getUserInfo()
	{
		return userInfo;
	}

	/**
	 * 设置基础信息
	 * 
	 * @param userInfo
	 *            登录账号相关信息
	 */
	public void setUserInfo(LTUserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	/**
	 * 获取角色信息
	 * 
	 * @return 角色业务相关信息
	 */
	public LTRoleInfo getRoleInfo()
	{
		return roleInfo;
	}

	/**
	 * 设置角色信息
	 * 
	 * @param roleInfo
	 *            角色业务相关信息
	 */
	public void setRoleInfo(LTRoleInfo roleInfo)
	{
		this.roleInfo = roleInfo;
	}
	// 支付信息
	private LTChargeInfo mChargeInfo;

	public LTChargeInfo getChargeInfo() {
		return mChargeInfo;
	}

	public void setChargeInfo(LTChargeInfo mChargeInfo) {
		this.mChargeInfo = mChargeInfo;
	}

	/**
	 * 获取游戏公共信息
	 * 
	 * @return 游戏基础信息
	 */
	public LTGameInfo getGameInfo()
	{
		return mGameInfo;
	}

	public void setGameInfo(LTGameInfo mGameInfo)
	{
		this.mGameInfo = mGameInfo;
	}

	// 初始化的 网络返回信息
	private LTInitDataInfo netInitData = new LTInitDataInfo();

	public LTInitDataInfo getNetInitData()
	{
		return netInitData;
	}

	public void setNetInitData(LTInitDataInfo netInitData)
	{
		this.netInitData = netInitData;
	}

	// 初始化网络
	private LTInitNet mLTInitNet;

	public LTInitNet getLTInitNet(){
		return mLTInitNet;
	}

	public void setLTInitNet(LTInitNet mLTInitNet){
		this.mLTInitNet = mLTInitNet;
	}

	private LTAccountHeartBeat mLTAccountHeartBeat;

	// 多语言处理
	private Locale mUserLocale;

	public LTAccountHeartBeat getLTAccountHeartBeat()
	{
		return mLTAccountHeartBeat;
	}

	public void setLTAccountHeartBeat(LTAccountHeartBeat mLTAccountHeartBeat)
	{
		this.mLTAccountHeartBeat = mLTAccountHeartBeat;
	}

	private LTStatisticsHeartBeat mLTStatisticsHeartBeat;

	public void setLTStatisticsHeartBeat(LTStatisticsHeartBeat mLTStatisticsHeartBeat)
	{
		this.mLTStatisticsHeartBeat = mLTStatisticsHeartBeat;
	}

	public LTStatisticsHeartBeat getLTStatisticsHeartBeat()
	{
		return mLTStatisticsHeartBeat;
	}

	private LTGameUpdateInfo mUpdateInfo;

	public LTGameUpdateInfo getUpdateInfo()
	{
		return mUpdateInfo;
	}

	public void setUpdateInfo(LTGameUpdateInfo mUpdateInfo)
	{
		this.mUpdateInfo = mUpdateInfo;
	}

	// 商品列表
	private HashMap<String, LTPropInfo> propsMap = new HashMap<>();

	public HashMap<String, LTPropInfo> getPropsMap()
	{
		return propsMap;
	}

	public void setPropsMap(HashMap<String, LTPropInfo> propsMap)
	{
		this.propsMap = propsMap;
	}

	// 角色扩展回调接口函数
	private LTBaseExtendListener mLTBaseExtendListener;
	public void setLTBaseExtendListener(
			LTBaseExtendListener mLTBaseExtendListener)
	{
		this.mLTBaseExtendListener = mLTBaseExtendListener;
	}
	public LTBaseExtendListener getLTBaseExtendListener()
	{
		return this.mLTBaseExtendListener;
	}

	public LTPropInfo getLTPropInfo(String propKey)
	{
		return propsMap.get(propKey);
	}

	// 本地数据
	private LTInitDataLocalInfo localInitData = new LTInitDataLocalInfo();

	public LTInitDataLocalInfo getLocalInitData()
	{
		return localInitData;
	}

	public void setLocalInitData(LTInitDataLocalInfo localInitData)
	{
		this.localInitData = localInitData;
	}

	public LTInitFloatViewInfo getLocalFloatViewInitData()
	{
		return localFloatViewInitData;
	}

	public void setLocalFloatViewInitData(
			LTInitFloatViewInfo localFloatViewInitData)
	{
		this.localFloatViewInitData = localFloatViewInitData;
	}

	private Application mApplication;

	public void setApplication(Application application)
	{
		this.mApplication = application;
		LTBaseIsOversea = (Boolean)LTSDKUtils.getApplicationInfoMetaData(mApplication,"LTBaseIsOversea", Boolean.FALSE);
		getGoogleAdvertisingId();
		getApkSignMD5();
		getApkFileMD5Thread();
		getOaid();
	}

	public Application getApplication()
	{
		return mApplication;
	}

	private LTBaseSDKListener mLTBaseSDKListener;

	public LTBaseSDKListener getUnionSDKListener()
	{
		return this.mLTBaseSDKListener;
	}

	public void setUnionSDKListener(LTBaseSDKListener unionSDKListener)
	{
		this.mLTBaseSDKListener = unionSDKListener;
	}

	private String deviceUniqueId;

	public void setDeviceUniqueId(String deviceUniqueId){
		this.deviceUniqueId = deviceUniqueId;
	}

	public String getDeviceUniqueId(){
		return this.deviceUniqueId;
	}

	public void setGameRoleLoginType(int roleType){
		this.GameRoleLoginType = roleType;
	}

	public int getGameRoleLoginType(){
		return GameRoleLoginType;
	}

	public HashMap<String, String> getMapPhoneInfo()
	{
		return this.mMapPhoneInfo;
	}

	public void onDestroy()
	{
		if (null != mLTAccountHeartBeat)
		{
			mLTAccountHeartBeat.stopHeartbeat();
		}
	}

	/**
	 * 判断是否打开公告
	 *
	 * @return true 执行， false 不执行
	 */
	public boolean checkOpenPrompt()
	{
		// Any one of four conditions opens the prompt: notice switch 1, exit tip, an update type
		// other than 3, or a pending agreement. isOpenAgreement comes last and has side effects,
		// so it runs only when the earlier checks are all false.
		return getNetInitData().getNoticeSwitch() == 1 || getNetInitData().isTipExitGame()
				|| (getUpdateInfo() != null && getUpdateInfo().getUpdateType() != 3)
				|| LTBaseDataCollector.getInstance().isOpenAgreement();
	}

	/**
	 * 激活码弹出框
	 *
	 * @return 是否打开激活码弹框
	 */
	public boolean checkActivateCodeSwitch()
	{
		return getNetInitData().getOpenActivateWin() == 1;
	}

	public void exitGame()
	{
		LTBaseUnionCallBack.exitGame();
	}

	/**
	 * 调起蒙层，在平台验证，用户数据
	 *
	 * @param title
	 * @param params
	 * @param url
	 */
	public void loginCheck(final String title,HashMap<String, String> params, String url)
	{
		// Shows a loading view that cannot be cancelled, then verifies with the platform. On
		// success channels are told before the game gets LoginSuccess with the current session id;
		// on failure the server code and message are passed through.
		LTLoading.show_Loading(getmActivity(),
				title, false);
		mLoginAuth = new LTBaseLoginVerify(getmActivity(),url,
				new LTBaseLoginVerify.OnCompleteListener()
				{

					@Override
					public void onComplete_Success(String message, String data)
					{
						mLoginAuth = null;
						LTChannelsManage.getInstance().LoginVerifySuccess();
						LTBaseUnionCallBack.LoginSuccess(getInstance()
								.getNetInitData().getSessionId(), data);
					}

					@Override
					public void onComplete_Fail(int code, String message)
					{
						mLoginAuth = null;
						LTBaseUnionCallBack.LoginFail(code, message);
					}

				});
		mLoginAuth.start(params);
	}

	/**
	 * 调起蒙层，在平台验证，用户数据
	 *
	 * @param title
	 * @param params
	 * @param url
	 */
	public void switchloginCheck(final String title,HashMap<String, String> params, String url)
	{
		// Same verification as loginCheck, but success clears role info before reporting the
		// switch. Failure always reports code 10 with an empty message, whatever the server
		// returned.
		LTLoading.show_Loading(getmActivity(),
				title, false);

		mLoginAuth = new LTBaseLoginVerify(getmActivity(),url,
				new LTBaseLoginVerify.OnCompleteListener()
				{

					@Override
					public void onComplete_Success(String message, String data)
					{
						mLoginAuth = null;
						setRoleInfo(null);
						setRoleInfo(new LTRoleInfo());
						LTChannelsManage.getInstance().LoginVerifySuccess();
						LTBaseUnionCallBack.SwitchingLoginSuccess(message, data);
					}

					@Override
					public void onComplete_Fail(int code, String message)
					{
						mLoginAuth = null;
						LTBaseUnionCallBack.SwitchingLoginFail(10, "");
					}

				});
		mLoginAuth.start(params);
	}

	public void loginCheck(HashMap<String, String> params, String url) {
		String string = LTRhelperUtil.getString(getmActivity(), "ltbase_net_logincheck_loading");
		loginCheck(string, params, url);
	}

	public void switchloginCheck(HashMap<String, String> params, String url) {
		String string = LTRhelperUtil.getString(getmActivity(), "ltbase_net_logincheck_loading");
		switchloginCheck(string,params,url);
	}

	public String getPcode(){
		String serviceCode = getInstance().getLocalInitData().getServiceId();
		String channelId = getInstance().getLocalInitData().getChannelId();
		String deviceGroupId = getInstance().getLocalInitData().getDeviceGroupId();
		String localIdStr = getInstance().getLocalInitData().getLocaleId();

		// The four local config values are joined with no separator. For example "1", "2", "3",
		// "4" gives "1234", and a null part appears as "null".
		return serviceCode + channelId + deviceGroupId + localIdStr;
	}
	
	/**
	 * 客户端LTSDKHead的ServiceCode协议
	 * @return base64 编码后的 ServiceCode
	 */
	public String getServicecode(){
		// Joins many device, game, user and role values, each passed through getServiceCodeValue,
		// in a fixed order, then base64-encodes the result. The receiver depends on that position
		// order, so fields must not be reordered, added or removed in the middle.
		String servicecode;
		String pcode = getPcode();
		String renturnCode = LTSDKUtils.getServiceCodeValue("0");
		String placeholderCode1 = LTSDKUtils.getServiceCodeValue("-");
		String placeholderCode2 = LTSDKUtils.getServiceCodeValue("-");
		String gameVersionCode = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameVersion());
		String gameResVersionCode = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameResVersion());
		String sdkVerCode = LTSDKUtils.getServiceCodeValue(LTBaseConstant.SDKVER);
		// When init data is absent the IP becomes "-". With no role info, the role id, role name
		// and server id are empty strings.
		String initIP = getNetInitData() != null ? getNetInitData().getInitIP() : "-";
		String roleID = "";
		String roleName;
		String serverId;
		if (getRoleInfo() != null)
		{
			roleID = getRoleInfo().getRoleId();
			roleName = getRoleInfo().getRoleName();
			serverId = getRoleInfo().getServerid();
		}
		else
		{
			roleName = "";
			serverId = "";
		}
		if (getInstance().netInitData != null)
		{
			getInstance().netInitData.getSessionId();
		}
		String ua = mMapPhoneInfo.get("p_info_ua");
		// The user agent is base64-encoded with the platform's default charset. A missing
		// p_info_ua makes this line throw.
		String Base64ua = new String(Base64.encodeBase64(ua.getBytes()));
		String hg = LTSDKUtils.getServiceCodeValue(pcode).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_mac")).trim()
				+ placeholderCode1 + placeholderCode2
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_model")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_firmwareos")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_screensize")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_udid")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_brand")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_simtype")).trim() + renturnCode
				+ sdkVerCode + gameVersionCode
				+ gameResVersionCode
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_imei")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_adid")).trim()
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_phonenum"))
				+ LTSDKUtils.getServiceCodeValue("2.3.6")
				+ LTSDKUtils.getServiceCodeValue("-")
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_androidid"))
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_apksignkey"))
				+ LTSDKUtils.getServiceCodeValue("-")
				+ LTSDKUtils.getServiceCodeValue("-")
				+ LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getTotalMemorySize())
				+ LTSDKUtils.getServiceCodeValue(String.valueOf(LTPhoneState.getInstance().getCPUNumber()))
				+ LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getMaxCPUFreq())
				+ LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getCPUName())
				+ LTSDKUtils.getServiceCodeValue(getApkFileMd5())
				+ LTSDKUtils.getServiceCodeValue("-")
				+ placeholderCode2 +
				LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V1()) + LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V2())
				+ LTSDKUtils.getServiceCodeValue(LTSDKUtils.getLogDeviceId(mActivity))
				+ LTSDKUtils.getServiceCodeValue(initIP)
				+ LTSDKUtils.getServiceCodeValue(roleID)
				+ LTSDKUtils.getServiceCodeValue(roleName) + LTSDKUtils.getServiceCodeValue(serverId) +
				LTSDKUtils.getServiceCodeValue(Base64ua)
				+ LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_cpuabi"))
				+ LTSDKUtils.getServiceCodeValue(getmOaid())
				+ LTSDKUtils.getServiceCodeValue("-")
				+ LTSDKUtils.getServiceCodeValue(
				LTSDKUtils.getAppVersionCode(getInstance().mApplication))
				+ LTSDKUtils.getServiceCodeValue(adjustadid)
				+ LTSDKUtils.getServiceCodeValue(appsflyerid)
				+ LTSDKUtils.getServiceCodeValue(getNetInitData().getZenmelinId())
				+ LTSDKUtils.getServiceCodeValue(getApplication().getPackageName())
				+ LTSDKUtils.getServiceCodeValue(
				getNetInitData().getLocationCountry() + "_"
						+ getNetInitData().getLocationProvince())
				+ LTSDKUtils.getServiceCodeValue(getUserInfo().getUserOtherID());
		servicecode = LTSDKUtils.base64encode(hg);
		Logs.i("LTBaseSDKLog", "getServicecode ret = " + servicecode);
		return servicecode;
	}

	public void consumeGameEvent(int type){
		// Type 3 shows the float view and 4 closes it; every other type is ignored.
		switch (type){
			case 3:
				LTBaseSDK.getInstance(getInstance().mActivity).LTBaseSDKFloatViewFunction();
				break;
			case 4:
				LTBaseSDK.getInstance(getInstance().mActivity).LTBaseSDKCloseFloatViewFunction();
				break;
		}
	}

    /**
     * 公告界面回调
     */
	private LTBaseSDKNoticeListener mLTBaseSDKNoticeListener;
    public LTBaseSDKNoticeListener getLTBaseSDKNoticeListener() {
        return mLTBaseSDKNoticeListener;
    }
    public void setLTBaseSDKNoticeListener(LTBaseSDKNoticeListener mLTBaseSDKNoticeListener) {
        this.mLTBaseSDKNoticeListener = mLTBaseSDKNoticeListener;
    }
	private LTBaseNativeNoticeDetiles mDetiles;

    public void OpenAvtivtyDetils(String url, String serviceId, String roleId,
                                  LTBaseSDKActivityDetilsListener uCenterListener)
    {
		// The notice-detail request is kept in mDetiles. The current role's game server id and
		// role id are sent, or empty strings when there is no role.
		mDetiles =  new LTBaseNativeNoticeDetiles(getmActivity(),uCenterListener);
		String currentRoleId = "";
		String gameServerId = "";
		if(getRoleInfo() != null)
		{
			gameServerId = getRoleInfo().getGameServerId();
			currentRoleId = getRoleInfo().getRoleId();
		}

		mDetiles.sendGetNotice(url,gameServerId,currentRoleId,serviceId,roleId);
    }

	// 用户登录类型
	private int currentUserLoginType = 1;
	public int getCurrentUserLoginType()
	{
		return this.currentUserLoginType;
	}

	public void setCurrentUserLoginType(int currentUserLoginType)
	{
		this.currentUserLoginType = currentUserLoginType;
	}

    public Boolean getApplicationInfoBoolean(String key) {
        Boolean value = null;
        try {
            // Returns null, not false, when the lookup throws. The meta-data default for a missing
            // key is false.
            value = getmActivity().getPackageManager().getApplicationInfo(getmActivity().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


	public boolean isLTBaseIsOversea() {
		return LTBaseIsOversea;
	}
	public void setLTBaseIsOversea(boolean LTBaseIsOversea) {
		this.LTBaseIsOversea = LTBaseIsOversea;
	}

	private String mRenturnLoginUserInfo;
	public String getmRenturnLoginUserInfo() {
		return mRenturnLoginUserInfo;
	}
	public void setmRenturnLoginUserInfo(String mRenturnLoginUserInfo) {
		this.mRenturnLoginUserInfo = mRenturnLoginUserInfo;
	}

	public boolean isZenmeLinOfficialLogin()
	{
		return isZenmeLinOfficialLogin;
	}

	public void setZenmeLinOfficialLogin(boolean isZenmeLinOfficialLogin)
	{
		this.isZenmeLinOfficialLogin = isZenmeLinOfficialLogin;
	}

	public boolean isGetOPenVersion() {
		return isGetOPenVersion;
	}

	public boolean isShowAutoLoginUi() {
		return isShowAutoLoginUi;
	}

	public void setShowAutoLoginUi(boolean showAutoLoginUi) {
		isShowAutoLoginUi = showAutoLoginUi;
		if(!isShowAutoLoginUi){
			LTAccountLogin.Wait_time = 0;
		}else {
			LTAccountLogin.Wait_time = LTBaseConstant.AccountLogin_Auth_Wait_time;
		}
	}

	public String getUbiDnaId()
	{
		return UbiDnaId;
	}

	public void setUbiDnaId(String ubiDnaId)
	{
		UbiDnaId = ubiDnaId;
	}

	public LTBaseUserAgreementListener getmAgreementListener() {
		return mAgreementListener;
	}

	public void setmAgreementListener(LTBaseUserAgreementListener mAgreementListener) {
		this.mAgreementListener = mAgreementListener;
	}

	private LTChanelsAuthentiInfo mLTChanelsAuthentiInfo;
	public LTChanelsAuthentiInfo getLTChanelsAuthentiInfo() {
		return mLTChanelsAuthentiInfo;
	}
	public void setLTChanelsAuthentiInfo(
			LTChanelsAuthentiInfo mLTChanelsAuthentiInfo) {
		this.mLTChanelsAuthentiInfo = mLTChanelsAuthentiInfo;
	}

	public String getHeaderUserLocale(){
		// The header language comes from a string resource, so it follows the app's resource
		// locale rather than mUserLocale.
		return LTRhelperUtil.getString(getInstance().getmActivity(),"ltbase_local_olanguage");
	}

	/**
	 * 初始化是 SetUserLocale
	 * @return 用户设置的语言
	 */
	public Locale getmUserLocale() {
		return mUserLocale;
	}

	public void setmUserLocale(Locale mUserLocale) {
		this.mUserLocale = mUserLocale;
	}

	public String getmHoustonDevicesId() {
		return mHoustonDevicesId;
	}
	public void setmHoustonDevicesId(String mHoustonDevicesId) {
		this.mHoustonDevicesId = mHoustonDevicesId;
	}

	public boolean isGuestUpgrade() {
		return isGuestUpgrade;
	}

	public void setGuestUpgrade(boolean guestUpgrade) {
		this.isGuestUpgrade = guestUpgrade;
	}

	/**
	 * Installs fresh empty user and role objects instead of leaving null, so getNetHeader and
	 * getServicecode can still read them afterwards.
	 */
	public void clearCurrentUserInfo(){
		if (null != getInstance().getUserInfo())
		{
			getInstance().setUserInfo(null);
			getInstance().setUserInfo(new LTUserInfo());
		}

		if (null != getInstance().getRoleInfo())
		{
			getInstance().setRoleInfo(null);
			getInstance().setRoleInfo(new LTRoleInfo());
		}
	}

	public String getSDKChannelsID(){
		String channelsID = "";
		try
		{
			// Takes the five characters that end four before the end of SDKVER; for a 12-character
			// string that is index 3 up to 8. A string shorter than 9 throws, and "" is returned.
			channelsID = LTBaseConstant.SDKVER.substring(LTBaseConstant.SDKVER.length() - 9, LTBaseConstant.SDKVER.length() - 4);
		} catch (Exception e){
			e.printStackTrace();
		}
		return channelsID;
	}

	public boolean getOtherLoginisAuth(){
		String sdkChannelsID =  getSDKChannelsID();
		Logs.i("LTBaseSDKLog",
				" Success  sdkChannelsID: " + sdkChannelsID);
		if (LTSDKUtils.isEmpty(sdkChannelsID) || sdkChannelsID.equals("10521") 
				|| sdkChannelsID.equals("10522") || sdkChannelsID.equals("10523")){
			
		}else {
			return true;
		}
		return true;
	}

	/**
	 * Decides whether the agreement must be shown. A stored version of "-1" takes on the server
	 * version without showing it. A stored version that differs from the server's returns true. A
	 * matching version may replay the saved choice once, then returns false.
	 */
	public boolean isOpenAgreement(){
		if(getNetInitData().getAgreementSwitch().equals("1")){
			String agreement_ver = (String)LTSDKSPUtil.get(getInstance().getmActivity(),
					"sp_agreement_version_Key", "0");
			Logs.i("LTBaseSDKLog", " agreement_ver = " + agreement_ver + " getAgreementVersion " + getNetInitData().getAgreementVersion());
			if("-1".equals(agreement_ver)){
				agreement_ver = getNetInitData().getAgreementVersion();
				LTSDKSPUtil.put(getInstance().getmActivity(),
						"sp_agreement_version_Key", agreement_ver);
			}
			if(!agreement_ver.equals(getNetInitData().getAgreementVersion())){
			    return true;
            }else {
				Logs.fi("LTBaseSDKLog"," 这个版本已经打开过，不在打开，直接返回回调 isRepeatAgreementCallBack:" + isRepeatAgreementCallBack);
            	if(isRepeatAgreementCallBack){
					if(isCallBackAgreement){
						return false;
					}

					String data = (String)LTSDKSPUtil.get(getInstance().getmActivity()
							,"sp_agreement_data_Key", "");
					JSONObject jsonObject = null;
					try
					{
						if(!LTSDKUtils.isEmpty(data)){
							jsonObject = new JSONObject(data);
						}else {
							jsonObject = new JSONObject();
						}
						isCallBackAgreement = true;
						LTBaseUnionCallBack.AgreementListener(false,true,jsonObject);
					} catch (JSONException e)
                    {
						e.printStackTrace();
					}
                }
            }
		}
		return false;
	}

    public String getmOaid() {
        return Oaid;
    }

    /**
     * Only a non-empty OAID is saved to preferences, so an empty result is looked up again on the
     * next getOaid.
     */
    public void setmOaid(String oaidString) {
        this.Oaid = oaidString;
        if(!LTSDKUtils.isEmpty(oaidString)){
            LTSDKSPUtil.put(getmActivity(),"LTBASESAVEOAID",oaidString);
        }
    }

	/**
	 * Sends the OS-level analytics event once per install, guarded by a preferences flag. API
	 * levels map to keys; for example SDK_INT 29 (Q) sends "aos10". Levels not listed keep "aos3".
	 */
	public void sendAnalyticsSystemVison(){
		String customAosLogKey = "aos3";
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		Logs.fi("LTBaseSDKLog","currentApiVersion : " + currentApiVersion);
		boolean isSend = (boolean)LTSDKSPUtil.get(getInstance().getmActivity(),
				"ltbase_send_analytics",false);
		if(isSend){
			Logs.fi("LTBaseSDKLog","sendAnalyticsSystemVison 已经发送过 ");
			return;
		}
		switch (currentApiVersion){
			case Build.VERSION_CODES.HONEYCOMB_MR2:
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			case Build.VERSION_CODES.JELLY_BEAN:
			case Build.VERSION_CODES.JELLY_BEAN_MR1:
			case Build.VERSION_CODES.JELLY_BEAN_MR2:
			case Build.VERSION_CODES.KITKAT:
			case Build.VERSION_CODES.KITKAT_WATCH:
				customAosLogKey = "aos4";
				break;
			case Build.VERSION_CODES.LOLLIPOP:
			case Build.VERSION_CODES.LOLLIPOP_MR1:
				customAosLogKey = "aos5";
				break;
			case Build.VERSION_CODES.M:
				customAosLogKey = "aos6";
				break;
			case Build.VERSION_CODES.N:
			case Build.VERSION_CODES.N_MR1:
				customAosLogKey = "aos7";
				break;
			case Build.VERSION_CODES.O:
			case Build.VERSION_CODES.O_MR1:
				customAosLogKey = "aos8";
				break;
			case Build.VERSION_CODES.P:
				customAosLogKey = "aos9";
				break;
			case Build.VERSION_CODES.Q:
				customAosLogKey = "aos10";
				break;
			case Build.VERSION_CODES.R:
				customAosLogKey = "aos11";
				break;
			case Build.VERSION_CODES.S:
				customAosLogKey = "aos12";
				break;
			case Build.VERSION_CODES.S_V2:
				customAosLogKey = "aos13";
				break;
			case Build.VERSION_CODES.TIRAMISU:
				customAosLogKey = "aos14";
				break;
			case Build.VERSION_CODES.UPSIDE_DOWN_CAKE:
				customAosLogKey = "aos15";
				break;
		}

		Logs.fi("LTBaseSDKLog","sendAnalyticsSystemVison customAosLogKey： " + customAosLogKey);
		HashMap<String, Object> map = new HashMap<>();
		LTBaseSDK.getInstance(getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog(customAosLogKey,map);
		LTSDKSPUtil.put(getInstance().getmActivity(),
				"ltbase_send_analytics",true);
	}

	/**
	 * Replays the saved agreement choice into callbackUbiGDPR. It does nothing when no choice is
	 * stored, and only prints the error on a JSON error.
	 */
	public void initCheckAppsFlyerSend(){
		String data = (String)LTSDKSPUtil.get(getInstance().getmActivity()
				,"sp_agreement_data_Key", "");
		JSONObject jsonObject = null;
		if(!LTSDKUtils.isEmpty(data)){
			try
			{
				jsonObject = new JSONObject(data);
				getInstance().callbackUbiGDPR(jsonObject);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * Missing keys count as "0". Both 0 stops tracking with status -1; both 1 starts it with 0;
	 * personalized only stops it with 1; marketing only stops it with 2. Any other value leaves
	 * tracking unchanged with -1. The status is then sent as event 5001.
	 */
	public void callbackUbiGDPR(JSONObject json){
		Logs.i("LTBaseSDKLog"," callbackUbiGDPR json : " + json.toString());
		try
		{
			String personalizedDiscounts;
			if(json.has("personalizedDiscounts")){
				personalizedDiscounts = json.getString("personalizedDiscounts");
			}else {
				personalizedDiscounts = "0";
			}
			String marketingPurposes;
			if(json.has("marketingPurposes")){
				marketingPurposes = json.getString("marketingPurposes");
			}else {
				marketingPurposes = "0";
			}

			int statusKey = -1;
			// A value that is not an integer throws NumberFormatException, which the JSONException
			// catch does not handle.
			int personalized = Integer.parseInt(personalizedDiscounts);
			int marketing = Integer.parseInt(marketingPurposes);
			if(personalized == 0 && marketing == 0){
				LTAnalyticsChannelsManage.getInstance().LTBaseStopTracking();
			}else if(personalized == 1 && marketing == 1){
				// 全部同意
				statusKey = 0;
				LTAnalyticsChannelsManage.getInstance().LTBaseStartTracking();
			}else if(personalized == 1){
				// 个性化优惠同意
				statusKey = 1;
				LTAnalyticsChannelsManage.getInstance().LTBaseStopTracking();
			}else if(marketing == 1){
				// 广告及营销消息同意
				statusKey = 2;
				LTAnalyticsChannelsManage.getInstance().LTBaseStopTracking();
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("actId","chstatus");
			map.put("actName","选择状态");
			map.put("categoryId","global_GDPR");
			map.put("categoryName","全球版 GDPR协议");
			map.put("detail", String.valueOf(statusKey));
			LTBaseSDK.getInstance(getInstance().mActivity).LTBaseSDKSendGameInfoLog("5001","sdkclient_global_GDPR",map);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts from the real brand, model and current display size. It then looks up the
	 * LTBasedevicesinfo.ini list for a screen name, type and resolution. Without a match, the only
	 * screen info set is the notch fallback when the file is missing or has no list.
	 */
	public LTBaseDeviceInfo getCurrentDeviceInfo()
	{
		LTBaseDeviceInfo deviceInfo = new LTBaseDeviceInfo();
		String deviceBrand = LTPhoneState.getInstance().getPhoneBrand().toLowerCase().replace(" ", "");
		String deviceModel = LTPhoneState.getInstance().getPhoneModel().toLowerCase().replace(" ", "");
		deviceInfo.setDeviceBrand(deviceBrand);
		deviceInfo.setDeviceModel(deviceModel);
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		deviceInfo.setWidthPixels(dm.widthPixels);
		deviceInfo.setHeightPixels(dm.heightPixels);
		Logs.fi("LTBaseSDKLog", " getCurrentDeviceInfo deviceBrand:" + deviceBrand + " deviceModel:" + deviceModel);
		JSONObject devicesJson = getCurrentDevicesJson();
		if(devicesJson == null){
			Logs.fi("LTBaseSDKLog",
					" getCurrentDeviceInfo devicesJson: null 本地列表没有查找到机型 品牌 配置");
			if(LTHasNotchInScreen.getInstance().hasNotchInScreen(getInstance().getmActivity())){
				deviceInfo.setDeviceScreenName("刘海屏");
				deviceInfo.setDeviceScreenType(0);
			}
			return deviceInfo;
		}
		try
		{
			// "mi" and "redmi" are looked up under the "xiaomi" list. This renaming happens after
			// the file-missing check.
			if(deviceBrand.equals("mi") || deviceBrand.equals("redmi")){
				deviceBrand = "xiaomi";
			}
			if(devicesJson.has(deviceBrand)){
				JSONArray brandJsonArray = devicesJson.getJSONArray(deviceBrand);
				if(brandJsonArray == null || brandJsonArray.length() <= 0){
					Logs.fi("LTBaseSDKLog",
							" getCurrentDeviceInfo brandJsonArray: null 本地列表没有查找到机型 型号 列表");
					if(LTHasNotchInScreen.getInstance().hasNotchInScreen(getInstance().getmActivity())){
						deviceInfo.setDeviceScreenName("刘海屏");
						deviceInfo.setDeviceScreenType(0);
					}
					return deviceInfo;
				}
				for(int i = 0; i < brandJsonArray.length(); i++){
					JSONObject item = brandJsonArray.getJSONObject(i);
					String itemModel = item.getString("deviceModel").toLowerCase().replace(" ", "");
					String itemName = item.getString("deviceName").toLowerCase().replace(" ", "");
					String brandModel = deviceBrand + itemModel;
					String brandName = deviceBrand + itemName;
					// An item matches if the model equals its model or name, with or without the
					// brand in front. For example brand "xiaomi", item model "Mi 11" gives "mi11"
					// and "xiaomimi11". A later match overwrites an earlier one.
					if(itemModel.equals(deviceModel) || itemName.equals(deviceModel)
							|| brandModel.equals(deviceModel) || brandName.equals(deviceModel)){
						deviceInfo.setDeviceScreenName(item.getString("deviceScreenName"));
						deviceInfo.setDeviceScreenType(item.getInt("deviceScreenType"));
						try
						{
							// deviceFen "1080*2400" sets width 1080 and height 2400. A missing or
							// badly formed value keeps the current screen size.
							String deviceFen = item.getString("deviceFen");
							String width = deviceFen.split("\\*")[0];
							String height = deviceFen.split("\\*")[1];
							deviceInfo.setWidthPixels(Integer.parseInt(width));
							deviceInfo.setHeightPixels(Integer.parseInt(height));
						} catch (Exception e){
							// 没有分辨率配置时沿用当前屏幕数据
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return deviceInfo;
	}

	// 读取本地机型配置
	private JSONObject getCurrentDevicesJson()
	{
		// Lines are joined without newlines before JSON parsing. Any read or parse error returns
		// null, which sends the caller to the notch fallback.
		StringBuffer sb = new StringBuffer();
		try
		{
			BufferedInputStream in = new BufferedInputStream(mActivity.getAssets().open("LTBasedevicesinfo.ini"));
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
			return new JSONObject(sb.toString());
		}
		catch (IOException | JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private LTBaseAccountBindListener mLTBaseAccountBindListener;

	public LTBaseAccountBindListener getmLTBaseAccountBindListener() {
		return mLTBaseAccountBindListener;
	}

	public void setmLTBaseAccountBindListener(LTBaseAccountBindListener mLTBaseAccountBindListener) {
		this.mLTBaseAccountBindListener = mLTBaseAccountBindListener;
	}

	public String getBytesHumeChannelID(){
		// The preferences default is the non-empty text "null". Once read, it is cached and never
		// read again.
		if(LTSDKUtils.isEmpty(mHumeChannelID)){
			mHumeChannelID = (String)LTSDKSPUtil.get(getInstance().getmActivity(),
					"ltbase_sp_bytes_HumeChannelID", "null");
		}
		return mHumeChannelID;
	}

	public void setPreDownloadCallBack(LTPreDownloadCallBack mLTPreDownloadCallBack) {
		this.mLTPreDownloadCallBack = mLTPreDownloadCallBack;
	}

	public LTPreDownloadCallBack getPreDownloadCallBack() {
		return mLTPreDownloadCallBack;
	}

	public void setPerDownPermissionListener(LTBasePerDownPermissionListener mLTBasePerDownPermissionListener) {
		this.mLTBasePerDownPermissionListener = mLTBasePerDownPermissionListener;
	}

	public LTBasePerDownPermissionListener getPerDownPermissionListener() {
		return mLTBasePerDownPermissionListener;
	}

	public void addChannelsSDK(String sdkId, String des){
		Logs.i("LTBaseSDKLog", " addChannelsSDK  sdkid:" + sdkId + " des:" + des);
		if(null != mLoadSdkChannels){
			mLoadSdkChannels.put(sdkId, des);
		}
	}

	public void removeChannelsSDK(String sdkId){
		Logs.i("LTBaseSDKLog", " removeChannelsSDK  sdkid:" + sdkId);
		if(null != mLoadSdkChannels){
			mLoadSdkChannels.remove(sdkId);
		}
	}

	/**
	 * Reports whether sdkId was registered through addChannelsSDK and not removed since.
	 */
	public boolean checkChannelsSDK(String sdkId){
		Logs.i("LTBaseSDKLog", " checkChannelsSDK  sdkid:" + sdkId + " mLoadSdkChannels:" + mLoadSdkChannels);
		if(null != mLoadSdkChannels){
			boolean isContains = mLoadSdkChannels.containsKey(sdkId);
			Logs.i("LTBaseSDKLog", " checkChannelsSDK  sdkid:" + sdkId + " isContains:" + isContains);
			return isContains;
		}
		return false;
	}

	/**
	 * 发送SDK自定义点数据
	 * @param actId   行为编号
	 * @param actName  行为名称
	 * @param actType  行为类型
	 * @param actTypeName 行为类型名称
	 * @param detail 详情
	 */
	public void SendSDKCustomPoint(String actId,String actName,
                                   String actType,String actTypeName,String detail){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("actId", actId);
		map.put("actName", actName);
		map.put("actType", actType);
		map.put("actTypeName", actTypeName);
		map.put("detail", detail);
		// Sends a custom point at once as event 2991; saveSDKCustomPoint builds the same map but
		// only stores it in the statistics log.
		LTBaseSDK.getInstance(getmActivity()).LTBaseSDKSendGameInfoLog("2991","sdk-custom-point", map);
	}

	public void saveSDKCustomPoint(String actId,String actName,
                                   String actType,String actTypeName,String detail) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("actId", actId);
		map.put("actName", actName);
		map.put("actType", actType);
		map.put("actTypeName", actTypeName);
		map.put("detail", detail);
		LTStatisticsEntry.getInstance().saveGameInfoLog("2991", "sdk-custom-point", map);
	}

	/**
	 * 发送SDK debug数据
	 * @param actId   行为编号
	 * @param actName  行为名称
	 * @param actType  行为类型
	 * @param actTypeName 行为类型名称
	 * @param detail 详情
	 */
	public void SendSDKCustomDBUG(String actId,String actName,String actType,String actTypeName,String detail){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("actId", actId);
		map.put("actName", actName);
		map.put("actType", actType);
		map.put("actTypeName", actTypeName);
		map.put("detail", detail);
		// Same map layout as the custom point, sent at once as event 2990.
		LTBaseSDK.getInstance(getmActivity()).LTBaseSDKSendGameInfoLog("2990","sdk-custom-debug", map);
	}

	/**
	 *  添加额外的请求头字段
	 * @param key
	 * @param value
	 */
	public void addHreaderDataEx(String key,String value){
		// Added pairs stay for the life of the singleton; nothing here removes them.
		if(null == mHreaderDataEx){
			mHreaderDataEx = new HashMap<>();
		}
		mHreaderDataEx.put(key,value);
	}

	public String getScreenSize(){
		Logs.i("LTBaseSDKLog"," getScreenSize ScreenSize: start" );
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics includes the system bars, so a 1080-by-2400 panel gives "1080*2400" even
		// when the app area is smaller.
		getInstance().getmActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		Logs.i("LTBaseSDKLog"," getScreenSize ScreenSize widthPixels :" + widthPixels + "  heightPixels:" + heightPixels);
		return  widthPixels + "*" + heightPixels;
	}
	public String getDeviceRootedInfo() {
		return deviceRootedInfo;
	}
	public void setDeviceRootedInfo(String deviceRootedInfo) {
		this.deviceRootedInfo = deviceRootedInfo;
	}

	/**
	 * Set by initBaseData from the root-check text; the setters let other code override both
	 * values.
	 */
	private String isDeviceRooted = "0";

	public String getIsDeviceRooted() {
		return isDeviceRooted;
	}

	public void setIsDeviceRooted(String isDeviceRooted) {
		this.isDeviceRooted = isDeviceRooted;
	}
	private LTBaseForumListener mLTBaseForumListener;

	public LTBaseForumListener getLTBaseForumListener() {
		return this.mLTBaseForumListener;
	}

	public void setmLTBaseForumListener(LTBaseForumListener mLTBaseForumListener) {
		this.mLTBaseForumListener = mLTBaseForumListener;
	}
}
