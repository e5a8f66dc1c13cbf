/*
 * Connects a game's account and payment calls to several sign-in and billing back ends behind one
 * channel interface. Init builds the Google sign-in, Facebook sign-in and Google billing helpers
 * directly, and loads the Twitter, Wemix, HuoBIGS, Tapjoy and Apple sign-in helpers by reflection,
 * leaving any that fail to load as null. A login or bind request made through the three-argument
 * Channel_Extend stores the caller's listener and runs the chosen provider. The provider's tokens
 * then go to a server verification or bind request, and the outcome comes back to that stored
 * listener as a JSON string with status, data and reset keys. Per-provider in-progress flags
 * decide which helper receives onActivityResult, and isWemixVerify sends bind outcomes to the
 * Wemix or HuoBIGS helper instead of the listener.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.bh.sdk.Interface.LTBaseSDK;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenmelin.android.channels.FBLoginLibrary.LTBase_FBLogin_Charging;
import com.zenmelin.android.channels.FBLoginLibrary.LTFBOnCompleteListener;
import com.zenmelin.android.channels.GoogleLibrary.LTBase_GoogleLogin_Charging;
import com.zenmelin.android.channels.GoogleLibrary.LTBase_GooleLogin_Listener;
import com.zenmelin.android.channels.GooglePayLibrary.LTBaseGooglePaymentListener;
import com.zenmelin.android.channels.GooglePayLibrary.LTBase_GooglePay_Charging;
import com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt.LTBase_UserAgreement_WebviewDialog;
import com.zenmelin.android.channels.OverseaGlobal.account.LTBase_OverseaGlobal_LTAccount;
import com.zenmelin.android.channels.OverseaGlobal.net.LTBase_OverseaGlobal_BingAccount;
import com.zenmelin.android.channels.OverseaGlobal.net.LTBase_OverseaGlobal_LoginVerify;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.net.LTBaseLoginVerify;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.LTBaseInterfaceClass;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The surrounding SDK drives this class through the overridden channel methods; the user state it
 * changes lives in LTBaseDataCollector's shared user info, which several callbacks here modify and
 * save.
 */
public class LTBase_OverseaGlobal_Charging extends LTChannelsBaseInterface {
	public  final static  String LTBASE_SP_USERPRIVACCY_LITS			=	"userAgreementPrivacy";
	public static final String LTBase_MethodName_WeMixSign    			=   "LTMethodName_WeMixSign";     				//wemix 登录
	public static final String LTBase_MethodName_CheckBindWemix    		=   "LTMethodName_CheckBindWemix";				// wemix 查询带定义
	/**
	 * Each LTBase_MethodName_* value is compared with data[0] in the varargs Channel_Extend; the
	 * check, bind, install and URL cases forward the same literal string to the loaded helper.
	 */
	public static final String LTBase_MethodName_BindWemix    			=   "LTMethodName_BindWemix";
	public static final String LTBase_MethodName_HuoBIGSSign    		=   "LTMethodName_HuoBIGSSign";     			//HuoBIGS 登录
	public static final String LTBase_MethodName_CheckBindHuoBIGS    	=   "LTMethodName_CheckBindHuoBIGS";			// HuoBIGS 查询带定义
	public static final String LTBase_MethodName_BindHuoBIGS    		=   "LTMethodName_BindHuoBIGS";
	public static final String LTBase_MethodName_HuoBIGSInstall    		=   "LTMethodName_isInstall";
	public static final String LTBase_MethodName_HuoBIGSGetUrl    		=   "LTMethodName_GetInstallUrl";
	public static final String LTBASE_UbiPrivacy_METADATA_MARKETING    		=   "ltbase_ubiprivacy_marketing";			// bool
	public static final String LTBASE_UbiPrivacy_METADATA_PERSONALIZED    	=   "ltbase_ubiprivacy_personalized";		// bool
	private static final String LTBASE_funName_SetUBIDnaID					=	"LTBase_setUbiDnaId";

	/**
	 * Platform ids sent with the server login and bind requests, and compared with the stored user
	 * platform id to choose the login-other-type code: Google 3, Facebook 4, Apple 5, Twitter 6.
	 */
	private final static String userPlatformIdFacebook		= "0231";
	private final static String userPlatformIdTwitter		= "0507";
	private final static String userPlatformIdGoogle		= "0494";
	private final static String userPlatformIdAppleSign		= "0493";

	/**
	 * Built unconditionally in Init; the Google login and billing helpers are dereferenced without
	 * null checks in the varargs Channel_Extend fallback, so Init must run before that method.
	 */
	private LTBase_GooglePay_Charging mLTBase_GooglePay_Charging;
	private LTBase_FBLogin_Charging mLTBase_FBLogin_Charging;
	/**
	 * Loaded by reflection in Init and left null when the class cannot be created; each call site
	 * in this class tests for null first.
	 */
	private LTChannelsBaseInterface   mTwitterLogin_Charging ;
	private LTBase_GoogleLogin_Charging    mGoogleLogin_Charging;
	private LTChannelsBaseInterface    mLTBaseWemix;
	private LTChannelsBaseInterface    mLTBaseHuoBiGS;
	private LTBaseInterfaceClass    mLTBase_TabJoyLibrary_Charging;				//Tapjoy 广告展示

	/**
	 * Replaced with a new dialog on each openUserAgreement call.
	 */
	private LTBase_UserAgreement_WebviewDialog						mLTBase_UserAgreement_WebviewDialog;
	/**
	 * Each flag is set just before its helper starts an activity-based flow and is cleared in
	 * onActivityResult when the result is forwarded, so a helper only sees a result for a flow it
	 * started.
	 */
	private boolean isGoogleLogining									=   false;
	private boolean isFBLogining    									=   false;
	private boolean isGooglePaying    									=   false;
	private boolean isTwitterLogining   								=   false;
	/**
	 * Set to true when a Wemix or HuoBIGS sign request is forwarded. It is cleared by Login,
	 * SwitchAccount, Goto_UserCenter, the check and bind commands and a finished bind; while it is
	 * true, bind results go to that helper rather than to mLTBaseExtendListener.
	 */
	private boolean isWemixVerify  										=   false;       	// wemix 登录验证中转登录
	/**
	 * Holds a reference only while a bind request is in flight; both bind callbacks set it back to
	 * null.
	 */
	private LTBase_OverseaGlobal_BingAccount mLTBase_OverseaJP_BingAccount;

	/**
	 * Holds a reference only while a login verification is in flight; both callbacks of
	 * mOnCompleteListener set it back to null.
	 */
	private LTBase_OverseaGlobal_LoginVerify        				mLTBase_OverseaGlobal_AccountVerify;
	/**
	 * Set by each call of the three-argument Channel_Extend; every login, bind and authorize
	 * result is delivered to it, so that method must run before any result arrives.
	 */
	private LTBaseExtendListener												mLTBaseExtendListener;
	/**
	 * Last Google account passed to GoogleLoginVerify, kept so that a later call with null can
	 * reuse it.
	 */
	private GoogleSignInAccount   mGoogleSignInAccount;
	/**
	 * Product id that Pay hands to GooglePay.
	 */
	private  	  String SKU;

	/**
	 * Fully qualified names for the reflective loads in Init; a missing class leaves the matching
	 * field null rather than failing Init.
	 */
	private static final String Wemix_ClassName									=	"com.zenmelin.android.channels.WemixLogin.LTBase_Oversea_WEMIXLogin";
	private static final String HuoBIGS_ClassName							=	"com.zenmelin.android.channels.HuoBIGSLogin.LTBase_Oversea_HuoBIGSLogin";
	private static final String Tapjoy_ClassName							=	"com.zenmelin.android.channels.TapJoyLibrary.LTBase_TabJoyLibrary_Charging";
	private static final String Twitter_ClassName  						= 	"com.zenmelin.android.channels.TwitterLibrary.LTBase_Twitter_Library";
	/**
	 * The same function name is sent to the Apple helper for login, bind and authorize; only the
	 * listener differs.
	 */
	private static final String AppleLogin_Login_FunName					=	"AppleLogin";
	private static final String Twitter_Login_FunName						=	"TwitterLogin";
	private static final String LTBase_AppleLogin_ClassName					=	"com.ltgame.applesignin.lib.LTGame_AppleSignIn";
	/**
	 * Manifest meta-data keys read in Init into AppleRedirectUrl and AppleClentID.
	 */
	private final String LTBase_Meta_RedirectUrl_KEY						=	"LTBase_applesign_RedirectUrl";
	private final String LTBase_Meta_ClientID_KEY							=	"LTBase_applesig_clientId";
	private  LTChannelsBaseInterface    	mLTGame_AppleSignIn;
	/**
	 * Null when the meta-data is missing; the Apple requests then pass null values in their maps.
	 */
	private  String AppleClentID,  AppleRedirectUrl;
	/**
	 * One generator shared by every state value that newAppleState produces.
	 */
	private static final SecureRandom mAppleStateRandom					=	new SecureRandom();

