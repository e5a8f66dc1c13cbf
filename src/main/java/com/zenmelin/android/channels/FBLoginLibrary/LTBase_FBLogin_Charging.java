/*
 * Implements a channel plugin that does Facebook login inside the LT channel framework; payment,
 * user center, floating frame and lifecycle hooks are empty or return fixed values. Init must run
 * first: it reports the plugin load to LTBaseSDK and creates the CallbackManager, and
 * onActivityResult has to forward the host Activity's results into it. Login logs out, then checks
 * the current token: a missing or expired one opens the Facebook login UI, otherwise it goes
 * straight to LoginSuccess. LoginSuccess makes sure a current Profile exists before notifying the
 * LTFBOnCompleteListener. Channel_Extend with "FacebookLogin" swaps in a listener that turns each
 * outcome into a string event for the caller.
 */
package com.zenmelin.android.channels.FBLoginLibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.bh.sdk.Interface.LTBaseSDK;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_FBLogin_Charging extends LTChannelsBaseInterface {

    private static final String Log = "ltfblogin";
    private static final String Log_Tag = " FBPlay ==> ";
    /**
     * The host Activity passed to logInWithReadPermissions when the login UI has to be shown.
     */
    private Activity mActivity;

    /**
     * Created in Init; while it is null, onActivityResult drops the login result.
     */
    public CallbackManager callbackManager;

    /**
     * Receives the login outcome; each call site checks it for null, so with no listener set the
     * outcome is silently dropped.
     */
    private LTFBOnCompleteListener mLTFBOnCompleteListener;

    /**
     * Overwritten on every Channel_Extend call, so only the most recent caller receives events.
     */
    private LTBaseExtendListener mLTBaseExtendListenerOtherCall; //Channel_Extend 调用方的监听

    public static final String userPlatformId = "0231";//用户平台

    /** 登入權限 */
    public static final String PROFILE = "public_profile"; // 基本資料
    public static final String FRIENDS = "user_friends"; // 朋友
    public static final String STATUS  = "user_status";  // 動態

    /**
     * Only stores the Activity; Facebook callbacks are not registered until Init.
     */
    public LTBase_FBLogin_Charging(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setFBOnCompleteListener(LTFBOnCompleteListener mLTFBOnCompleteListener) {
        this.mLTFBOnCompleteListener = mLTFBOnCompleteListener;
    }

    @Override
    public void Init() {
        Logs.i(Log, Log_Tag + " Init start FBVersion: " + FacebookSdk.getSdkVersion());
        // Builds the payload describing this plugin's initialization, with the detail text
        // carrying the Facebook SDK version.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("actId", "channels_init");
        hashMap.put("actName", "插件初始化");
        hashMap.put("actType", "init");
        hashMap.put("actTypeName", "初始化");
        hashMap.put("detail", "ltversion: 50033.020 facebooklgin:" + FacebookSdk.getSdkVersion());

        // Both calls go through the Activity held by LTBaseDataCollector, not the one passed to
        // this constructor.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("2990", "sdk-custom-debug", hashMap);
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("LTBaseSDK_loadchannels_sdkid", "50033", "1");

        // Each Init call creates a fresh CallbackManager and registers the login callback on it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, mFacebookLoginCallback);
    }

    @Override
    public boolean Pay() {
        Logs.i(Log, Log_Tag + " Pay start ");
        // Payment is not handled by this plugin, so false is returned without further action.
        return false;
    }

    @Override
    public boolean Login() {
        Logs.i(Log, Log_Tag + " Login start ");
        // Any existing Facebook session is cleared before the token check below.
        LoginManager.getInstance().logOut();
        Profile profileCheck = Profile.getCurrentProfile();
        AccessToken facebookAccessTokenCheck = AccessToken.getCurrentAccessToken();
        // A token counts only when it is present and not yet expired.
        boolean isLoggedIn = facebookAccessTokenCheck != null && !facebookAccessTokenCheck.isExpired();//判断是否过期
        Logs.i(Log, Log_Tag + " Login isLoggedIn = " + isLoggedIn);
        if (!isLoggedIn) {
            // Only public_profile is requested; the result arrives later in mFacebookLoginCallback
            // once onActivityResult forwards it.
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(PROFILE));
        } else {
            String facebookToken = facebookAccessTokenCheck.getToken();
            String facebookUserID = facebookAccessTokenCheck.getUserId();
            String applicationId = facebookAccessTokenCheck.getApplicationId();

            Logs.i(Log, Log_Tag + " Login 有登录状态，" + "facebookToken = " + facebookToken + " facebookUserID = " + facebookUserID + " getApplicationId = " + applicationId);
            if (profileCheck != null) {
                Logs.i(Log, Log_Tag + " currentProfile " + " facebookId = " + profileCheck.getId() + " facebookName = " + profileCheck.getName());
            }
            LoginSuccess(facebookAccessTokenCheck);
        }
        // Returns true on both paths because the login outcome itself is reported later through
        // the listener.
        return true;
    }

    /**
     * With no current Profile, it requests the user's /me data asynchronously with the token,
     * stores a new Profile, and then notifies. If that request fails, it still notifies with the
     * token alone. With a Profile already set, it notifies at once.
     */
    public void LoginSuccess(final AccessToken facebookAccessToken) {
        if (Profile.getCurrentProfile() == null) { //当前 Profile 为空时先请求用户信息
            Utility.getGraphMeRequestWithCacheAsync(facebookAccessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {

                @Override
                public void onSuccess(JSONObject userInfo) {
                    String id = userInfo.optString("id");
                    if (id == null) {
                        return;
                    } else {
                        String link = userInfo.optString("link");
                        Profile profile = new Profile(
                                id,
                                userInfo.optString("first_name"),
                                userInfo.optString("middle_name"),
                                userInfo.optString("last_name"),
                                userInfo.optString("name"),
                                link != null ? Uri.parse(link) : null
                        );
                        // Set before notifying, so the listener's Profile.getCurrentProfile() call
                        // (e.g. for NickName) finds this user.
                        Profile.setCurrentProfile(profile);
                        if (mLTFBOnCompleteListener != null) { //未设置登陆监听时跳过
                            mLTFBOnCompleteListener.onCompleted(facebookAccessToken);
                        }
                    }
                }

                @Override
                public void onFailure(FacebookException error) {
                    // Login is still completed on failure; the current Profile stays empty, so the
                    // extend listener leaves NickName out.
                    Logs.i(Log, Log_Tag + "Got unexpected exception: " + error);
                    if (mLTFBOnCompleteListener != null) { //未设置登陆监听时跳过
                        mLTFBOnCompleteListener.onCompleted(facebookAccessToken);
                    }
                }
            });

        } else {
            if (mLTFBOnCompleteListener != null) {
                mLTFBOnCompleteListener.onCompleted(facebookAccessToken);
            }
        }
    }

    /**
     * Registered with callbackManager in Init; it fires only for results passed in through
     * onActivityResult.
     */
    private FacebookCallback<LoginResult> mFacebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Logs.i(Log, Log_Tag + " onSuccess callbackManager = " + loginResult.getAccessToken().toString());
            AccessToken fbAccessToken = loginResult.getAccessToken();
            Logs.i(Log, Log_Tag + " onSuccess fbAccessToken = " + fbAccessToken.getUserId() + " getToken = " + fbAccessToken.getToken());
            // The fetch runs asynchronously, so the lookup right after may still return null; in
            // that case LoginSuccess makes its own /me request.
            Profile.fetchProfileForCurrentAccessToken();  //使监听到Profile
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                Logs.i(Log, Log_Tag + " currentProfile " + " facebookId = " + profile.getId() + " facebookName = " + profile.getName());
            }

            LoginSuccess(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            Logs.i(Log, Log_Tag + " onCancelonCancelonCancelonCancel ");
            // The cancel is forwarded only when a listener is set.
            if (mLTFBOnCompleteListener != null) {
                mLTFBOnCompleteListener.onCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            Logs.i(Log, Log_Tag + " onErroronErroronErroronError error = " + error.toString());
            if (mLTFBOnCompleteListener != null) {
                mLTFBOnCompleteListener.onError(error);
            }
        }
    };

    @Override
    public void Destroyed() {
        Logs.i(Log, Log_Tag + " Destroyed start ");
    }

    @Override
    public void SwitchAccount() {
        Logs.i(Log, Log_Tag + " SwitchAccount start ");
    }

    @Override
    public void logout() {
        Logs.i(Log, Log_Tag + " logout start ");
        // Only the Facebook session is cleared; no listener is notified.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i(Log, Log_Tag + " onActivityResult >  requestCode = " + requestCode + " resultCode = " + resultCode + "  data = " + data);
        // Results with any other requestCode are ignored here.
        if (requestCode == 64206) { //Facebook 登录的 requestCode
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * These flags report no user center, logout or switch-account support to the framework.
     */
    @Override
    public boolean isUserCenterEnable() {
        return false;
    }

    @Override
    public void Goto_UserCenter() {
    }

    @Override
    public void CloseFloatFrame() {

    }

    @Override
    public void ShowFloatFrame() {

    }

    @Override
    public boolean isLogoutEnable() {
        return false;
    }

    /**
     * The lifecycle hooks need no work for Facebook login and are left empty.
     */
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
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    @Override
    public boolean Analysis_ChargrInfo(JSONObject chargeInfo) {
        // Accepts any charge info without inspecting it.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }


    @Override
    public String Channel_Extend(String extendKey, HashMap<String, Object> extendMap, LTBaseExtendListener mLTBaseExtendListenerOtherCall) {
        // The base implementation runs first; the caller's listener is then kept for the login
        // events.
        super.Channel_Extend(extendKey, extendMap, mLTBaseExtendListenerOtherCall);
        this.mLTBaseExtendListenerOtherCall = mLTBaseExtendListenerOtherCall;

        // Other keys get no handling beyond the base call, and the method returns null for every
        // key.
        if ("FacebookLogin".equals(extendKey)) {  //FacebookLogin 不传递数据
            //进行登陆 ,临时使用，修改mLTFBOnCompleteListener
            setFBOnCompleteListener(mLTBase_OtherLTFBOnCompleteListener);
            Login();
        }
        return null;
    }

    private LTFBOnCompleteListener mLTBase_OtherLTFBOnCompleteListener = new LTFBOnCompleteListener() {
        @Override
        public void onCompleted(AccessToken accessToken) {
            // Builds the success payload, e.g. user 123 with profile name Ann gives
            // {"Uid":"123","accessToken":…,"NickName":"Ann","toString":…}; NickName is left out
            // when no Profile is current.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Uid", accessToken.getUserId());
                jsonObject.put("accessToken", accessToken.getToken());
                Profile profileCurrent = Profile.getCurrentProfile();
                if (profileCurrent != null) {
                    jsonObject.put("NickName", profileCurrent.getName());
                }

                jsonObject.put("toString", accessToken.toString());
            } catch (JSONException e) {
                // If a put throws, the event is still sent with whatever fields were added before
                // the failure.
                e.printStackTrace();
            }
            mLTBaseExtendListenerOtherCall.extendListener("onCompleted", jsonObject.toString());
        }

        @Override
        public void onCancel() {
            // A cancel is sent with an empty payload string.
            mLTBaseExtendListenerOtherCall.extendListener("onCancel", "");
        }

        @Override
        public void onError(FacebookException e) {
            // The payload is the exception's toString text.
            mLTBaseExtendListenerOtherCall.extendListener("onError", e.toString());
        }
    };

}
