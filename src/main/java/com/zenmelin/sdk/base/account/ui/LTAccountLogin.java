/*
 * Runs account login through three server paths: password login, quick (tourist) login keyed by a
 * per-device random id, and login with a stored access token. The auto-login entry points show a
 * dialog with a switch button and post a task that fires Wait_time ms later; it sends the request
 * only if the user has not pressed the button. Each network callback closes the loading UI, parses
 * the reply into the shared user info held by LTBaseDataCollector, sets the login flag and user
 * type, and saves the record with LTUserInfoDatabase. The callback then either opens a webview
 * page (limit, upgrade, phone binding, identity check) or reports LoginSuccess and shows the float
 * views. mPwd is shared state: it is set before a request and read back inside the success
 * callbacks, and every failure hands an error JSON to LTAccount.Login_autom.
 */
package com.zenmelin.sdk.base.account.ui;

import android.content.Context;
import android.os.Handler;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNet;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLogin;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLoginQuick;
import com.zenmelin.sdk.base.account.net.LTBaseLoginByAccessToken;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTAccountLogin {
	public static interface Login_callback{
		void Login_Success(int code, String token, JSONObject userinfo, boolean autom, String msgInfo);
	}
	private Context mContext;
	private LTAccountAutoLoginLoadDIalog mAutoLogin_LoadDIalog;
	private LTBaseAccountNetLoginQuick mAccount_Net_Quick;
	private LTBaseAccountNetLogin mAccount_Net_Login;
	private LTBaseLoginByAccessToken mAccount_Net_ByAccessToken;
	
	private String mAccount;
	private String mPwd;
	/**
	 * JSON text of the user data from the most recent successful login; the token path passes it
	 * straight to LoginSuccess.
	 */
	private String Returninfo;
	/**
	 * Delay in milliseconds (3000 = 3 s) between showing the auto-login dialog and sending the
	 * request; static, so changing it affects every instance and every task scheduled afterwards.
	 */
	public static int Wait_time = 3000;
	/**
	 * True while a pending delayed auto-login may still proceed; the switch button sets it false
	 * and each auto-login entry point resets it to true, so all pending tasks read this one flag.
	 */
	private boolean ClickSwittch = true;
	/**
	 * Field initializers run before this body, so the three callback fields are already non-null
	 * when handed to the network helpers below.
	 */
	public LTAccountLogin(Context context) {
		super();
		this.mContext = context;
		mAccount_Net_Login = new LTBaseAccountNetLogin(mContext,mLogin_Net_callback_login );
		mAccount_Net_Login.setLoginNetCallback(null);
		mAccount_Net_Quick = new LTBaseAccountNetLoginQuick(mContext, mLogin_Net_callback_Quick);
		mAccount_Net_Quick.setLoginNetCallback(null);
		
		mAccount_Net_ByAccessToken = new LTBaseLoginByAccessToken(mContext, mByAccessTokenCallback);
		mAccount_Net_ByAccessToken.setLoginByAccessCallback(null);

		// The switch button cancels the pending auto-login only by clearing ClickSwittch, which
		// the delayed task checks; it then hands control to LTAccount.Login_autom with no error
		// data.
		mAutoLogin_LoadDIalog = new LTAccountAutoLoginLoadDIalog(mContext,new LTAccountAutoLoginLoadDIalog.onClickSwittchBtn_callback() {
			
			@Override
			public void onClick() {
				ClickSwittch=false;
				mAutoLogin_LoadDIalog.stop_Loading();
				LTAccount.Login_autom(LTBaseDataCollector.getInstance().getmActivity(), null);
			}
		});
	}
	
	
	//游客信息丢失重新授权游客
	public void Login_TouristAuth(String uid){
		// A non-empty device id goes through the delayed dialog flow; otherwise the stored record
		// for uid is deleted and quick login is called at once with the empty id.
		String String_id = LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(mContext);
		if(!LTSDKUtils.isEmpty(String_id))
			TouristAuth(String_id);
		else{
			LTUserInfoDatabase.deleteforid(mContext, uid);
			mAccount_Net_Quick.Login_Quick(String_id);
		}
				
	}
	//生成游客授权
	public void Login_Tourist(){
		// Immediate quick login with the device id, with no dialog and no delay.
		String String_id = LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(mContext);
		mAccount_Net_Quick.Login_Quick(String_id);
	}
	//游客授权
	private void TouristAuth(String RandomDeviceId){
		// The delayed task reads mAccount when it fires, not the argument, so a second call within
		// Wait_time changes which id the first task sends.
		mAccount = RandomDeviceId;
		ClickSwittch=true;
		mAutoLogin_LoadDIalog.show(LTRhelperUtil.getString(mContext, "ltbase_dialog_loading_tip_tourist"));
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the main thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Logs.i("LTBaseSDKLog", "  RandomDeviceId = " + mAccount);
				if(ClickSwittch){
					mAutoLogin_LoadDIalog.stop_Loading();
					mAccount_Net_Quick.Login_Quick(mAccount);
				}

			}

		} // 设置延迟的时间
		, Wait_time);
	}
	//玩家自动登录
	public void Login_AutoLogin(String username, String pwd, LTUserInfo userInfo){
		// Dialog text is chosen in order: the view name if set; else, for user type 0, the phone,
		// the email or the user name according to the current user type; else, for type 2, the
		// nickName from the stored return JSON. Any other type leaves it empty. Example: empty
		// view name, type 0, current type "email" shows getUserEmail().
		ClickSwittch=true;
		mAccount = username;
		mPwd = pwd;
		String showinfo="";
		if(!LTSDKUtils.isEmpty(userInfo.getViewName())){
			showinfo =  userInfo.getViewName();
		}else{
			if(userInfo.getUserType()==0){
				// getCurrentUserType() must be non-null here, because equals is called on it.
				showinfo = userInfo.getCurrentUserType().equals("phone")?userInfo.getUserPhone():userInfo.getCurrentUserType().equals("email")?userInfo.getUserEmail():userInfo.getUserName();
			}else if(userInfo.getUserType()==2){
				JSONObject Othersuserinfo = userInfo.getUserReturnJson();
				if(Othersuserinfo!=null){
					try {
						// JSONObject.getString throws JSONException when the key is missing, so a
						// reply without nickName shows an empty label.
						showinfo = Othersuserinfo.getString("nickName");
					} catch (JSONException e) {
						e.printStackTrace();
						showinfo = "";
					}catch (Exception e){
						showinfo = "";
					}
				}else {
					showinfo = "";
				}
			}
		}
		mAutoLogin_LoadDIalog.show(showinfo);
		// This task captures the username and pwd parameters themselves, but shares the
		// ClickSwittch flag with any other pending task.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Logs.i("LTBaseSDKLog", "  username = " + username);
				if(ClickSwittch){
					mAutoLogin_LoadDIalog.stop_Loading();
					mAccount_Net_Login.Login(username, pwd,false);
				}

			}

		} // 设置延迟的时间
		, Wait_time);
		
	}
	
	//其他平台自动登录
	public void Login_AutoLogin_accessToken(String username, String pwd, LTUserInfo userInfo){
		// Same delayed flow, but for third-party accounts: user type 2 picks a formatted string
		// resource by other-login code 4, 3, 5 or 6, with the nick as its format argument; any
		// other code shows the raw nick.
		ClickSwittch=true;
		mAccount = username;
		mPwd = pwd;
		String showinfo="";
		if(!LTSDKUtils.isEmpty(userInfo.getViewName())){
			showinfo =  userInfo.getViewName();
		}else{
			if(userInfo.getUserType()==0){
				showinfo = userInfo.getCurrentUserType().equals("phone")?userInfo.getUserPhone():userInfo.getCurrentUserType().equals("email")?userInfo.getUserEmail():userInfo.getUserName();
			}else if(userInfo.getUserType()==2){
				if(userInfo.getUserLoginOtherType()==4){
					showinfo = mContext.getString(LTRhelperUtil.getStringResIDByName(mContext, "ltbase_dialog_loading_tip_otherUser_FB"), userInfo.getUserNick());
				}else if(userInfo.getUserLoginOtherType()==3){
					showinfo = mContext.getString(LTRhelperUtil.getStringResIDByName(mContext, "ltbase_dialog_loading_tip_otherUser_GOOGLE"), userInfo.getUserNick());
				}else if(userInfo.getUserLoginOtherType()==5){
					showinfo = mContext.getString(LTRhelperUtil.getStringResIDByName(mContext, "ltbase_dialog_loading_tip_otherUser_AppleSign"), userInfo.getUserNick());
				}else if(userInfo.getUserLoginOtherType()==6){
					showinfo = mContext.getString(LTRhelperUtil.getStringResIDByName(mContext, "ltbase_dialog_loading_tip_otherUser_Twitter"), userInfo.getUserNick());
				}else{
					showinfo = userInfo.getUserNick();
				}
				
			}
		}
		mAutoLogin_LoadDIalog.show(showinfo);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Logs.i("LTBaseSDKLog", "  username = " + username);
				if(ClickSwittch){
					mAutoLogin_LoadDIalog.stop_Loading();
					// Sends the saved login token instead of the username and password; mPwd was
					// still set above, so the success callback stores it.
					mAccount_Net_ByAccessToken.LoginByAccessToken(userInfo.getUserLoginToken());
				}

			}

		} // 设置延迟的时间
		, Wait_time);
		
	}
	
	/**
	 * Sends a password login at once, with no input checks and no delay, under the shared loading
	 * spinner.
	 */
	public void LTBase_Login_SupportPreApi(String username, String pwd){
		
		mAccount = username;
		mPwd = pwd;
		showLoading();
		mAccount_Net_Login.Login(mAccount, mPwd,false);
	}
	
	// 登录验证
	public void Login_auth(String username, String pwd) {
		
		// Checks run in order (empty account, empty password, non-single-byte characters), and
		// each failure shows a toast and sends nothing.
		if (LTSDKUtils.isEmpty(username)) {
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_regist_account_error"), 0);
			return;
		} else if (LTSDKUtils.isEmpty(pwd)) {
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_regist_pwd_error"), 0);
			return;
		}
		else if(pwd.length()!= pwd.getBytes().length || username.length()!= username.getBytes().length ){
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_account_notchinese_error"), 0);
			return;
		}
		
		showLoading();
		mAccount_Net_Login.Login(username, pwd,false);
	}

	/**
	 * Handles quick (tourist) login replies; a success always stores the user as type 1.
	 */
	private LTBaseAccountNet.Account_Net_callback mLogin_Net_callback_Quick = new LTBaseAccountNet.Account_Net_callback() {
		
		@Override
		public void Success(String msg, JSONObject data) {
			CloseLoading();
			Logs.i("LTBaseSDKLog", "mLogin_Net_callback_Quick Success  token = "+ msg);
			JSONObject Userinfo = null;
			
			// A null reply skips parsing and saving, and the success event and the branches below
			// still run.
			if(data!=null){
				try{
					// Userinfo is the "data" sub-object of the reply; the whole reply is parsed
					// into the shared user info.
					Userinfo = data.getJSONObject("data");
					LTBaseDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(data);
				}catch(JSONException e){
					e.printStackTrace();
					LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 数据解析失败 data: "+data);
					LTBaseUnionCallBack.LoginFail(-6, LTRhelperUtil.getString(mContext, "ltbase_LoginFail_Login_Error"));
					return;
				}
				// Stores the pending password, login flag 0 and user type 1 before saving, so the
				// saved record matches what is reported.
				LTBaseDataCollector.getInstance().getUserInfo().setUserPwd(mPwd);
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(0);
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(1); 
				LTUserInfoDatabase.save(mContext,LTBaseDataCollector.getInstance().getUserInfo());
				Returninfo = Userinfo.toString();
			
			}
			
			LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_success", "自动登录成功", "自动登录", "自动登录", " 用户登录-游客成功登录 ");
			
			// A limit state of 3 opens the CDK prompt page; otherwise a pending guest upgrade
			// opens the upgrade page; only when neither applies is LoginSuccess reported.
			if(LTBaseDataCollector.getInstance().getUserInfo().getUserLoginIsLimit()==3){
				//显示webview
				
				LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getCdkPromptUrl());
				
			}else{
				
				if( LTBaseDataCollector.getInstance().isGuestUpgrade()  ){
					LTAccountLoginWebview.getInstance(LTBaseDataCollector.getInstance().getmActivity()).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl());
						
				}else{
					LTBaseUnionCallBack.LoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),
								Userinfo.toString());
					if(LTBaseDataCollector.getInstance().isShowAutoLoginUi())
						LTAccountAutoLoginFloatFrame.getInstance().Show();
					
					
					// init() is called before show() each time the float view is displayed after a
					// success.
					LTBaseFloatManager.getInstance().init();
					LTBaseFloatManager.getInstance().show();
				}
					
				
			}
			
		}

		@Override
		public void Fail(int code, String msg) {
			// Failures log game-info event "31" with the code and message, then pass an error JSON
			// to Login_autom; errorCode is a string (code 500 becomes "500") and status is "0".
			Logs.i("LTBaseSDKLog", "mLogin_Net_callback_Quick code = "+ code+"  msg =  "+msg);
			CloseLoading();
			HashMap<String, Object> data=new HashMap<String, Object>();
			data.put("detail", " code: "+code +" msg:"+msg);
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("31", "sdkclient_USERLOGIN_FAIL", data);
			
			JSONObject data_auto = null;
			try {
				data_auto  = new JSONObject();
				data_auto.put("errorCode",String.valueOf(code) );
				data_auto.put("errorDesc", msg);
				data_auto.put("status", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			LTAccount.Login_autom(mContext, data_auto);
		}
	};
	/**
	 * Handles password login replies.
	 */
	private LTBaseAccountNet.Account_Net_callback mLogin_Net_callback_login = new LTBaseAccountNet.Account_Net_callback() {
		
		@Override
		public void Success(String msg,JSONObject data) {
			Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login Success  token = "+ msg);
			
			CloseLoading();
			JSONObject Userinfo = null;
			
			try {
				// A missing "data" object throws JSONException, which reports LoginFail with code
				// -6 and stops before anything is saved.
				Userinfo = data.getJSONObject("data");
				
				LTBaseDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(data);
			} catch (JSONException e) {
				e.printStackTrace();
				LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 账密登录 数据解析失败 data: "+data);
				LTBaseUnionCallBack.LoginFail(-6, LTRhelperUtil.getString(mContext, "ltbase_LoginFail_Login_Error"));
				return;
			}
			
			LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_success", "自动登录成功", "自动登录", "自动登录", " 用户登录-账密成功登录 ");
			
			LTBaseDataCollector.getInstance().getUserInfo().setUserPwd(mPwd);
			LTBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(0);
			
			// Maps the current user type: "speedy" to 1, "common", "phone" and "email" to 0,
			// anything else to 2.
			if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("speedy") ){
				
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(1);
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("common")){
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")){
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")){
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			}else{
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(2); 
			}
			
			
			// When the reply has no returnJson, the value stored locally for the same user id is
			// copied back, so the save below keeps it.
			if(!Userinfo.has("returnJson")){
				LTUserInfo mLTUserInfo = LTUserInfoDatabase.getUserInfo_id(LTBaseDataCollector.getInstance().getmActivity(),LTBaseDataCollector.getInstance().getUserInfo().getUserID());
				Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login  uid = "+LTBaseDataCollector.getInstance().getUserInfo().getUserID());
				// getUserReturnJson() must be non-null on the stored record, because toString is
				// called on it.
				if(mLTUserInfo !=null && !LTSDKUtils.isEmpty(mLTUserInfo.getUserReturnJson().toString())){
					Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login  returnJson = "+mLTUserInfo.getUserReturnJson() +"  ,uid = "+mLTUserInfo.getUserID());
					LTBaseDataCollector.getInstance().getUserInfo().setUserReturnJson(mLTUserInfo.getUserReturnJson());
				}
					
			}
			
			LTUserInfoDatabase.save(mContext,LTBaseDataCollector.getInstance().getUserInfo());
			Returninfo = Userinfo.toString();
			
			// Branch order matters: type 2 goes to the upgrade page before any other check; then
			// limit 3 opens the CDK prompt, then a needed phone binding opens the bind page.
			// Identity "0" or "-1" succeeds only when the identity-auth setting is 0 and otherwise
			// opens the identity page. Example: type 0, limit 0, no binding, identity "-1",
			// setting 1 opens the identity page without LoginSuccess.
			if(LTBaseDataCollector.getInstance().getUserInfo().getUserType()==2){
				LTAccountLoginWebview.getInstance(LTBaseDataCollector.getInstance().getmActivity()).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl());
				
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getUserLoginIsLimit()==3){
				//显示webview
				LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getCdkPromptUrl());
			}
			//显示绑定手机号
			else if(LTBaseDataCollector.getInstance().getUserInfo().getUserBindPhoneisNeed()==1){
				//需要跳到绑定手机号页面
				LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountBindUrl());
			}else if( LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity().equals("0") 
					|| LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity().equals("-1") ){
				
				if(LTBaseDataCollector.getInstance().getNetInitData().getIdentityAuth()==0){
					LTBaseUnionCallBack.LoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),
								Userinfo.toString());
					if(LTBaseDataCollector.getInstance().isShowAutoLoginUi())
						LTAccountAutoLoginFloatFrame.getInstance().Show();
					
					LTBaseFloatManager.getInstance().init();
					LTBaseFloatManager.getInstance().show();
				}else{
					// Uses the two-argument overload with null as its second argument.
					LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getIdentityAuthUrl(),null);
				
				}
				
				
			}else{
			
				// Any other identity value reports success directly with the session id and the
				// user data string.
				LTBaseUnionCallBack.LoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),
							Userinfo.toString());
				
				if(LTBaseDataCollector.getInstance().isShowAutoLoginUi())
					LTAccountAutoLoginFloatFrame.getInstance().Show();
				
				LTBaseFloatManager.getInstance().init();
				LTBaseFloatManager.getInstance().show();
			}
			 
			
			
		}

		@Override
		public void Fail(int code, String msg) {
			Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login Fail  code = "+ code+" msg:"+msg);
			CloseLoading();
			HashMap<String, Object> data=new HashMap<String, Object>();
			data.put("detail", " code: "+code +" msg:"+msg);
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("31", "sdkclient_USERLOGIN_FAIL", data);
			
			JSONObject data_auto = null;
			try {
				data_auto  = new JSONObject();
				data_auto.put("errorCode",String.valueOf(code) );
				data_auto.put("errorDesc", msg);
				data_auto.put("status", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			LTAccount.Login_autom(mContext, data_auto);
			
		}
	};
	
	/**
	 * Handles access-token login replies; here the whole reply, not a "data" sub-object, is
	 * parsed, checked for returnJson and reported.
	 */
	private LTBaseAccountNet.Account_Net_callback mByAccessTokenCallback = new LTBaseAccountNet.Account_Net_callback() {
		
		@Override
		public void Success(String msg, JSONObject data) {
			// Calls data.toString() before anything else, so this callback requires a non-null
			// reply.
			Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login Success  token = "+ msg + " userinfo =  "+data.toString());
			
			CloseLoading();
			
			try {
				LTBaseDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(data);
			} catch (JSONException e) {
				e.printStackTrace();
				LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " token登录 数据解析失败 data: "+data);
				LTBaseUnionCallBack.LoginFail(-6, LTRhelperUtil.getString(mContext, "ltbase_LoginFail_Login_Error"));
				return;
			}
			
			LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_success", "自动登录成功", "自动登录", "自动登录", " 用户登录-token成功登录 ");
		
			LTBaseDataCollector.getInstance().getUserInfo().setUserPwd(mPwd);
			// Login flag is 0 when getOtherLoginisAuth() is true, else 1; the other two paths
			// always use 0.
			if(LTBaseDataCollector.getInstance().getOtherLoginisAuth()){
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(0);
			}else{
				LTBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(1);
			}
			
			
			// Same user-type mapping as the password path.
			if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("speedy") ){
				
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(1);
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("common")){
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")){
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			}else if(LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")){
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(0);
			}else{
				LTBaseDataCollector.getInstance().getUserInfo().setUserType(2); 
			}
			

			if(!data.has("returnJson")){
				LTUserInfo mLTUserInfo = LTUserInfoDatabase.getUserInfo_id(LTBaseDataCollector.getInstance().getmActivity(),LTBaseDataCollector.getInstance().getUserInfo().getUserID());
				Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login  uid = "+LTBaseDataCollector.getInstance().getUserInfo().getUserID());
				if(mLTUserInfo !=null && !LTSDKUtils.isEmpty(mLTUserInfo.getUserReturnJson().toString())){
					Logs.i("LTBaseSDKLog", "mLogin_Net_callback_login  returnJson = "+mLTUserInfo.getUserReturnJson() +"  ,uid = "+mLTUserInfo.getUserID());
					LTBaseDataCollector.getInstance().getUserInfo().setUserReturnJson(mLTUserInfo.getUserReturnJson());
				}
					
			}
			
			LTUserInfoDatabase.save(mContext,LTBaseDataCollector.getInstance().getUserInfo());
			
			Returninfo = data.toString();
			
			
			// Unlike the password path, there is no type-2 upgrade branch here; the checks start
			// at the limit state.
			if(LTBaseDataCollector.getInstance().getUserInfo().getUserLoginIsLimit()==3){
				//显示webview
				LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getCdkPromptUrl(),null);
			}
			else if(LTBaseDataCollector.getInstance().getUserInfo().getUserBindPhoneisNeed()==1){
				//需要跳到绑定手机号页面
				LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountBindUrl()
						);
			}else if( LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity().equals("0") 
					|| LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity().equals("-1") ){
				
				if(LTBaseDataCollector.getInstance().getNetInitData().getIdentityAuth()==0){
					// Reports Returninfo, the whole reply text, where the other paths report the
					// "data" sub-object.
					LTBaseUnionCallBack.LoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),
							Returninfo);
				
					if(LTBaseDataCollector.getInstance().isShowAutoLoginUi())
						LTAccountAutoLoginFloatFrame.getInstance().Show();
					
					LTBaseFloatManager.getInstance().init();
					LTBaseFloatManager.getInstance().show();
				}else{
					LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getIdentityAuthUrl());
				}
				
				
			}else{
			
				LTBaseUnionCallBack.LoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),
							Returninfo);
				if(LTBaseDataCollector.getInstance().isShowAutoLoginUi())
					LTAccountAutoLoginFloatFrame.getInstance().Show();
				
				LTBaseFloatManager.getInstance().init();
				LTBaseFloatManager.getInstance().show();
			}
			
		}
		
		@Override
		public void Fail(int code, String msg) {
			// Same failure handling as the other two callbacks: log event "31", then Login_autom
			// with an error JSON.
			Logs.i("LTBaseSDKLog", "mByAccessTokenCallback Fail  code = "+ code);
			CloseLoading();
			HashMap<String, Object> data=new HashMap<String, Object>();
			data.put("detail", " code: "+code +" msg:"+msg);
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("31", "sdkclient_USERLOGIN_FAIL", data);
			
			JSONObject data_auto = null;
			try {
				data_auto  = new JSONObject();
				data_auto.put("errorCode",String.valueOf(code) );
				data_auto.put("errorDesc", msg);
				data_auto.put("status", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			LTAccount.Login_autom(mContext, data_auto);
			
		}
	};
	
	

	/**
	 * 显示刷新UI
	 */
	private static void showLoading() {
		// Static, so it reads no instance state; it shows the shared spinner on the collector's
		// current activity, not on mContext.
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
				LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_net_login_loading"), false);
	}
	/**
	 * Closes both the auto-login dialog and the shared spinner, because a callback may follow
	 * either an auto-login or a direct login call.
	 */
	private void CloseLoading(){
		if(mAutoLogin_LoadDIalog!=null)
			mAutoLogin_LoadDIalog.stop_Loading();
		LTLoading.stop_Loading();
	}
}