	/**
	 * Returns a new random state for each Apple request: a non-negative 130-bit BigInteger printed
	 * in base 32. That gives at most 26 digits (130 bits / 5 bits per digit = 26), and leading
	 * zero digits are dropped, so shorter strings also occur.
	 */
	private static String newAppleState()
	{
		return new BigInteger(130, mAppleStateRandom).toString(32);
	}

	@Override
	public void Init() {
		Logs.fi("LTBaseSDKLog", " LTBase_OverseaGlobal_Charging Init VER:10507.028");

		try {
			// Reads the Apple redirect URL and client id from the application's manifest
			// meta-data. Any failure, including a manifest without meta-data, is printed and
			// leaves the fields not yet read null.
			ApplicationInfo applicationInfo = LTBaseDataCollector.getInstance().getmActivity().getPackageManager()
					.getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
			AppleRedirectUrl				=   	applicationInfo.metaData.getString(LTBase_Meta_RedirectUrl_KEY);
			AppleClentID						=	applicationInfo.metaData.getString(LTBase_Meta_ClientID_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run before Login, which picks the account flow from isAutoLogin.
		getPropCfgAutoLogin();			// 是否游客默认登录

		//初始化各个平台的登录，支付接口
		//Google 登录
		mGoogleLogin_Charging = new LTBase_GoogleLogin_Charging();
		// Each helper gets its listener right after Init; GoogleLogin, GoogleBind, FBLogin and
		// FBBind later swap the listener to choose login or bind handling.
		mGoogleLogin_Charging.Init();
		mGoogleLogin_Charging.setGooleLoginListener(mLTBase_GooleLogin_Listener);

		//FB  登录
		mLTBase_FBLogin_Charging =  new LTBase_FBLogin_Charging(LTBaseDataCollector.getInstance().getmActivity());
		mLTBase_FBLogin_Charging.Init();
		mLTBase_FBLogin_Charging.setFBOnCompleteListener(mLTFBOnCompleteListener);

		//Google  支付
		mLTBase_GooglePay_Charging =  new LTBase_GooglePay_Charging();
		mLTBase_GooglePay_Charging.Init();
		mLTBase_GooglePay_Charging.setPaymentListener(mLTBaseGooglePaymentListener);

		//推特登录接口实例
		mTwitterLogin_Charging = initChannelsBase(Twitter_ClassName);
		// The Twitter, Wemix, HuoBIGS, Tapjoy and Apple helpers are optional: the loader returns
		// null when the class is absent, and Init then skips that helper.
		if(mTwitterLogin_Charging != null)
			mTwitterLogin_Charging.Init();

		//wemix 登录接口
		mLTBaseWemix = initChannelsBase(Wemix_ClassName);
		if(mLTBaseWemix != null)
			mLTBaseWemix.Init();

        // Tapjoy 广告展示
        mLTBase_TabJoyLibrary_Charging  =   initInterfaceClassBase(Tapjoy_ClassName);
        // Tapjoy uses the other base type, so it is loaded by initInterfaceClassBase and its Init
        // takes the activity.
        if(mLTBase_TabJoyLibrary_Charging != null)
            mLTBase_TabJoyLibrary_Charging.Init(LTBaseDataCollector.getInstance().getmActivity());

        //HuoBIGS 登录接口
		mLTBaseHuoBiGS = initChannelsBase(HuoBIGS_ClassName);
		if(mLTBaseHuoBiGS != null)
			mLTBaseHuoBiGS.Init();

		// Apple 登录
		mLTGame_AppleSignIn				=	initChannelsBase(LTBase_AppleLogin_ClassName);
		if(mLTGame_AppleSignIn != null)
		{
			mLTGame_AppleSignIn.Init();
		}

		// InitSuccess is reported one second (1000 ms) after Init returns. A Timer thread
		// schedules it onto the UI thread, and it is sent whether or not any reflective helper
		// loaded.
		Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {// 在ui线程运行
					public void run() {
						LTBaseUnionCallBack.InitSuccess();
					}
				});
			}
		}, 1000);
	}

	/**
	 * Chooses the account flow in Login; getPropCfgAutoLogin sets it once during Init.
	 */
	private boolean isAutoLogin   				=   false;
	private void getPropCfgAutoLogin(){
		// Only the exact value "1" enables auto login; the default "0", a missing key or any other
		// text such as "true" gives false.
		String value									=   LTBaseDataCollector.getInstance().getPropCfgKeyValue("auto_login_at_first_lanch", "0");
		if("1".equals(value))
		{
			isAutoLogin		=	true;
		}
		else
		{
			isAutoLogin		=	false;
		}

		Logs.i("LTBaseSDKLog", " at_first_lanch:"+value+" isAutoLogin:"+isAutoLogin);
	}

	//支付成功上报数据分析
	private void sendPaymentSuccessLog(int status, String msg, String orderId)
	{
		// The other price and currency take precedence; the base values are used only when the
		// other value is empty.
		String price			=	LTBaseDataCollector.getInstance().getChargeInfo().getOtherPrice();
		if(LTSDKUtils.isEmpty(price))
			price				=	LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice();
		Logs.fi("LTBaseSDKLog", " sendPaymentSuccessLog price  = " + price);
		// Float.parseFloat throws NumberFormatException on text that is not a number and
		// NullPointerException on null, so an unusable price ends the method before any event is
		// sent.
		float fPrice			=	Float.parseFloat(price);
		String currencyType		=	LTBaseDataCollector.getInstance().getChargeInfo().getOthercCurrencyType();
		if(LTSDKUtils.isEmpty(currencyType))
			currencyType		=	LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyType();

		// A payment count of 0 adds a firstPurchase event and 1 adds a secondPurchase event; at 2
		// or more only the purchase event below is sent. Example: getPaymentNum() == 1 sends
		// secondPurchase, then purchase.
		if(LTBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 0)
		{
			//首次充值
			HashMap<String, Object> firstMap = new HashMap<String, Object>();
			firstMap.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
			firstMap.put("orderId", orderId);
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("firstPurchase", firstMap);
		}
		else if(LTBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 1)
		{
			//第二次充值
			HashMap<String, Object> secondMap = new HashMap<String, Object>();
			secondMap.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
			secondMap.put("orderId", orderId);
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("secondPurchase", secondMap);
		}

		// The purchase event is sent on every call, carrying the parsed price, currency, user id,
		// order id and prop id.
		HashMap<String, Object> purchaseMap = new HashMap<String, Object>();
		purchaseMap.put("price", fPrice);
		purchaseMap.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
		purchaseMap.put("orderId", orderId);
		purchaseMap.put("currency", currencyType);
		purchaseMap.put("contentId", LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("purchase", purchaseMap);
	}

	//Google 支付成功回调
	private LTBaseGooglePaymentListener mLTBaseGooglePaymentListener   =   new LTBaseGooglePaymentListener() {
		@Override
		public void LTBaseSDKPayCallBack(int status, String msg, String data) {
			// Maps the billing status code: 11 reports payment success; 12, 13, -4, 102 and 103
			// report failure with the code passed through; any other code, for example 0, reports
			// PaymentOrderSuccess.
			if (11 == status)
			{
				LTBaseUnionCallBack.PaymentSuccess();
			}
			else if ((12 == status)
					|| (13 == status)
					|| (-4 == status)
					|| (103 == status)
					|| (102 == status))
			{
					LTBaseUnionCallBack.PaymentFail(status);
			}
			else
			{
				LTBaseUnionCallBack.PaymentOrderSuccess();
			}
		}
	};

	/**
	 * Tells the SDK that switching, the user center and logout are available; the float-frame and
	 * Destroyed hooks below do nothing.
	 */
	@Override
	public boolean isSwitchAccountEnable() {return true;}
	@Override
	public boolean isUserCenterEnable() {return true;}
	@Override
	public boolean isLogoutEnable() {return true;}

	@Override
	public void ShowFloatFrame() {
	}
	@Override
	public void CloseFloatFrame() {
	}
	@Override
	public void Destroyed() {
	}

	@Override
    //支付
	public boolean Pay() {
		// Returns true whether or not billing started.
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_pay_success_prompt_tencent"),false);
		GooglePay(SKU);

		return  true;
	}
	/**
	 * Passes the charge description on to the billing helper when it exists; always returns true.
	 */
	@Override
	//游戏充值接口
	public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
		Logs.i("LTBaseSDKLog","Analysis_ChargrInfo  jsonObject = " + jsonObject);
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.Analysis_ChargrInfo(jsonObject);
		return true;
	}
	//打开个人隐私协议
	@Override
	public boolean openUserAgreement() {
		Logs.fi("LTBaseSDKLog", " openUserAgreement start ");
		 // A new dialog is created on each call and loads the privacy URL from the net init data.
		 mLTBase_UserAgreement_WebviewDialog	=   new LTBase_UserAgreement_WebviewDialog(LTBaseDataCollector.getInstance().getmActivity());
		 mLTBase_UserAgreement_WebviewDialog.show_webview(LTBaseDataCollector.getInstance().getNetInitData().getUcenterPrivacy());

		return true;
	}

	@Override
	//游戏登录接口
	public boolean Login() {
		Logs.fi("LTBaseSDKLog", " Login start");
		// Clearing isWemixVerify makes later bind results go to the extend listener again.
		isWemixVerify  						=   false;

		//验证登录
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"),false);
		// Resets the shared isExecuteLogin flag before the account UI starts; SwitchAccount does
		// the same.
		LTBaseDataCollector.isExecuteLogin			=   false;
		// The choice comes from the auto_login_at_first_lanch value read during Init.
		if(!isAutoLogin)
		{
			//非游客登录全部走账号登录
			Logs.fi("LTBaseSDKLog", " Login start 使用登录框登录 ");
			LTAccount.Login(LTBaseDataCollector.getInstance().getmActivity());
		}
		else
		{
			//游客登录
			Logs.fi("LTBaseSDKLog", " Login start 使用默认游客登录 ");
			LTBase_OverseaGlobal_LTAccount.Login(LTBaseDataCollector.getInstance().getmActivity());
		}
		return true;
	}
	@Override
	//切换账号
	public void SwitchAccount() {
		Logs.i("LTBaseSDKLog", " SwitchAccount  start");
		// Clears the same two flags Login clears, so a switch does not inherit a pending Wemix
		// verification.
		LTBaseDataCollector.isExecuteLogin			=   false;
		isWemixVerify  						=   false;
		LTAccount.SwitchAccount(LTBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	//个人中心
	public void Goto_UserCenter() {
		Logs.fi("LTBaseSDKLog", "  Goto_UserCenter start ");
		// With isWemixVerify cleared, binds started from the user center report to the extend
		// listener.
		isWemixVerify  						=   false;
		LTAccount.UserCenter(LTBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	//游戏退出
	public void logout() {
		Logs.i("LTBaseSDKLog", " logout  start");
		LTAccount.logout();
	}

	/**
	 * Lifecycle calls reach only the billing, Facebook and Tapjoy helpers; the Google sign-in,
	 * Twitter, Wemix, HuoBIGS and Apple helpers receive none of them.
	 */
	@Override
	public void onStart() {
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.onStart();
		if(mLTBase_FBLogin_Charging != null)
			mLTBase_FBLogin_Charging.onStart();
		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onStart();
	}

	@Override
	public void onResume() {
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.onResume();
		if(mLTBase_FBLogin_Charging != null)
			mLTBase_FBLogin_Charging.onResume();
		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onResume();
	}

	@Override
	public void onPause() {
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.onPause();
		if(mLTBase_FBLogin_Charging != null)
			mLTBase_FBLogin_Charging.onPause();
		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onPause();

	}

	@Override
	public void onStop() {
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.onStop();
		if(mLTBase_FBLogin_Charging != null)
			mLTBase_FBLogin_Charging.onStop();
		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onStop();

	}

	@Override
	public void onRestart() {
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.onRestart();
		if(mLTBase_FBLogin_Charging != null)
			mLTBase_FBLogin_Charging.onRestart();
		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onRestart();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(mLTBase_GooglePay_Charging != null)
			mLTBase_GooglePay_Charging.onConfigurationChanged(newConfig);
		if(mLTBase_FBLogin_Charging != null)
			mLTBase_FBLogin_Charging.onConfigurationChanged(newConfig);
		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onConfigurationChanged(newConfig);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logs.fi("LTBaseSDKLog", " onActivityResult requestCode =" + requestCode + ",resultCode = " + resultCode + ",data = " + data);
		// Google sign-in, Facebook, billing and Twitter receive a result only while their flag is
		// set, and the flag is cleared first, so each started flow gets its result once. If
		// several flags are set, each of those helpers receives the same result.
		if(mGoogleLogin_Charging != null && isGoogleLogining)
		{
			isGoogleLogining  	= 	false;
			mGoogleLogin_Charging.onActivityResult(requestCode, resultCode, data);
		}
		if(mLTBase_FBLogin_Charging != null && isFBLogining)
		{
			isFBLogining  	= 	false;
			mLTBase_FBLogin_Charging.onActivityResult(requestCode, resultCode, data);
		}
		
		if(mLTBase_GooglePay_Charging != null && isGooglePaying)
		{
			isGooglePaying  	= 	false;
			mLTBase_GooglePay_Charging.onActivityResultPay(requestCode, resultCode, data);
		}

		if(mTwitterLogin_Charging != null && isTwitterLogining)
		{
			isTwitterLogining  	= 	false;
			mTwitterLogin_Charging.onActivityResult(requestCode, resultCode, data);
		}
		
		// The Wemix, HuoBIGS and Tapjoy helpers receive every result, whatever requestCode it
		// carries.
		if(mLTBaseWemix != null)
			mLTBaseWemix.onActivityResult(requestCode, resultCode, data);

		if(mLTBaseHuoBiGS != null)
			mLTBaseHuoBiGS.onActivityResult(requestCode, resultCode, data);

		if(mLTBase_TabJoyLibrary_Charging != null)
			mLTBase_TabJoyLibrary_Charging.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String Channel_Extend(String funName, HashMap<String, Object> data, LTBaseExtendListener callBackListener) {
		Logs.i("LTBaseSDKLog"," Channel_Extend funName =" + funName);
		// Storing the listener first means the result of the flow started below, and of any flow
		// still running, is reported to this listener. funName is compared with equals, so it must
		// not be null.
		mLTBaseExtendListener  	=	callBackListener;
		if(funName.equals("GoogleLogin")){
			GoogleLogin();
		}
		else if(funName.equals("FBLogin")){
			FBLogin();
		}
		else if(funName.equals("GoogleBind")){
			// When a Wemix or HuoBIGS sign is in progress, its webview is closed before the bind
			// starts. Wemix is checked first, so with both helpers loaded HuoBIGS is not told.
			if((mLTBaseWemix != null) && isWemixVerify)
			{
				//wemix 登录验证中转登录  传过来的 绑定时。need绑定时关闭webview
				mLTBaseWemix.Channel_Extend("bindwebview_close");
			}
			else if((mLTBaseHuoBiGS != null) && isWemixVerify)
			{
				mLTBaseHuoBiGS.Channel_Extend("bindwebview_close");
			}
			GoogleBind();
		}
		else if(funName.equals("FBBind")){
			if((mLTBaseWemix != null) && isWemixVerify)
			{
				//wemix 登录验证中转登录  传过来的 绑定时。need绑定时关闭webview
				mLTBaseWemix.Channel_Extend("bindwebview_close");
			}
			else if((mLTBaseHuoBiGS != null) && isWemixVerify)
			{
				mLTBaseHuoBiGS.Channel_Extend("bindwebview_close");
			}
			FBBind();
		}
		else if(funName.equals("TwitterLogin")) {	//推特登录
			TwitterLogin();
		}
		else if(funName.equals("TwitterBind"))			//推特绑定
		{
			if((mLTBaseWemix != null) && isWemixVerify)
			{
				//wemix 登录验证中转登录  传过来的 绑定时。need绑定时关闭webview
				mLTBaseWemix.Channel_Extend("bindwebview_close");
			}
			else if((mLTBaseHuoBiGS != null) && isWemixVerify)
			{
				mLTBaseHuoBiGS.Channel_Extend("bindwebview_close");
			}
			TwitterBind();
		}
		else if(funName.equals("appleBind"))
		{
			// Each Apple request gets a new state from newAppleState; the client id and redirect
			// URL come from the manifest values read in Init.
			AppleBind(AppleClentID, AppleRedirectUrl, newAppleState());
		}
		else if(funName.equals("appleAuthorize"))
		{
			AppleAuthorize(AppleClentID, AppleRedirectUrl, newAppleState());
		}
		else if(funName.equals("appleLogin"))
		{
			AppleLogin(AppleClentID, AppleRedirectUrl, newAppleState());
		}
		// Always returns null; results reach the stored listener instead.
		return null;
	}

	@Override
	public String Channel_Extend(String... data) {
		//wemix、huobigs 登录接口
		Logs.fi("LTBaseSDKLog", " Channel_Extend data[0]: "+ data[0]);

		// data[0] selects the command and must exist; a call with no arguments throws
		// ArrayIndexOutOfBoundsException when data[0] is read.
		if(LTBase_MethodName_WeMixSign.equals(data[0]))
		{
			//wemix 登录调用
			if((mLTBaseWemix != null))
			{
				// The whole argument array is forwarded. isWemixVerify is set only when the helper
				// exists, so a missing helper leaves the state unchanged.
				mLTBaseWemix.Channel_Extend(data);
				isWemixVerify	  =   true;
			}
		}
		else if(LTBase_MethodName_CheckBindWemix.equals(data[0]))
		{
			//weimix 检查绑定
			if((mLTBaseWemix != null))
			{
				// The check and bind commands clear isWemixVerify, so bind results from these
				// paths go to the extend listener.
				mLTBaseWemix.Channel_Extend("LTMethodName_CheckBindWemix");
				isWemixVerify	  =   false;
			}
		}
		else if(LTBase_MethodName_BindWemix.equals(data[0]))
		{
			//执行Wemix绑定
			if((mLTBaseWemix != null))
			{
				mLTBaseWemix.Channel_Extend("LTMethodName_BindWemix");
				isWemixVerify	  =   false;
			}
		}
		else if("LTBaseToTapJoyAd".equals(data[0])){
			Logs.i("LTBaseSDKLog", " LTBASESDK_OVERSEA_SHOW_TapJoyAd_FunName");
			if(mLTBase_TabJoyLibrary_Charging != null){
				callTapjoyTJPlacement(data[1]);
			}
		}
		else if(LTBase_MethodName_HuoBIGSSign.equals(data[0]))
		{
			//HuoBIGS登录调用
			if((mLTBaseHuoBiGS != null))
			{
				mLTBaseHuoBiGS.Channel_Extend(data);
				isWemixVerify	  =   true;
			}
		}
		else if(LTBase_MethodName_CheckBindHuoBIGS.equals(data[0]))
		{
			//HuoBIGS 检查绑定
			if((mLTBaseHuoBiGS != null))
			{
				mLTBaseHuoBiGS.Channel_Extend("LTMethodName_CheckBindHuoBIGS");
				isWemixVerify	  =   false;

			}
		}
		else if(LTBase_MethodName_BindHuoBIGS.equals(data[0]))
		{
			//执行HuoBIGS绑定
			if((mLTBaseHuoBiGS != null))
			{
				mLTBaseHuoBiGS.Channel_Extend("LTMethodName_BindHuoBIGS");
				isWemixVerify	  =   false;
			}
		}
		else if(LTBase_MethodName_HuoBIGSInstall.equals(data[0]))
		{
			//执行huobigs 检查安装
			Logs.i("LTBaseSDKLog", " Channel_Extend LTBase_MethodName_HuoBIGSInstall mLTBaseHuoBiGS "+ mLTBaseHuoBiGS);
			if((mLTBaseHuoBiGS != null))
			{
				mLTBaseHuoBiGS.Channel_Extend("LTMethodName_isInstall");
			}
		}
		else if(LTBase_MethodName_HuoBIGSGetUrl.equals(data[0]))
		{
			//执行huobigs 获取url
			Logs.i("LTBaseSDKLog", " Channel_Extend LTBase_MethodName_HuoBIGSGetUrl mLTBaseHuoBiGS "+ mLTBaseHuoBiGS);
			if((mLTBaseHuoBiGS != null))
			{
				mLTBaseHuoBiGS.Channel_Extend("LTMethodName_GetInstallUrl");
			}
		}

		else{

			//渠道间的交互接口
			String eventName =  data[0].split("_")[0];
			// The event name is the text before the first underscore: "GLoginMethodName_x" yields
			// "GLoginMethodName" and goes to Google sign-in with isGoogleLogining set. Any other
			// value, including one without an underscore, goes to billing.
			if(!LTSDKUtils.isEmpty(eventName) && eventName.equals("GLoginMethodName")){
				isGoogleLogining  =   true;
				mGoogleLogin_Charging.Channel_Spreads(data);
			}else{
				//google充值相关接口
				mLTBase_GooglePay_Charging.Channel_Spreads(data);
			}

		}
		return null;
	}

	/*************************** Google 登录代码  ****************************/
	private void GoogleLogin() {
		if(mGoogleLogin_Charging != null) {
			// Set before Login so that the activity result that follows is forwarded to the
			// sign-in helper.
			isGoogleLogining  =   true;
			// Resetting the login listener undoes an earlier GoogleBind, which replaced it with
			// the bind listener.
			mGoogleLogin_Charging.setGooleLoginListener(mLTBase_GooleLogin_Listener);
			mGoogleLogin_Charging.Login();
		}
	}

	//Google 绑定
	private void GoogleBind() {
		if(mGoogleLogin_Charging != null) {
			isGoogleLogining  =   true;
			// The bind listener makes success run GoogleLoginVerify(true, …) and makes failure
			// report through UnionCallBackBindFail.
			mGoogleLogin_Charging.setGooleLoginListener(mLTBase_GooleBind_Listener);
			mGoogleLogin_Charging.Login();
		}
	}

	//Google 登录回调
	private LTBase_GooleLogin_Listener mLTBase_GooleLogin_Listener = new LTBase_GooleLogin_Listener() {
		// Login listener: success sends the account to server verification; failure reports code
		// 10 with the localized login-failed text; a revoke only logs.
		@Override
		public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleLogin_Listener onLoginSuccess googleSignInAccount ");
			Logs.i("LTBaseSDKLog", " mLTBase_GooleLogin_Listener onLoginSuccess googleSignInAccount id =" + googleSignInAccount.getId());
			//成功登录
			GoogleLoginVerify(false,googleSignInAccount);
		}

		@Override
		public void onLoginFaile() {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleLogin_Listener  onLoginFaile ");
			//登录失败
			UnionCallBackLoginFail(10, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_login_login_fail"));
		}

		@Override
		public void onLogoutSuccess() {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleLogin_Listener  onLogoutSuccess ");
			//注销成功
			LTBaseUnionCallBack.LogoutSuccess();
		}

		@Override
		public void onRevokeAccessSuccess() {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleLogin_Listener  onRevokeAccessSuccess ");
			//移除访问成功
		}
	};

	//Google 绑定回调
	private LTBase_GooleLogin_Listener mLTBase_GooleBind_Listener = new LTBase_GooleLogin_Listener() {
		// Bind listener: the same callbacks, but success verifies as a bind and failure reports
		// code 10 with an empty message through UnionCallBackBindFail.
		@Override
		public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
			Logs.i("LTBaseSDKLog", " mLTBase_GooleBind_Listener onLoginSuccess googleSignInAccount id =" + googleSignInAccount.getId());
			//成功登录，绑定验证
			GoogleLoginVerify(true,googleSignInAccount);
		}

		@Override
		public void onLoginFaile() {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleBind_Listener  onLoginFaile ");
			//绑定失败
			UnionCallBackBindFail(10, "");
		}

		@Override
		public void onLogoutSuccess() {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleBind_Listener  onLogoutSuccess ");
			//注销成功
			LTBaseUnionCallBack.LogoutSuccess();
		}

		@Override
		public void onRevokeAccessSuccess() {
			Logs.fi("LTBaseSDKLog", " mLTBase_GooleBind_Listener  onRevokeAccessSuccess ");
		}
	};

	/*************************** Twitter 登录代码  ****************************/
	private void TwitterLogin()
	{
		Logs.fi("LTBaseSDKLog", " TwitterLogin start mTwitterLogin_Charging:"+mTwitterLogin_Charging);
		if(mTwitterLogin_Charging != null)
		{
			isTwitterLogining  	= 	true;
			// Twitter login and bind both send the "TwitterLogin" function; the listener passed
			// decides whether the result is handled as a login or a bind.
			mTwitterLogin_Charging.Channel_Extend("TwitterLogin",null,mTwitterLoginListener);
		}
	}
	//Twitter 绑定
	private void TwitterBind()
	{
		Logs.fi("LTBaseSDKLog", " TwitterLogin start mTwitterLogin_Charging:"+mTwitterLogin_Charging);
		if(mTwitterLogin_Charging != null)
		{
			isTwitterLogining  	= 	true;
			mTwitterLogin_Charging.Channel_Extend("TwitterLogin",null,mTwitterBindListener);
		}
	}
	//Twitter 登录返回
	private LTBaseExtendListener mTwitterLoginListener = new LTBaseExtendListener() {
		@Override
		public void extendListener(String funName, String... data) {
			// Only a "TwitterLogin" callback is handled. data[0] is the outcome, and on
			// "onLoginSuccess" data[1] is the JSON with the tokens; any other data[0] counts as a
			// failure.
			if(funName.equals("TwitterLogin"))
			{
				if(data[0].equals("onLoginSuccess"))
				{
					TwitterLoginVerify(false,data[1]);
				}
				else
				{
					Logs.i("LTBaseSDKLog", " mLTBase_Twitter_LoginListener onLoginFaile  ");
					//登录失败
					UnionCallBackLoginFail(10, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_login_login_fail"));
				}
			}
		}
	};
	//Twitter 绑定返回
	private LTBaseExtendListener mTwitterBindListener = new LTBaseExtendListener() {
		// Same protocol as the login listener; success becomes a bind verification and any other
		// outcome a bind failure with code 10.
		@Override
		public void extendListener(String funName, String... data) {
			Logs.i("LTBaseSDKLog", " mTwitterBindListener funName: " + funName);
			if(funName.equals("TwitterLogin"))
			{
				if(data[0].equals("onLoginSuccess"))
				{
					TwitterLoginVerify(true,data[1]);
				}
				else
				{
					Logs.i("LTBaseSDKLog", " mLTBase_Twitter_BindListener onLoginFaile  ");
					//绑定失败
					UnionCallBackBindFail(10,"");
				}
			}
		}
	};
	

	/*************************** FB 登录代码  ****************************/
	private void FBLogin() {
		if(mLTBase_FBLogin_Charging != null) {
			// Set so that the next activity result reaches the Facebook helper.
			isFBLogining  	= 	true;
			// Restores the login listener that FBBind may have replaced.
			mLTBase_FBLogin_Charging.setFBOnCompleteListener(mLTFBOnCompleteListener);
			mLTBase_FBLogin_Charging.Login();
		}
	}

	//FB 绑定
	private void FBBind() {
		if(mLTBase_FBLogin_Charging != null) {
			isFBLogining  	= 	true;
			// The bind listener makes success verify as a bind; the helper's Login runs the same
			// sign-in either way.
			mLTBase_FBLogin_Charging.setFBOnCompleteListener(mLTFBBindOnCompleteListener);
			mLTBase_FBLogin_Charging.Login();
		}
	}

	//FB 登录回调
	private LTFBOnCompleteListener mLTFBOnCompleteListener	=	new LTFBOnCompleteListener()
	{
		// Facebook login results: a token goes to FacebookVerify, cancel reports code 11 and an
		// error reports code 10 to UnionCallBackLoginFail.
		@Override
		public void onCompleted(AccessToken accessToken) {
			Logs.fi("LTBaseSDKLog", " mLTFBOnCompleteListener onCompleted ");
			Logs.fi("LTBaseSDKLog", " mLTFBOnCompleteListener onCompleted accessToken = " + accessToken.toString());
			//成功登录
			FacebookVerify(false,accessToken);
		}

		@Override
		public void onCancel() {
			Logs.fi("LTBaseSDKLog", " mLTFBOnCompleteListener onCancel ");
			//取消登录
			UnionCallBackLoginFail(11, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_LoginFail_Login_Cancel"));
		}

		@Override
		public void onError(FacebookException e) {
			Logs.fi("LTBaseSDKLog", " mLTFBOnCompleteListener onError e = " + e.toString());
			//登录失败
			UnionCallBackLoginFail(10, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_login_login_fail"));
		}
	};

	//FB 绑定回调
	private LTFBOnCompleteListener mLTFBBindOnCompleteListener	=	new LTFBOnCompleteListener()
	{
		// Facebook bind results: a token goes to FacebookVerify as a bind, cancel reports 11 and
		// an error reports 10 to UnionCallBackBindFail with an empty message.
		@Override
		public void onCompleted(AccessToken accessToken) {
			Logs.fi("LTBaseSDKLog", " mLTFBBindOnCompleteListener onCompleted accessToken = " + accessToken.toString());
			//成功登录，绑定验证
			FacebookVerify(true,accessToken);
		}

		@Override
		public void onCancel() {
			Logs.fi("LTBaseSDKLog", " mLTFBBindOnCompleteListener onCancel ");
			//取消绑定
			UnionCallBackBindFail(11, "");
		}

		@Override
		public void onError(FacebookException e) {
			Logs.fi("LTBaseSDKLog", " mLTFBBindOnCompleteListener onError e = " + e.toString());
			//绑定失败
			UnionCallBackBindFail(10, "");
		}
	};

	/*************************** Google 支付代码  ****************************/
	private void GooglePay(String goodID) {
		if(mLTBase_GooglePay_Charging != null) {
			// Set before paying so that the billing helper receives the purchase activity result
			// through onActivityResultPay.
			isGooglePaying  	= 	true;
			mLTBase_GooglePay_Charging.Pay(goodID);
		}
	}

	/*************************** FB Google 账号登录校验  ****************************/
	private void  FacebookVerify(boolean isbind,AccessToken accessToken)
	{
		//账号登录校验
		Profile fbprofile	=	Profile.getCurrentProfile();
		// Sends the Facebook user id and token; NickName is added only when a current profile
		// exists, so the map has two or three entries.
		String Uid			=	accessToken.getUserId();
		String token		=	accessToken.getToken();
		HashMap<String,String> hashMap = new HashMap<String, String>();
		hashMap.put("Uid", Uid);
		hashMap.put("accessToken", token);
		if(null != fbprofile)
			hashMap.put("NickName", fbprofile.getName());
		
		if(isbind)
		{
			//绑定账号
			BindVerify(userPlatformIdFacebook,hashMap);
		}
		else
		{
			//登录账号
			loginVerify(userPlatformIdFacebook, hashMap);
		}
	}

	private void  TwitterLoginVerify(boolean isbind,String data)
	{
		// The fields start as empty strings, so a null or malformed data string still produces a
		// map with all four keys, holding "" for whatever could not be read.
		String accessToken 		   	= "";
		String accessTokenSecret 	= "";
		String userName    			= "";
		String userId				= "";

		try{
			JSONObject json 		= new JSONObject(data);
			accessToken 			= LTSDKUtils.getJsonString(json, "accessToken");
			accessTokenSecret 		= LTSDKUtils.getJsonString(json, "accessTokenSecret");
			userName 				= LTSDKUtils.getJsonString(json, "userName");
			userId 					= LTSDKUtils.getJsonString(json, "userId");
		}catch (Exception e){
			e.printStackTrace();
		}

		//账号登录校验
		HashMap<String,String> hashMap = new HashMap<String, String>();
		hashMap.put("accessToken", accessToken);
		hashMap.put("accessTokenSecret", accessTokenSecret);
		hashMap.put("userName", userName);
		hashMap.put("userId", userId);
		if(isbind)
		{
			//绑定账号
			BindVerify(userPlatformIdTwitter,hashMap);
		}
		else
		{
			loginVerify(userPlatformIdTwitter, hashMap);
		}

	}

	//绑定账户
	private void BindVerify(String platformid, HashMap<String, String> map)
	{
		// Shows a loading indicator that the bind callbacks stop, either through the UnionCallBack
		// methods or directly in the Wemix path.
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_net_logincheck_loading"),false);
		// Creates a new bind request on each call, holding BindOnCompleteListener; the field keeps
		// the reference until a callback clears it.
		mLTBase_OverseaJP_BingAccount	=   new LTBase_OverseaGlobal_BingAccount(LTBaseDataCollector.getInstance().getmActivity(), BindOnCompleteListener);
		// The platform id picks the provider; "2" and the map are passed unchanged to the request.
		mLTBase_OverseaJP_BingAccount.start(platformid, "2",map);
	}
	/**
	 * Handles the server bind response for every provider.
	 */
	private LTBase_OverseaGlobal_BingAccount.OnCompleteListener BindOnCompleteListener	=	new LTBase_OverseaGlobal_BingAccount.OnCompleteListener() {
		@Override
		public void onComplete_Success(String msg, String jsData) {
			mLTBase_OverseaJP_BingAccount					=   null;

			Logs.i("LTBaseSDKLog", " LTBase_OverseaJP_BingAccount.OnCompleteListener1   userinfo = " + LTBaseDataCollector.getInstance().getUserInfo().toString());
			//更新用户 PlatformID 和 下表
			JSONArray userBindPlatformId	=   LTBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId();
			if(userBindPlatformId == null)
				userBindPlatformId 			= new JSONArray();

			if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdGoogle)) {
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(3);
				userBindPlatformId.put(userPlatformIdGoogle);
				LTBaseDataCollector.getInstance().getUserInfo().setUserBindPlatformId(userBindPlatformId);
			} else if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdFacebook)) {
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(4);
				userBindPlatformId.put(userPlatformIdFacebook);
				LTBaseDataCollector.getInstance().getUserInfo().setUserBindPlatformId(userBindPlatformId);
			}
			else if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdTwitter)) {
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(6);
				userBindPlatformId.put(userPlatformIdTwitter);
				LTBaseDataCollector.getInstance().getUserInfo().setUserBindPlatformId(userBindPlatformId);
			}
			else if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdAppleSign)) {
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(5);
				userBindPlatformId.put(userPlatformIdAppleSign);
				LTBaseDataCollector.getInstance().getUserInfo().setUserBindPlatformId(userBindPlatformId);
			}
			// The user type is set to 0 and the whole user record is saved whichever branch ran,
			// including when no platform id matched.
			LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			LTUserInfoDatabase.save(LTBaseDataCollector.getInstance().getmActivity(), LTBaseDataCollector.getInstance().getUserInfo());
			Logs.i("LTBaseSDKLog", " LTBase_OverseaJP_BingAccount.OnCompleteListener2   userinfo = " + LTBaseDataCollector.getInstance().getUserInfo().toString());

			//绑定成功
			if(isWemixVerify)
			{
				/**
				 * wemix 登录验证中转登录  传过来的 绑定时。need 通知区块链绑定成功
				 */
				Logs.i("LTBaseSDKLog", " LTBase_OverseaJP_BingAccount.OnCompleteListener isWemixVerify 通知给区块链，让区块链 去授权 ");
				// In the Wemix verification path the loading indicator is stopped here, because
				// the extend listener is not called; Wemix is told first when both helpers exist.
				LTLoading.stop_Loading();
				isWemixVerify 	= 	false;
				if(mLTBaseWemix != null)
					mLTBaseWemix.Channel_Extend("firstBindWemix");
				else if(mLTBaseHuoBiGS != null)
					mLTBaseHuoBiGS.Channel_Extend("firstBindWemix");
			}
			else
			{
				// Otherwise the success goes to the extend listener and then to the SDK's account
				// bind callback with the current session id.
				UnionCallBackBindSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(), jsData);
			}
		}

		@Override
		public void onComplete_Fail(int code, String msg) {
			// Drops the finished request, then passes the code and message to
			// UnionCallBackBindFail unchanged.
			mLTBase_OverseaJP_BingAccount					=   null;
			UnionCallBackBindFail(code,msg);
		}
	};

	//Google账户登录校验
	private void GoogleLoginVerify(boolean isbind,GoogleSignInAccount googleSignInAccount)
	{
		// A null account reuses the one from the previous call; with no earlier account, the
		// getIdToken call below throws NullPointerException.
		if(googleSignInAccount != null)
			mGoogleSignInAccount  	=  googleSignInAccount;

		//账号登录校验
		HashMap<String,String> hashMap = new HashMap<String, String>();
		// Values are stored as the account object returns them, so HashMap entries may hold null.
		hashMap.put("idToken", mGoogleSignInAccount.getIdToken());
		hashMap.put("Email", mGoogleSignInAccount.getEmail());
		hashMap.put("DisplayName", mGoogleSignInAccount.getDisplayName());
		hashMap.put("Id", mGoogleSignInAccount.getId());
		hashMap.put("FamilyName", mGoogleSignInAccount.getFamilyName());
		hashMap.put("GivenName", mGoogleSignInAccount.getGivenName());
		hashMap.put("ServerAuthCode", mGoogleSignInAccount.getServerAuthCode());
		// PhotoUrl is the only field given a "" fallback when absent.
		if(mGoogleSignInAccount.getPhotoUrl() != null)
			hashMap.put("PhotoUrl", mGoogleSignInAccount.getPhotoUrl().toString());
		else
			hashMap.put("PhotoUrl", "");

		if(isbind)
		{
			//绑定账号
			BindVerify(userPlatformIdGoogle,hashMap);
		}
		else
		{
			loginVerify(userPlatformIdGoogle, hashMap);
		}
	}

	@Override
	public void LoginVerifySuccess() {
		//通知渠道验证结束

		Logs.i("LTBaseSDKLog", " LoginVerifySuccess");

		// Runs after the SDK's verification finishes. It marks the user logged in, sets the
		// login-other-type from the stored platform id (Google 3, Facebook 4, Apple 5, Twitter 6;
		// any other id leaves it unchanged) and saves the record.
		LTBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(1);
		if(!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdGoogle))
			LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(3);
		else if(!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdFacebook))
			LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(4);
		else if(!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdAppleSign))
			LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(5);
		else if(!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID()) && LTBaseDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdTwitter))
			LTBaseDataCollector.getInstance().getUserInfo().setUserLoginOtherType(6);
		LTUserInfoDatabase.save(LTBaseDataCollector.getInstance().getmActivity(), LTBaseDataCollector.getInstance().getUserInfo());
		Logs.i("LTBaseSDKLog", " LTBaseLoginVerify.OnCompleteListener   userinfo = " + LTBaseDataCollector.getInstance().getUserInfo().toString());
	}

	private void loginVerify(String platformid,HashMap<String, String> map)
	{
		// Shows a loading indicator that UnionCallBackLoginSuccess or UnionCallBackLoginFail stops
		// when the server answers.
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_net_logincheck_loading"),false);
		// Creates a new verifier on each call; the platform id goes to its constructor and the
		// credential map goes to start.
		mLTBase_OverseaGlobal_AccountVerify			=   new LTBase_OverseaGlobal_LoginVerify(LTBaseDataCollector.getInstance().getmActivity(),platformid,mOnCompleteListener);
		mLTBase_OverseaGlobal_AccountVerify.start(map);
	}

	/**
	 * Server login result handler shared by all providers; the session id is read when the
	 * response arrives.
	 */
	private LTBaseLoginVerify.OnCompleteListener mOnCompleteListener   =   new LTBaseLoginVerify.OnCompleteListener() {

		@Override
		public void onComplete_Success(String msg, String jsData) {
			// Drops the finished verifier before reporting.
			mLTBase_OverseaGlobal_AccountVerify					=   null;
			UnionCallBackLoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(), jsData);
		}

		@Override
		public void onComplete_Fail(int code, String msg) {
			mLTBase_OverseaGlobal_AccountVerify					=   null;
			UnionCallBackLoginFail(code,msg);
		}
	};
	//登录失败回调上层
	private void UnionCallBackLoginFail(int extra,String msg)
	{
		JSONObject loginDataJson = new JSONObject();
		try {
			// Maps the failure code to the JSON sent up: 11 gives status "1" and reset "1"; -2, -1
			// and 14 give status "1" and reset "2"; 13 gives status "0" and reset "3". Any other
			// code, such as the 10 used by the provider listeners, adds no keys, so "{}" is sent.
			if(extra == 11) {
				//取消登录
				loginDataJson.put("status", "1");
				loginDataJson.put("data", msg);
				loginDataJson.put("reset", "1");//reset的值，1-游客登录，2-邮箱登录，3-其他渠道
			}else if(extra == -2 || extra == -1 || extra == 14){
				//邮箱登录验证失败
				loginDataJson.put("status", "1");
				loginDataJson.put("data", msg);
				loginDataJson.put("reset", "2");//reset的值，1-游客登录，2-邮箱登录，3-其他渠道
			}else if(extra == 13){
				//其他渠道登录验证失败
				loginDataJson.put("status", "0");
				loginDataJson.put("data", msg);
				loginDataJson.put("reset", "3");//reset的值，1-游客登录，2-邮箱登录，3-其他渠道
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The indicator is stopped and the listener called even when a JSONException cut the
		// object short.
		LTLoading.stop_Loading();
		// funName is always empty here; the receiver tells results apart by the JSON content.
		mLTBaseExtendListener.extendListener("",loginDataJson.toString());
	}
	//登录成功回调上层
	private void UnionCallBackLoginSuccess(String sessionId,String jsdata)
	{
		// Success always sends status "0" and reset "0", with the server's data string as data.
		JSONObject loginDataJson = new JSONObject();
		try {
			loginDataJson.put("status", "0");
			loginDataJson.put("data", jsdata);
			loginDataJson.put("reset", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LTLoading.stop_Loading();
		Logs.fi("LTBaseSDKLog", " loginDataJson :" + loginDataJson.toString());
		mLTBaseExtendListener.extendListener("",loginDataJson.toString());
	}
	//绑定失败回调上层
	private void UnionCallBackBindFail(int extra,String msg)
	{
		Logs.fi("LTBaseSDKLog", " UnionCallBackBindFail code " + extra + " message:" + msg + " isWemixVerify:" + isWemixVerify);
		// During a Wemix or HuoBIGS verification the failure goes back to that helper as
		// "account_Bind_fail", and the extend listener is not called.
		if(isWemixVerify)
		{
			/**
			 *  wemix 登录验证中转登录  传过来的 绑定时。need 通知区块链绑定 失败。。
			 */
			isWemixVerify   	= 	false;
			LTLoading.stop_Loading();
			if(mLTBaseWemix != null)
				mLTBaseWemix.Channel_Extend("account_Bind_fail");
			else if(mLTBaseHuoBiGS != null)
				mLTBaseHuoBiGS.Channel_Extend("account_Bind_fail");
		}
		else
		{
			JSONObject loginDataJson = new JSONObject();
			try {
				// Codes map as follows: 11 gives status "1" and reset "1"; 10, -2 and 14 give
				// status "1" and reset "3"; anything else gives status "0" and reset "3". Example:
				// a Facebook bind error passes 10 and "", sending status "1", empty data and reset
				// "3".
				if(extra == 11) {
					//取消登录
					loginDataJson.put("status", "1");
					loginDataJson.put("data", msg);
					loginDataJson.put("reset", "1");//reset的值，1-游客登录，2-邮箱登录，3-其他渠道
				}
				else if(extra == 10
						|| extra == -2
						|| extra == 14) {
					//其他渠道登录验证失败
					loginDataJson.put("status", "1");
					loginDataJson.put("data", msg);
					loginDataJson.put("reset", "3");//reset的值，1-游客登录，2-邮箱登录，3-其他渠道
				}
				else {
					loginDataJson.put("status", "0");
					loginDataJson.put("data", msg);
					loginDataJson.put("reset", "3");//reset的值，1-游客登录，2-邮箱登录，3-其他渠道
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LTLoading.stop_Loading();
			Logs.fi("LTBaseSDKLog", " UnionCallBackBindFail loginDataJson " + loginDataJson.toString());
			mLTBaseExtendListener.extendListener("",loginDataJson.toString());
		}
	}

	//绑定成功回调上层
	private void UnionCallBackBindSuccess(String sessionId,String jsData)
	{
		// Reports in two steps: the JSON to the extend listener first, then AccountBindListener
		// with true, 0 and the session id.
		JSONObject loginDataJson = new JSONObject();
		try {
			loginDataJson.put("status", "0");
			loginDataJson.put("data", jsData);
			loginDataJson.put("reset", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LTLoading.stop_Loading();
		Logs.fi("LTBaseSDKLog", " UnionCallBackBindSuccess loginDataJson " + loginDataJson.toString());
		mLTBaseExtendListener.extendListener("",loginDataJson.toString());
		Logs.fi("LTBaseSDKLog", " UnionCallBackBindSuccess mLTBaseAccountBindListener.LTBaseBindSuccess");
		LTBaseUnionCallBack.AccountBindListener(true,0, sessionId);
	}

	/**
	 *
	 * @param className 类全名
	 * @return 实例，失败时为 null
	 */
	public LTChannelsBaseInterface initChannelsBase(String className){
		LTChannelsBaseInterface base = null;

		try {
			Logs.i("LTBaseSDKLog", " initChannelsBase  init+++++++++++++++++++++++++++++");
			// Returns null for an empty name or a class that is missing, inaccessible or not
			// instantiable. newInstance needs an accessible no-argument constructor, and a class
			// of another type makes the cast throw ClassCastException, which is not caught here.
			if(!LTSDKUtils.isEmpty(className)){
				base = (LTChannelsBaseInterface) Class.forName(className).newInstance();
			}
		} catch (ClassNotFoundException e) {
			Logs.i("LTBaseSDKLog", " initChannelsBase  ClassNotFoundException, e = " + e);
		} catch (IllegalAccessException e) {
			Logs.i("LTBaseSDKLog", " initChannelsBase  IllegalAccessException, e = " + e);
		} catch (InstantiationException e) {
			Logs.i("LTBaseSDKLog", " initChannelsBase  InstantiationException, e = " + e);
		}
		return base;
	}

	private void AppleLogin(String clentID, String redirectUrl, String State)
	{
		// Does nothing when the Apple helper did not load, so no result reaches the listener in
		// that case.
		if(mLTGame_AppleSignIn != null)
		{
			// The map carries the client id, redirect URL and state; login, bind and authorize
			// build the same map and differ only in the listener.
			HashMap<String, Object> AppleLoginObject					=   new HashMap<String, Object>();
			AppleLoginObject.put("ClientID",clentID);
			AppleLoginObject.put("redirect_uri",redirectUrl);
			AppleLoginObject.put("state",State);			// 唯一识别校验码
			mLTGame_AppleSignIn.Channel_Extend(AppleLogin_Login_FunName,AppleLoginObject,mLTGame_AppleSignIn_Listener);
		}
	}

	private void AppleBind(String clentID, String redirectUrl, String State)
	{
		if(mLTGame_AppleSignIn != null)
		{
			HashMap<String, Object> AppleLoginObject					=   new HashMap<String, Object>();
			AppleLoginObject.put("ClientID",clentID);
			AppleLoginObject.put("redirect_uri",redirectUrl);
			AppleLoginObject.put("state",State);			// 唯一识别校验码
			mLTGame_AppleSignIn.Channel_Extend(AppleLogin_Login_FunName,AppleLoginObject,mLTGame_AppleSignInBind_Listener);
		}
	}

	private void AppleAuthorize(String clentID, String redirectUrl, String State)
	{
		if(mLTGame_AppleSignIn != null)
		{
			HashMap<String, Object> AppleLoginObject					=   new HashMap<String, Object>();
			AppleLoginObject.put("ClientID",clentID);
			AppleLoginObject.put("redirect_uri",redirectUrl);
			AppleLoginObject.put("state",State);			// 唯一识别校验码
			mLTGame_AppleSignIn.Channel_Extend(AppleLogin_Login_FunName,AppleLoginObject,mLTGame_AppleSignInAythorize_Listener);
		}
	}

	/**
	 * Apple login results: "AppleSignIn_Success" carries JSON in data[0] with code and id_token; a
	 * fail reports 10 and a cancel reports 11 to UnionCallBackLoginFail; any other funName is
	 * ignored.
	 */
	private final LTBaseExtendListener mLTGame_AppleSignIn_Listener		=	new LTBaseExtendListener() {
		@Override
		public void extendListener(String funName, String... data) {
			if("AppleSignIn_Success".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Success");

				String jsData					=	data[0];
				String code						=   "";
				String id_token					=   "";
				// A JSON error is swallowed, leaving "" for the values not yet read, and
				// verification still runs with them.
				try {
					JSONObject					json		=	new JSONObject(jsData);

					code				=			json.getString("code");
					id_token			=			json.getString("id_token");
				} catch (JSONException e) {
				}

				AppleLoginVerify(false, code, id_token);					//普通验证
			}
			else if("AppleSignIn_Fail".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignIn_Listener AppleSignIn_Fail  ");
				//登录失败
				UnionCallBackLoginFail(10, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_login_login_fail"));
			}
			else if("AppleSignIn_Cancel".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignIn_Listener AppleSignIn_Cancel  ");
				//取消登录
				UnionCallBackLoginFail(11, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_LoginFail_Login_Cancel"));
			}
		}
	};

	/**
	 * Same events as the login listener, but success verifies as a bind, and fail or cancel go to
	 * UnionCallBackBindFail with codes 10 and 11.
	 */
	private final LTBaseExtendListener mLTGame_AppleSignInBind_Listener		=	new LTBaseExtendListener() {
		@Override
		public void extendListener(String funName, String... data) {
			if("AppleSignIn_Success".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Success");

				String jsData					=	data[0];
				String code						=   "";
				String id_token					=   "";
				try {
					JSONObject					json		=	new JSONObject(jsData);

					code				=			json.getString("code");
					id_token			=			json.getString("id_token");
				} catch (JSONException e) {
				}

				AppleLoginVerify(true, code, id_token);						// 绑定验证
			}
			else if("AppleSignIn_Fail".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Fail  ");
				//绑定失败
				UnionCallBackBindFail(10, "");
			}
			else if("AppleSignIn_Cancel".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Cancel  ");
				//取消绑定
				UnionCallBackBindFail(11, "");
			}
		}
	};

	/**
	 * Authorize listener: fail and cancel both report status "1" with an empty param object.
	 */
	private final LTBaseExtendListener mLTGame_AppleSignInAythorize_Listener		=	new LTBaseExtendListener() {
		@Override
		public void extendListener(String funName, String... data) {
			if("AppleSignIn_Success".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Success");

				String jsData					=	data[0];
				String code						=   "";
				String id_token					=   "";
				try {
					JSONObject					json		=	new JSONObject(jsData);

					code				=			json.getString("code");
					id_token			=			json.getString("id_token");

					// Authorize returns the code and token to the caller instead of verifying
					// them. If parsing fails, a failed authorize is reported.
					JSONObject	jsData_AutoFB		=   new JSONObject();
					// The keys are renamed for the caller: code becomes authorizationCode and
					// id_token becomes identityToken; status "0" marks success.
					jsData_AutoFB.put("authorizationCode", code);
					jsData_AutoFB.put("identityToken", id_token);
					UnionCallBackAuthorize("0", "appleLogin", jsData_AutoFB);
				} catch (JSONException e) {
					UnionCallBackAuthorize("1", "appleLogin", null);
				}
			}
			else if("AppleSignIn_Fail".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInAythorize_Listener AppleSignIn_Fail  ");
				//授权失败
				UnionCallBackAuthorize("1", "appleLogin", null);
			}
			else if("AppleSignIn_Cancel".equals(funName))
			{
				Logs.i("LTBaseSDKLog", " mLTGame_AppleSignInAythorize_Listener AppleSignIn_Cancel  ");
				//取消授权
				UnionCallBackAuthorize("1", "appleLogin", null);
			}
		}
	};

	// Apple 账号登录/绑定校验
	private void AppleLoginVerify(boolean isbind, String code, String idtoken)
	{
		//账号登录校验
		HashMap<String,String> hashMap = new HashMap<String, String>();
		// The Apple code and identity token make up the whole credential map for
		// userPlatformIdAppleSign.
		hashMap.put("code", code);
		hashMap.put("identityToken", idtoken);

		if(isbind)
		{
			//绑定账号
			BindVerify(userPlatformIdAppleSign,hashMap);
		}
		else
		{
			loginVerify(userPlatformIdAppleSign, hashMap);
		}
	}

	//授权登录回调上层
	private void  UnionCallBackAuthorize(String status, String type, JSONObject param)
	{
		JSONObject loginDataJson = new JSONObject();
		try {
			loginDataJson.put("status", status);
			loginDataJson.put("type", type);
			// A null param becomes an empty object, so "param" is always present; every caller
			// here passes the type "appleLogin".
			if(param == null)
				loginDataJson.put("param", new JSONObject());
			else
				loginDataJson.put("param", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LTLoading.stop_Loading();
		Logs.fi("LTBaseSDKLog", " UnionCallBackAuthorize status " + status + " type " + type);
		mLTBaseExtendListener.extendListener("", loginDataJson.toString());
	}

	/**
	 *
	 * @param className 类全名
	 * @return 实例，失败时为 null
	 */
	public LTBaseInterfaceClass initInterfaceClassBase(String className){
		// Follows the same loading rules as initChannelsBase, for helpers of type
		// LTBaseInterfaceClass.
		LTBaseInterfaceClass base = null;

		try {
			Logs.i("LTBaseSDKLog", " initChannelsBase  init+++++++++++++++++++++++++++++");
			if(!LTSDKUtils.isEmpty(className)){
				base = (LTBaseInterfaceClass) Class.forName(className).newInstance();
			}
		} catch (ClassNotFoundException e) {
			Logs.i("LTBaseSDKLog", " initChannelsBase  ClassNotFoundException, e = " + e);
		} catch (IllegalAccessException e) {
			Logs.i("LTBaseSDKLog", " initChannelsBase  IllegalAccessException, e = " + e);
		} catch (InstantiationException e) {
			Logs.i("LTBaseSDKLog", " initChannelsBase  InstantiationException, e = " + e);
		}
		return base;
	}

	//Tapjoy 广告展示
	public void callTapjoyTJPlacement(String placementStype){
		try {
			// Looks up showTJPlacement(String) by name on the class that Tapjoy_ClassName also
			// names and invokes it on the loaded instance. Lookup or access errors are printed and
			// nothing is shown, and exceptions thrown inside showTJPlacement arrive wrapped in
			// InvocationTargetException.
			Class<?> sdk = Class.forName("com.zenmelin.android.channels.TapJoyLibrary.LTBase_TabJoyLibrary_Charging");
			Method method = sdk.getDeclaredMethod("showTJPlacement", String.class);
			method.invoke(mLTBase_TabJoyLibrary_Charging,placementStype);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
