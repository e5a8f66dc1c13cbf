/*
 * Wraps the Wemix auth SDK and keeps one Wemix session per instance. Init reads the client id and
 * environment from manifest meta-data, picks the matching base URL and initializes the SDK.
 * wemixGetUserInfo runs login-with-user-info, caching the access token and user in fields. The
 * short wemixSign overload reads those fields, and a sign request is built as one MESSAGE entry
 * around the user's address. Results reach whichever LTBaseWeMixCallBack was set, so Init and
 * setLTBaseWeMixCallBack must come first, or results are only cached and never reported.
 */
package com.zenmelin.android.channels.WemixLogin;

import android.content.Intent;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.wemadetree.wemixauth.a2a.ErrorCause;
import com.wemadetree.wemixauth.a2a.WemixAuthManager;
import com.wemadetree.wemixauth.a2a.WemixCallback;
import com.wemadetree.wemixauth.a2a.WemixError;
import com.wemadetree.wemixauth.a2a.WemixSdk;
import com.wemadetree.wemixauth.a2a.data.AccessToken;
import com.wemadetree.wemixauth.a2a.data.AuthResultWithUserInfo;
import com.wemadetree.wemixauth.a2a.data.HashData;
import com.wemadetree.wemixauth.a2a.data.Memo;
import com.wemadetree.wemixauth.a2a.data.MemoTheme;
import com.wemadetree.wemixauth.a2a.data.MessageData;
import com.wemadetree.wemixauth.a2a.data.SignData;
import com.wemadetree.wemixauth.a2a.data.SignResult;
import com.wemadetree.wemixauth.a2a.data.SignType;
import com.wemadetree.wemixauth.a2a.data.WemixUser;

import java.util.ArrayList;

public class LTBaseWemix{
    /**
     * Public and static so the network request class can send it; Init overwrites it from
     * meta-data, so "production" holds only until Init runs.
     */
    public static String wemixEnvironment = "production";//Wemix运行环境
    public static final int START_SERVICE_TYPE_AUTH = 0x001;//启动类型，登录认证模式
    public static final int START_SERVICE_TYPE_USERINFO = 0x002;//启动类型，获取用户信息模式

    private final String LTWEMIX_CLIENT_KEY = "ltwemix_clientid";//wemix 分配clientid 填写字段
    private final String LTWEMIX_SIGN_HASHDATA = "ltbase_wemix_hash";//wemix 分配的hash值

    /**
     * Meta-data key whose value is compared exactly, case included, against "dev" and "Stage"; any
     * other value, or a missing key, selects the production URL.
     */
    private final String LTWEMIX_ENVIRONMENT = "LTbase_Wemix_Environment"; // 运行环境
    private final String LTWEMIX_ENVIRONMENT_DEV = "dev"; // dev
    private final String LTWEMIX_ENVIRONMENT_STG = "Stage"; // staging
    private final String LTWEMIX_ENVIRONMENT_PRODUCTION = "production"; // production 默认

    private final String LTWEMIX_BASE_URL_DEV = "https://dev-oauth.wemix.co";
    private final String LTWEMIX_BASE_URL_STG = "https://stg-oauth.wemixnetwork.com";
    private final String LTWEMIX_BASE_URL = "https://oauth.wemixnetwork.com";//wemix 登录认证URl

    private int mStartType = 0X000;
    private LTBaseWeMixCallBack mLTBaseWeMixCallBack;

    private AccessToken mAccessToken;
    private WemixUser mWemixUser;
    private SignData mSignData;//签名数据
    private String wemixHashData;

    /**
     * Shared by every wemixGetUserInfo call: success caches the token and user that the short
     * wemixSign overload and the getters read, and failure wipes both and reports through
     * WeMixAuthLoginonError, so an old session is not reused after a failed login.
     */
    private WemixCallback<AuthResultWithUserInfo> accessTokenWemixCallback = new WemixCallback<AuthResultWithUserInfo>() {
        @Override
        public void onSuccess(AuthResultWithUserInfo data) {
            mAccessToken = data.getAccessToken();
            mWemixUser = data.getUserInfo();
            // With no listener set, the result is only cached.
            if (mLTBaseWeMixCallBack != null)mLTBaseWeMixCallBack.WemixGetUserInfoSuccess(mAccessToken,mWemixUser);
        }

        @Override
        public void onError(WemixError data) {
            mAccessToken = null;
            mWemixUser = null;
            if (mLTBaseWeMixCallBack != null)mLTBaseWeMixCallBack.WeMixAuthLoginonError(data);
        }
    };

