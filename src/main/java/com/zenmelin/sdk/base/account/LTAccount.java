/*
 * Static entry points for the account flows: login, binding or upgrade, user center, switching and
 * logout, all driven by state in the shared data collector. Login reads the stored user list and
 * either starts an auto login on the first entry or opens the login web view. The chosen route is
 * recorded with setCurrentUserLoginType: 0 for auto login, 1 for the web view. Binding picks an
 * upgrade or bind URL from the user type and, for payments, from the identity status. Logout
 * clears the stored auto-login flag, which makes the next Login open the switch-login page.
 */
package com.zenmelin.sdk.base.account;

import android.content.Context;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.account.ui.LTAccountLogin;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.share.LTShareLoginChannelsManage;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @description ：用户相关
 */
public class LTAccount
{
	/************** 用户登录 相关 **************/
	public static void Login(Context mContext)
	{
	    // The first entry of the stored list decides the route; a flag of 0 means auto login,
	    // anything else means a web view.
	    List<LTUserInfo> mUserList = LTUserInfoDatabase.getUserInfoList(LTBaseDataCollector.getInstance().getmActivity(), false, false);
	    Logs.i("LTBaseSDKLog", " mUserList.size = " + mUserList.size());
	    if (mUserList.size() > 0)
	    {
            LTUserInfo mUserInfo = mUserList.get(0);
            Logs.i("LTBaseSDKLog", " mUserInfo.getUserLoginFlag = " + mUserInfo.getUserLoginFlag());
            // logout sets this flag to 1 and saves it, so after a logout this branch is skipped.
            if (mUserInfo.getUserLoginFlag() == 0) // 自动登录
            {
                LTAccountLogin mLTAccountLogin = new LTAccountLogin(LTBaseDataCollector.getInstance().getmActivity());
                LTBaseDataCollector.getInstance().setCurrentUserLoginType(0);

                Logs.i("LTBaseSDKLog", " mUserInfo.getUserType() = " + mUserInfo.getUserType());

                // Type 1 users log in by user id only. Other users are sorted by the prefix of
                // their stored login type, and a token-style prefix uses the token login with the
                // stored name and password.
                if (mUserInfo.getUserType() == 1) // 游客登录
                {
                    LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_start", "自动登录开始",  "自动登录",  "自动登录", "UserType 游客登录");
                    mLTAccountLogin.Login_TouristAuth(mUserInfo.getUserID());
                }
                else if (mUserInfo.getUserLoginType().startsWith("accessToken") || mUserInfo.getUserLoginType().startsWith("thirdHidden") || mUserInfo.getUserLoginType().startsWith("phoneVerifyCodeLogin") || mUserInfo.getUserLoginType().startsWith("phoneVerifyCodeRegister") || mUserInfo.getUserLoginType().startsWith("QRLogin"))
                { //accessTokenLogin
                    LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_start", "自动登录开始",  "自动登录",  "自动登录", "UserLoginType TokenLogin:" + mUserInfo.getUserLoginType() + " name:" + mUserInfo.getUserName());
                    mLTAccountLogin.Login_AutoLogin_accessToken(mUserInfo.getUserName(), mUserInfo.getUserPwd(), mUserInfo);
                }
                else
                {
                    // For account-name login, the name sent is the phone, the email or the user
                    // name, chosen by the current user type.
                    String name;
                    if (mUserInfo.getCurrentUserType().equals("phone"))
                    {
                        name = mUserInfo.getUserPhone();
                    }
                    else if (mUserInfo.getCurrentUserType().equals("email"))
                    {
                        name = mUserInfo.getUserEmail();
                    }
                    else
                    {
                        name = mUserInfo.getUserName();
                    }
                    LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_start", "自动登录开始",  "自动登录",  "自动登录", "CurrentUserType accountNameLogin:" + mUserInfo.getCurrentUserType() + " name:" + name);
                    mLTAccountLogin.Login_AutoLogin(name, mUserInfo.getUserPwd(), mUserInfo);
                }
            }
            else  // 走webview登录
            {
                // A stored user without auto login gets the switch-login page, while a device with
                // no stored user gets the plain login page below.
                LTBaseDataCollector.getInstance().setCurrentUserLoginType(1); //会走webview登录
                LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl(), null);
            }
        }
        else
        { //会走webview登录
            LTBaseDataCollector.getInstance().setCurrentUserLoginType(1);
            LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountLoginUrl(), null);
        }
    }

    /**
     * Repeats the first check of Login without side effects: true only when a stored user exists
     * and the first entry has login flag 0.
     */
    public static boolean isAutomLogin()
    {
        List<LTUserInfo> mUserList = LTUserInfoDatabase.getUserInfoList(LTBaseDataCollector.getInstance().getmActivity(), false, false);
        Logs.i("LTBaseSDKLog", " mUserList.size = " + mUserList.size());
        if (mUserList.size() > 0)
        {
            LTUserInfo mUserInfo = mUserList.get(0);
            Logs.i("LTBaseSDKLog", " mUserList.getUserLoginFlag = " + mUserInfo.getUserLoginFlag());
            if (mUserInfo.getUserLoginFlag() == 0) // 自动登录
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Always opens the switch-login web view, passing the caller's arguments to the page, and
     * marks the login type as web view.
     */
    public static void Login_autom(Context mContext, JSONObject jsonObjectArgs)
    {
        LTBaseDataCollector.getInstance().setCurrentUserLoginType(1);
        LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl(), jsonObjectArgs);
    }

	
	/*帐号密码登录*/
	public static void Login(Context mContext, String account, String password)
	{
		// Logs in with the given credentials through a new LTAccountLogin, skipping the
		// stored-user check.
		LTAccountLogin mLTAccountLogin = new LTAccountLogin(mContext);
		mLTAccountLogin.LTBase_Login_SupportPreApi(account, password);
	}

	/************** 用户登录 相关 End **************/
	
	
	/************** 用户绑定 相关 **************/
	/**
	 * @Description 打开帐号升级或绑定页面
	 * @param mContext
	 * @param mcallback
	 */
	public static void BindAccount(Context mContext, LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback mcallback)
	{
		// Types 1 and 2 open the upgrade page with the caller's context; any other type opens the
		// bind page with the collector's activity instead. In every branch the close callback is
		// set before the page is shown.
		if(LTBaseDataCollector.getInstance().getUserInfo().getUserType() == 1){
			LTAccountLoginWebview.getInstance(mContext).setWebview_Base_Close_callback(mcallback);
			LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl(),null);
		}else if(LTBaseDataCollector.getInstance().getUserInfo().getUserType() == 2){
			LTAccountLoginWebview.getInstance(mContext).setWebview_Base_Close_callback(mcallback);
			LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl(),null);
		}else{
			LTAccountLoginWebview.getInstance(LTBaseDataCollector.getInstance().getmActivity()).setWebview_Base_Close_callback(mcallback);
			LTAccountLoginWebview.getInstance(LTBaseDataCollector.getInstance().getmActivity()).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountBindUrl(), null);
		}
	}

	public static void BindAccount_PAY(Context mContext, LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback mcallback)
	{
		// The close callback is set once here, before any branch, so it applies whichever URL is
		// opened.
		LTAccountLoginWebview.getInstance(mContext).setWebview_Base_Close_callback(mcallback);
		if(LTBaseDataCollector.getInstance().getUserInfo().getUserType() == 1){
			LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getPayUpgradeUrl(), null);
		}else if(LTBaseDataCollector.getInstance().getUserInfo().getUserType() == 2){
			LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getPayUpgradeUrl(), null);
		}else{
			// Other user types still get the pay-upgrade page when payment identity checks are on
			// (value 1) and the identity is "0" or "-1". For example type 0 with identity "-1" and
			// auth 1 opens the upgrade page, while identity "1" opens the bind page.
			if(LTBaseDataCollector.getInstance().getNetInitData().getPayIdentityAuth() == 1 && ("0".equals(LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity()) || "-1".equals(LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity()))){
				LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getPayUpgradeUrl(), null);
			}else{
				LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountBindUrl(),null);
			}
		}
	}
	/************** 用户绑定 相关 End **************/

	
	/************** 用户注销 切换 退出 相关 **************/
	/**
	 * @Description 用户切换帐号
	 */
	public static void SwitchAccount(Context mContext)
	{
		// The switch flag is set on the shared web view before the page opens, so the web view
		// knows the login is a switch.
		LTBaseDataCollector.getInstance().setCurrentUserLoginType(1);
		LTAccountLoginWebview.getInstance(mContext).SetisSwittch(true);
		LTAccountLoginWebview.getInstance(mContext).show_webview_login(LTBaseDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl(), null);
	}

	public static void UserCenter(Context mContext){
		// Without a logged-in user, only a toast is shown and no page opens; UserBing and
		// UserCenter_Menu use the same guard.
		if(!LTBaseDataCollector.getInstance().isLogin()){
			LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_useriderror"), Toast.LENGTH_SHORT);
			return;
		}

		LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userinfopage_load", "打开用户中心页面",  "用户中心",  "用户中心", "url:" + LTBaseDataCollector.getInstance().getNetInitData().getAccountIndex());

		LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountIndex(), null);
	}

	public static void UserBing(Context mContext){
		if(!LTBaseDataCollector.getInstance().isLogin()){
			LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_useriderror"), Toast.LENGTH_SHORT);
			return;
		}
		LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountBindUrl(),null);
	}

	public static void UserCenter_Menu(Context mContext){
		if(!LTBaseDataCollector.getInstance().isLogin()){
			LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_useriderror"), Toast.LENGTH_SHORT);
			return;
		}
		LTAccountLoginWebview.getInstance(mContext).show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountMenuUrl(),null);
	}

	/**
	 * @Description 用户退出
	 */
	public static void logout()
	{
		// The floating view is hidden first, whether or not a user is logged in.
		LTBaseFloatManager.getInstance().gone();
	    Logs.i("LTBaseSDKLog", " logout start ");
	    if (LTBaseDataCollector.getInstance().isLogin())
	    {
	        Logs.i("LTBaseSDKLog", " logout 当前为登录状态。重置当前用户为不自动登录 ");
	        // Saving flag 1 stops the next Login from auto-logging this user in and sends it to
	        // the switch-login page.
	        LTBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(1); 
	        LTUserInfoDatabase.save(LTBaseDataCollector.getInstance().getmActivity(), LTBaseDataCollector.getInstance().getUserInfo());
	        
	        /**退出分享渠道登陆状态**/
	        LTShareLoginChannelsManage.getInstance().Logout();
	    }

		LTBaseDataCollector.getInstance().setCurrentUserLoginType(1);

	    Logs.i("LTBaseSDKLog", " logout end  LogoutSuccess ");
	    // Reported in every case, including when no user was logged in.
	    LTBaseUnionCallBack.LogoutSuccess();
	}
	/**
	 * 用户类型是否为0或2
	 * @return
	 */
	public static boolean checkUserType(){
		// True for the current user's type 0 or 2; false for any other type, including tourist
		// type 1.
		if(LTBaseDataCollector.getInstance().getUserInfo().getUserType()==0 || LTBaseDataCollector.getInstance().getUserInfo().getUserType()==2){
			return true;
		}else{
			return false;
		}

	}
	/************** 用户注销 切换 退出 相关 End **************/
	
}