    public LTBaseWemix() {

    }

    /**
     * 添加签名数据
     *
     * @param address
     * @param nonce
     * @param contract
     * @param amout
     * @param method
     * @param column
     * @return
     */
    private ArrayList<SignData> samplearrlist(String address, String nonce, String contract, String amout, String method, String column) {
        // Always returns exactly one MESSAGE SignData. Fields go in the fixed order contract,
        // user, nonce, column, amount, method, and that list order is what the SDK receives. The
        // user address is always added, even when empty, and the others are skipped when empty:
        // with contract empty, nonce "5" and the rest empty, the list is [user, nonce].
        ArrayList<SignData> arrlist = new ArrayList<SignData>();
        // Every request carries the same memo text and yellow theme.
        Memo memo = new Memo("MESSAGE memo", MemoTheme.YELLOW);

        ArrayList<MessageData> messagedataarrlist = new ArrayList<MessageData>();
        if (!LTSDKUtils.isEmpty(contract)) {
            messagedataarrlist.add(new MessageData("address", contract, "contract"));
        }
        messagedataarrlist.add(new MessageData("address", address, "user"));
        if (!LTSDKUtils.isEmpty(nonce)) {
            messagedataarrlist.add(new MessageData("uint256", nonce, "nonce"));
        }
        if (!LTSDKUtils.isEmpty(column)) {
            messagedataarrlist.add(new MessageData("bytes32", column, "column"));
        }
        if (!LTSDKUtils.isEmpty(amout)) {
            messagedataarrlist.add(new MessageData("uint256", amout, "amount"));
        }
        if (!LTSDKUtils.isEmpty(method)) {
            messagedataarrlist.add(new MessageData("string", method, "method"));
        }

        arrlist.add(new SignData(SignType.MESSAGE, new HashData.Message(messagedataarrlist), memo));
        return arrlist;
    }

    /**
     * 初始化
     */
    public void Init() {
        Logs.i("LTBaseSDKLog", " InitInit Start  ");
        // Needs the shared activity to be set already, since meta-data is read through it; a
        // missing client id falls back to the empty default.
        String WemixClientKey =  (String) LTSDKUtils.getApplicationInfoMetaData(LTBaseDataCollector.getInstance().getmActivity(), LTWEMIX_CLIENT_KEY,"");
        // 设置运行环境
        wemixEnvironment = (String) LTSDKUtils.getApplicationInfoMetaData(LTBaseDataCollector.getInstance().getmActivity(), LTWEMIX_ENVIRONMENT,LTWEMIX_ENVIRONMENT_PRODUCTION);
        Logs.i("LTBaseSDKLog", " InitInit Start wemixEnvironment: " + wemixEnvironment);
        if(LTWEMIX_ENVIRONMENT_DEV.equals(wemixEnvironment)){
            WemixSdk.init(LTBaseDataCollector.getInstance().getmActivity(), WemixClientKey, LTWEMIX_BASE_URL_DEV);
        }else if(LTWEMIX_ENVIRONMENT_STG.equals(wemixEnvironment)){
            WemixSdk.init(LTBaseDataCollector.getInstance().getmActivity(), WemixClientKey, LTWEMIX_BASE_URL_STG);
        }else{
            WemixSdk.init(LTBaseDataCollector.getInstance().getmActivity(), WemixClientKey, LTWEMIX_BASE_URL);
        }
    }

    public void setLTBaseWeMixCallBack(LTBaseWeMixCallBack mLTBaseWeMixCallBack) {
        this.mLTBaseWeMixCallBack = mLTBaseWeMixCallBack;
    }

    public void wemixGetUserInfo() {
        Logs.i("LTBaseSDKLog", " Login wemixGetUserInfo start ");
        // The login runs on the activity's UI thread, so this method may be called from any
        // thread; the outcome arrives later through accessTokenWemixCallback.
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WemixAuthManager.getInstance().logInWithUserInfo(LTBaseDataCollector.getInstance().getmActivity(), accessTokenWemixCallback);
            }
        });
    }

    /**
     * Only logs; nothing is passed on to the Wemix SDK here.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        Logs.fi("LTBaseSDKLog", " onActivityResult requestCode =" + requestCode + ",resultCode = " + responseCode + ",data = " + data);
    }

    /**
     * wemi sign
     *
     * @param nonce
     * @param contract
     * @param amout
     * @param method
     * @param column
     */
    public void wemixSign(String nonce, String contract, String amout, String method, String column) {
        Logs.i("LTBaseSDKLog", " wemixSign  sign start ");
        // Needs an earlier successful wemixGetUserInfo; without one the listener gets
        // WeMinSignResultError(null), so listeners must accept a null error.
        if (this.mAccessToken == null || mWemixUser == null) {
            if (mLTBaseWeMixCallBack != null) mLTBaseWeMixCallBack.WeMinSignResultError(null);
            return;
        }
        wemixSign(mAccessToken.getAccessToken(), mWemixUser.getAddress(), nonce, contract, amout, method, column);
    }


    /**
     * wemi sign
     *
     * @param token
     * @param address
     * @param nonce
     * @param contract
     * @param amout
     * @param method
     * @param column
     */
    public void wemixSign(String token, String address, String nonce, String contract, String amout, String method, String column) {
        Logs.i("LTBaseSDKLog", " wemixSign  sign start address:" + address);
        // Unlike the short overload, an empty token or address here ends with a log line only, and
        // no listener method is called. The token is only checked; sign receives the activity, the
        // address and the built list.
        if (LTSDKUtils.isEmpty(token) || LTSDKUtils.isEmpty(address)) {
            Logs.i("LTBaseSDKLog", " wemixSign onError wemixError mAccessToken= null or mWemixUser == null");
            return;
        }
        ArrayList<SignData> arrlist = samplearrlist(address, nonce, contract, amout, method, column);
        WemixAuthManager.getInstance().sign(LTBaseDataCollector.getInstance().getmActivity(), address, arrlist, new WemixCallback<SignResult>() {
            @Override
            public void onError(WemixError error) {
                Logs.i("LTBaseSDKLog", " wemixSign onError wemixError:" + error.toJson());
                // Only these two causes drop the cached session, and they drop it before the
                // listener is told, so the listener already sees it cleared and the next short
                // wemixSign call fails at once until a new login. Other causes keep the session.
                if (error.getReason() == ErrorCause.Unknown || error.getReason() == ErrorCause.BadParameter) {
                    //签名时出现Unknown或BadParameter，则清除wemix用户数据
                    clearWeMixUser();
                }
                if (mLTBaseWeMixCallBack != null) mLTBaseWeMixCallBack.WeMinSignResultError(error);
            }

            @Override
            public void onSuccess(SignResult data) {
                Logs.i("LTBaseSDKLog", " wemixSign onSuccess data:" + data.toJson());
                if (mLTBaseWeMixCallBack != null) mLTBaseWeMixCallBack.WeMinSignResultSuccess(data);
            }
        });
    }

    /**
     * These accessors return null until a login succeeds and again after a login error or
     * clearWeMixUser.
     */
    public String getWemixAccessRefreshToken() {
        if (mAccessToken == null) return null;
        return mAccessToken.getRefreshToken();
    }

    public String getWemixAccessToken() {
        if (mAccessToken == null) return null;
        return mAccessToken.getAccessToken();
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public WemixUser getWemixUser() {
        return mWemixUser;
    }

    public String getWemixUser_Uid() {
        if (mWemixUser == null) return null;
        return mWemixUser.getUserId();
    }

    public String getWemixUser_Uaddress() {
        if (mWemixUser == null) return null;
        return mWemixUser.getAddress();
    }

    /**
     * wemix签名之后出现错误的话则需要清除wemixuser
     */
    public void clearWeMixUser() {
        // Both fields are cleared together, which puts the short wemixSign overload back on its
        // null-error path.
        mAccessToken = null;
        mWemixUser = null;
    }
}
