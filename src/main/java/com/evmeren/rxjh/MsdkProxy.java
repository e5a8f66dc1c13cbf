/*
 * Connects the game's MainActivity to the LT platform SDK and turns SDK callbacks into Message
 * posts on MainActivity.sHandlerMain. Init builds the helpers and calls PlatformInit, which starts
 * the SDK and registers the init, login, pay, logout and exit callbacks, plus an agreement
 * listener and an ad listener. A successful login stores the user id, token and login type, then
 * hands a login map to the activity. A static per-event queue holds work such as notice and CDN
 * lookups until the SDK init callback fires. The static fields isResReady and sRelogin carry state
 * between the game-facing calls and the later SDK callbacks.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.bh.sdk.LTProduct;
import com.zenmelin.android.channels.LTAdsAdmob.LTAdmob.LTAdsAdmob;
import com.zenmelin.android.channels.LTAdsAdmob.LTAdmob.LTAdsAdmobInterstitialListener;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.Listener.LTBaseGameNoticeListener;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Listener.LTBaseUpdatePCDNPathListener;
import com.zenmelin.sdk.base.Listener.LTBaseUserAgreementListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsdkProxy {

    protected static final int sQueryMyQQ          = 0;
    protected static final int sQueryFriendsQQ     = 1;
    protected static final int sQueryMyWX          = 2;
    protected static final int sQueryFriendsWX     = 3;

    public static final int sPlatformQQ          = 0;
    public static final int sPlatformWX          = 1;

    /**
     * Starts at -1; no shown method reads or changes it.
     */
    protected int            mQueryStatus        = -1;

    protected Timer          mTimer;
    protected boolean        mbLoginTimeout      = false;

    /**
     * Set only by a successful login callback (code 4), and read when OnLoginGame or OnReloginGame
     * build the login map and by getUserId. Null until the first login succeeds.
     */
    protected String mUserId;
    protected String mAccessToken;
    protected String mRefreshToken;
    protected String mPayToken;
    protected String mPFKey;
    protected String mPF;
    protected String mNickName;
    protected String mUserName;
    protected String mLoginType;
    
    /**
     * Created in Init; LoginGame checks it for null, so calling LoginGame before Init sends
     * nothing.
     */
    protected MsdkCallback mCallback;
    protected PayCallback  mPayCallback;
    protected PictureDownloader mPicDownloader;
    
    protected MainActivity mContext;
    protected ObbFileDownloader mObbDownloader;

    /**
     * Keys of sdkEventNodeMap: work registered for an event waits until HandleSDKEvent is called
     * for that event.
     */
    public static enum SDKEvent
    {
        AFTER_INIT,
        AFTER_LOGIN,
    }
    
    /**
     * Static and shared by every instance. Each event gets one SDKEventNode, created lazily by
     * RegistSDKEvent or HandleSDKEvent, whichever runs first.
     */
    public static Map<SDKEvent,SDKEventNode> sdkEventNodeMap = new HashMap<SDKEvent, SDKEventNode>();

    /**
     * Static flag written by setResReady and read by Exit. While it is false, Exit declines to
     * start the SDK exit flow.
     */
    private static boolean isResReady = false; 

    /**
     * Relogin value that LogoutGame stores and sendLogoutGame posts and then clears to 0. The
     * logout-success callback (code 9) overwrites it with 6 before posting.
     */
    private static int      sRelogin   = 0;

    /**
     * Set to true when Exit hands off to the SDK exit flow. The exit-failure callback (code 15)
     * sets it back to false.
     */
    private static boolean  sOnKeyDownExit = false;
    
    /**
     * Turned true only by the init callback with code 1. Init resets it to false, and
     * PlatformLogin refuses to open the login view until it is true.
     */
    protected boolean      mSDKInitFinished       = false;

    protected LoginState mLoginState = new LoginState();

    // wemix 扩展接口回调：结果拼成 "key=value|" 字符串发给主线程
    private LTBaseExtendListener mLTBaseExtendListener = new LTBaseExtendListener() {
        @Override
        public void extendListener(String methodName, String... params) {
            // The success branch posts, for example,
            // "code=100|accessToken=T|address=A|sign=S|userID=U|". If a JSON key is missing, the
            // JSONException is only printed and no message reaches the main handler.
            if (methodName.equals("LTMethodName_WeMixSign")) {
                if (params[0].equals("100")) {
                    try {
                        StringBuilder result = new StringBuilder();
                        JSONObject json = new JSONObject(params[1]);
                        String accessToken = json.getString("accessToken");
                        String address = json.getString("address");
                        String sign = json.getString("sign");
                        String userID = json.getString("userID");
                        Log.i(GameView.TAG, "SdkWemixSignCallback accessToken:*** address:" + address + " sign:*** userID:" + userID);
                        result.append("code=").append(params[0]).append("|");
                        result.append("accessToken=").append(accessToken).append("|");
                        result.append("address=").append(address).append("|");
                        result.append("sign=").append(sign).append("|");
                        result.append("userID=").append(userID).append("|");
                        Message msg = new Message();
                        msg.what = MainActivity.WEMIX_SIGN_CALLBACK;
                        msg.obj = result.toString();
                        MainActivity.sHandlerMain.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(GameView.TAG, "SdkWemixSignCallback code:" + params[0]);
                    StringBuilder result = new StringBuilder();
                    result.append("code=").append(params[0]).append("|");
                    Message msg = new Message();
                    msg.what = MainActivity.WEMIX_SIGN_CALLBACK;
                    msg.obj = result.toString();
                    MainActivity.sHandlerMain.sendMessage(msg);
                }
            } else if ("LTMethodName_CheckBindWemix".equals(methodName)) {
                if (params[0].equals("100")) {
                    try {
                        JSONObject json = new JSONObject(params[1]);
                        // An unbound account still posts with code 100 but with an empty address,
                        // for example "code=100|address=|", so the receiver can tell it apart from
                        // a failed call by the address alone.
                        boolean wemixBind = json.getBoolean("wemixBind");
                        String address = json.getString("address");
                        Log.i(GameView.TAG, "SdkWemixCheckBindCallback addres " + (wemixBind ? address : "未绑定~"));
                        StringBuilder result = new StringBuilder();
                        result.append("code=").append(params[0]).append("|");
                        result.append("address=").append(wemixBind ? address : "").append("|");
                        Message msg = new Message();
                        msg.what = MainActivity.WEMIX_CHECK_BIND_CALLBACK;
                        msg.obj = result.toString();
                        MainActivity.sHandlerMain.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(GameView.TAG, "SdkWemixCheckBindCallback code:" + params[0]);
                    StringBuilder result = new StringBuilder();
                    result.append("code=").append(params[0]).append("|");
                    Message msg = new Message();
                    msg.what = MainActivity.WEMIX_CHECK_BIND_CALLBACK;
                    msg.obj = result.toString();
                    MainActivity.sHandlerMain.sendMessage(msg);
                }
            } else if ("LTMethodName_BindWemix".equals(methodName)) {
                // Bind success carries only the token and address, for example
                // "code=100|accessToken=T|address=A|". Like the other branches, malformed JSON
                // drops the message.
                if (params[0].equals("100")) {
                    try {
                        JSONObject json = new JSONObject(params[1]);
                        String accessToken = json.getString("accessToken");
                        String address = json.getString("address");
                        Log.i(GameView.TAG, "SdkWemixBindCallback accessToken:***wemixAddres:" + address);
                        StringBuilder result = new StringBuilder();
                        result.append("code=").append(params[0]).append("|");
                        result.append("accessToken=").append(accessToken).append("|");
                        result.append("address=").append(address).append("|");
                        Message msg = new Message();
                        msg.what = MainActivity.WEMIX_BIND_CALLBACK;
                        msg.obj = result.toString();
                        MainActivity.sHandlerMain.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(GameView.TAG, "SdkWemixBindCallback code:" + params[0]);
                    StringBuilder result = new StringBuilder();
                    result.append("code=").append(params[0]).append("|");
                    Message msg = new Message();
                    msg.what = MainActivity.WEMIX_BIND_CALLBACK;
                    msg.obj = result.toString();
                    MainActivity.sHandlerMain.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Only stores the activity; Init must run before the methods that use mCallback,
     * mPicDownloader or mObbDownloader, or those fields are still null.
     */
    public MsdkProxy(MainActivity context) {
        mContext = context;
    }

    /**
     * Resets the init and timeout flags, builds the helpers, then starts the SDK. The init
     * callback arrives later and is what sets mSDKInitFinished.
     */
    public void Init() {
        mCallback = new MsdkCallback(this);

        mTimer = new Timer();
        mbLoginTimeout = false;
        mSDKInitFinished = false;
        mPicDownloader = new PictureDownloader();
        mObbDownloader = new ObbFileDownloader();

        String  sAppId      = "";

        PlatformInit(sAppId);
    }

    /**
     * Uses the same branch as a successful login: if a game view already exists, it goes through
     * the restart path (OnReloginGame); otherwise it goes through the first-login path
     * (OnLoginGame).
     */
    public void OnPermissionCallBack() {
        if (mContext.GetGameView() != null) {
            OnReloginGame();
        }else{
            OnLoginGame();
        }
    }

    /**
     * Registers every SDK listener in one place. The SDK init result only comes back through
     * LTBaseSDKInitCallBack, so code that needs init done should register on SDKEvent.AFTER_INIT
     * rather than call in directly.
     */
    public void PlatformInit(String sAppId) {
        String lt_version = "";
        // Reads the integer meta-data "operator.inner.version" as the version passed to the SDK.
        // If that meta-data is missing or the lookup throws, lt_version stays "" and init still
        // goes ahead.
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            int ichannleid = appInfo.metaData.getInt("operator.inner.version");
            lt_version = String.valueOf(ichannleid);
        } catch (Exception e) {
            Log.e(GameView.TAG,e.toString());
        }

        LTBaseSDK.getInstance(GetActivity()).setLogs(false);//log
        LTBaseSDK.getInstance(mContext).LTBaseSDKInit(lt_version, new LTBaseSDKListener() {
            @Override
            public void LTBaseSDKInitCallBack(int code, String msg) {
                // Only code 1 counts as success. It flips the init flag first and then drains
                // every callback queued on AFTER_INIT, such as the GetAnnounce and
                // AttemptGetUpdateCDNPathList requests. Any other code just logs, so those queued
                // callbacks never run.
                switch (code) {
                    case 1:
                        mSDKInitFinished = true;
                        Log.i("LTBaseSDKInitCallBack", "CODE_INIT_SUCCESS");
                        HandleSDKEvent(SDKEvent.AFTER_INIT);
                        break;

                    default:
                        Log.e("LTBaseSDKInitCallBack", "CODE_INIT_FAIL" + code);
                        break;
                }
            }

            //登陆接口
            @Override
            public void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData data) {
                // Code 4 is the only case that touches state. It saves the uid, token and login
                // type, fires AFTER_LOGIN, and then chooses relogin or first login by whether
                // MainActivity already has a game view. Codes 5, 6 and 7 only log.
                switch (code) {
                    case 4:
                        Log.i("LTBaseSDKLoginCallBack", "登陆成功 :"+msg +" userID="+ data.getUid() +" Channelid="+data.getChannelid());
                        mUserId = data.getUid();
                        mAccessToken = data.getToken();
                        mLoginType = data.getLogintype();
                        HandleSDKEvent(SDKEvent.AFTER_LOGIN);
                        if(mContext.GetGameView() != null)
                        {
                            OnReloginGame();
                        }
                        else{
                            OnLoginGame();
                        }
                        break;

                    case 5:
                        
                        Log.e("LTBaseSDKLoginCallBack", "登陆失败:"+msg );
                        
                        break;

                    case 6:
                        
                        Log.e("LTBaseSDKLoginCallBack", "登陆取消:"+msg);
                        
                        break;

                    case 7:
                        
                        Log.e("LTBaseSDKLoginCallBack", "登陆超时:"+msg);
                        
                        break;
                }
            }

            //切换账号接口
            @Override
            public void LTBaseSDKSwitchLoginCallBack(int code, String s, LTGameUserData ltGameUserData) {
                // A successful switch reports game progress 4, then reuses LTBaseSDKLoginCallBack
                // with the same code and data. A switched account therefore takes the same path as
                // a normal login, normally the relogin branch because a game view exists.
                switch (code) {
                case 4:
                        Log.i(GameView.TAG, "Switch login success");
                        SendGameProcess(4);
                        LTBaseSDKLoginCallBack(code, s, ltGameUserData);
                    break;
                default:
                    Log.e(GameView.TAG, "Switch login fail");
                    break;
                }
            }

            //支付接口
            @Override
            public void LTBaseSDKPayCallBack(int code, String pbid, String orderID) {

                // Pay results (11, 16, 12, 13) are only logged here; no message goes to the game
                // from this callback.
                switch (code) {
                    case 11:

                        Log.i("LTBaseSDKPayCallBack", "支付成功: code == "+code+" , pbid = "+pbid+" orderID = "+orderID);
                        break;

                    case 16:

                        Log.e("LTBaseSDKPayCallBack", "支付结果未知（下单成功）: code == "+code+" , pbid = "+pbid+" orderID = "+orderID);

                        break;

                    case 12:

                        Log.e("LTBaseSDKPayCallBack", "支付失败: code == "+code+" , pbid = "+pbid+" orderID = "+orderID);

                        break;

                    case 13:

                        Log.e("LTBaseSDKPayCallBack", "支付取消: code == "+code+" , pbid = "+pbid+" orderID = "+orderID);
                        break;
                }

            }

            //账户注销接口
            @Override
            public void LTBaseSDKLogoutCallBack(int code, String msg) {
                Log.i(GameView.TAG, "LTBaseSDKLogoutCallBack"+code+" "+msg);
                // On code 9, sRelogin is forced to 6 before sendLogoutGame posts it, so any value
                // stored by LogoutGame is overwritten.
                switch (code) {
                    case 9:
                        Log.i("LTBaseSDKLogoutCallBack", "退出账户成功:"+msg);
                        sRelogin = 6;
                        Log.i(GameView.TAG, "LTBaseSDKLogoutCallBack switch");
                        sendLogoutGame();
                        break;

                    case 10:
                        Log.e("LTBaseSDKLogoutCallBack", "退出账户失败:"+msg);
                        break;
                }

            }

            //退出游戏接口
            @Override
            public void LTBaseSDKExitgameCallBack(int code, String msg) {
                // Code 14 closes the app through ExitApp; this is where the exit that Exit started
                // actually finishes. Code 15 clears sOnKeyDownExit so a later Exit call can try
                // again.
                switch (code)
                {
                    case 14:
                        Log.i("LTBaseSDKEgCallBack", "退出游戏成功:"+msg);
                        mContext.ExitApp();
                        break;
                        
                    case 15:
                        sOnKeyDownExit = false;
                        Log.e("LTBaseSDKEgCallBack", "退出游戏失败:"+msg);
                        break;  
                }

            }
        });

        // Sent right after LTBaseSDKInit is called, without waiting for the init callback; the
        // role values come from ModMudEngine at this moment.
        SendCustomGameInfoLog("Game_Start" ,"启动游戏","");
        LTBaseSDK.getInstance(mContext).LTBaseSetAgreementListener(new LTBaseUserAgreementListener() {
            @Override
            public void UserAgreementOpen() {
                Log.e("UserAgreementOpen", "打开隐私协议");
            }

            @Override
            public void UserAgreementResult(boolean isAgree, JSONObject agreeDetails) {
                Log.e("UserAgreementResult", " UserAgreementResult isAgree:"+isAgree + "  agreeDetails:"+agreeDetails);
            }
        });
        // The ad listener is set before initAdmob is called, so the initialization-finished event
        // already has a listener to reach. Each event is posted as ADMOB_CALLBACK with a fixed
        // string in obj, "100" through "107" in the order of the methods below; for example,
        // onAdLoaded posts "106".
        LTAdsAdmob.getInstance().setmLTAdsAdmobInterstitialListener(new LTAdsAdmobInterstitialListener() {
            @Override
            public void onInitializationFinished() {
                Log.i(GameView.TAG, "广告初始化成功");
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "100";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(String error) {
                Log.i(GameView.TAG, "广告展示失败");
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "101";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.i(GameView.TAG, "广告展示完成");
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "102";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.i(GameView.TAG, "广告关闭");
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "103";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onAdNoLoaded() {
                Log.i(GameView.TAG, "广告未加载");
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "104";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onAdFailedToLoad(String error) {
                Log.i(GameView.TAG, "广告加载失败"+error);
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "105";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onAdLoaded() {
                Log.i(GameView.TAG, "广告加载完成");
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "106";
                MainActivity.sHandlerMain.sendMessage(message);
            }

            @Override
            public void onUserEarnedReward(int amount, String type) {
                Log.i(GameView.TAG, "广告收益"+amount+"#"+type);
                Message message = new Message();
                message.what = MainActivity.ADMOB_CALLBACK;
                message.obj = "107";
                MainActivity.sHandlerMain.sendMessage(message);
            }
        });
        LTAdsAdmob.getInstance().initAdmob(mContext);
    }

    public void sendMsg(){
        Message msg = new Message();
        msg.what = MainActivity.MSG_LAUNCH;
        MainActivity.sHandlerMain.sendMessage(msg);
    }
    
    private void sendMsgRequestPermission(){
    }

    /**
     * Checks the flag on the static MainActivity.mSDK instance, not on this object. Before init
     * succeeds it only logs; the request is neither queued nor retried.
     */
    public void PlatformLogin() {
        if( MainActivity.mSDK.mSDKInitFinished == true)
        {

            LTBaseSDK.getInstance(mContext).LTBaseSDKShowLoginView();


        }else
        {
            Log.e(GameView.TAG, "mSDK initialization is not finished!");
        }
    }

    //上传角色信息接口
    public void PlatformRoleInfo(TreeMap<String, String> roleinfoMap) {
        LTRoleInfo RoleInfo = new LTRoleInfo();
        try {
            RoleInfo.setSendtype(roleinfoMap.get("sendtype"));

            RoleInfo.setPlayerid(roleinfoMap.get("playerid"));

            RoleInfo.setRoleName(roleinfoMap.get("rolename"));

            RoleInfo.setRolelevel(roleinfoMap.get("rolelevel"));

            RoleInfo.setViplevel(roleinfoMap.get("viplevel"));

            RoleInfo.setServerid(roleinfoMap.get("serverid"));

            RoleInfo.setServername(roleinfoMap.get("servername"));

            RoleInfo.setLaborunion(roleinfoMap.get("laborunion"));

            // Both timestamps are parsed as int and reduced by 28800 before being sent, for
            // example "1700028800" becomes "1700000000". Values beyond the int range make parseInt
            // throw, which skips the upload.
            RoleInfo.setRoleCreateTime(String.valueOf(Integer.parseInt(roleinfoMap.get("roleCreateTime"))-28800));

            RoleInfo.setRoleLevelMTime(String.valueOf(Integer.parseInt(roleinfoMap.get("roleLevelMTime"))-28800));

            LTBaseSDK.getInstance(mContext).LTBaseSDKRoleInfo(RoleInfo);
        }
        catch(Exception e)
        {

        }
    }

    //应用内支付接口
    public void PlatformPay(TreeMap<String, String> payinfoMap) {
    
        Log.e("PlatformPay", "");
        String productId  = payinfoMap.get("productId");
        String productName = payinfoMap.get("productName");
        String productDesc =  payinfoMap.get("productDesc");
        String priceStr = payinfoMap.get("price");
        // The price must be present and numeric; otherwise Double.parseDouble throws, and nothing
        // here catches it.
        double price = Double.parseDouble(priceStr);
        String buyNum = payinfoMap.get("buyNum");
        String currency = payinfoMap.get("currency");
        String roleLevel = payinfoMap.get("roleLevel");
        String vipLevel = payinfoMap.get("vipLevel");
        String extension = payinfoMap.get("extension");
        // The cast truncates toward zero, so "6.99" is sent as "6" and "0.5" as "0".
        int intprice = (int)price;
        String strprice = String.valueOf(intprice);
        Log.i(GameView.TAG, "|productId:"+productId+"|productName:"+productName+"|productDesc:"+productDesc+"|price:"+strprice+"|buyNum:"+buyNum+"|currency:"+currency+"|roleLevel:"+roleLevel+"|vipLevel:"+vipLevel+"|extension:"+extension);
        LTProduct ltproduct = new LTProduct();
        ltproduct.setProductId(productId);
        ltproduct.setPrice(strprice);
        ltproduct.setCurrencyType("2");
        ltproduct.setProductName(productName);
        ltproduct.setBuyNum(buyNum);
        ltproduct.setProductDesc(productDesc);
        ltproduct.setCurrency(currency);
        ltproduct.setRolelevel(roleLevel);
        ltproduct.setViplevel(vipLevel);
        ltproduct.setExtension(extension);
        LTBaseSDK.getInstance(mContext).LTBaseSDKPay(ltproduct);
    }

    //设置loading结束状态
    public void setResReady(boolean isResReady) {
        Log.i(GameView.TAG,isResReady?"status true":"status false");
        MsdkProxy.isResReady = isResReady;
    }

    /**
     * The picture downloader is shut down whether or not the exit goes ahead. It returns true only
     * when resources are ready: the SDK exit flow has started, and the app closes later in the
     * exit callback. It returns false without contacting the SDK.
     */
    public boolean Exit() {
    
        mPicDownloader.shutdown();
        Log.i(GameView.TAG,isResReady?"isResReady true":"isResReady false");
        if(isResReady)
        {
            LTBaseSDK.getInstance(mContext).LTBaseSDKExitGame();
            sOnKeyDownExit = true;
            return true;
        }
        else
        {
        
            return false;
        
        }
        
         
    }
    
    //切换账号接口
    public void SwitchAccount(){
        // The result arrives in LTBaseSDKSwitchLoginCallBack, not as a return value.
        LTBaseSDK.getInstance(mContext).LTBaseSDKSwitchAccount();
    }

    public MainActivity GetActivity() {
        return mContext;
    }

    public void BreakPointFunction(String key, String value) {
    }

    public static void BreakPointFunctionTwo(Activity ctx, String key, String value) {
    }

    /**
     * Like the other lifecycle methods that follow, this passes the Activity callback unchanged to
     * the SDK instance obtained for mContext.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        LTBaseSDK.getInstance(mContext).onActivityResult(requestCode,resultCode,data);
    }

    public void onStart(){
        LTBaseSDK.getInstance(mContext).onStart();
    }

    public void onStop(){
        LTBaseSDK.getInstance(mContext).onStop();
    }

    public void onRestart(){
        LTBaseSDK.getInstance(mContext).onRestart();
    }

    public void onNewIntent(Intent intent){
        LTBaseSDK.getInstance(mContext).onNewIntent(intent);
    }

    /**
     * Does not log in. It reports error code 0 through MsdkCallback, and only when Init has
     * created that callback.
     */
    public void LoginGame() {

        if( mCallback != null ) {
            mCallback.SendErrorMsg( 0 );
        }
    }

    /**
     * First-login path. The map always sends an empty userName and repeats mUserId as gameUserId,
     * and TreeMap keeps the keys sorted. Login data on the activity is cleared and the map is
     * posted as message 16711920.
     */
    public void OnLoginGame() {
        TreeMap<String, String> infoMap = new TreeMap<String,String>();
        infoMap.put("accessToken",mAccessToken);
        infoMap.put("userName","");
        infoMap.put("userId",mUserId);
        infoMap.put("gameUserId",mUserId);

        String DeviceInfo=GetActivity().getDeviceInfo();
        Log.i(GameView.TAG, "MsdkProxy. DeviceInfo:" + DeviceInfo);
        infoMap.put("deviceInfo", DeviceInfo);

        Log.i(GameView.TAG, "MsdkProxy. loginGame: accessToken=***, userName="+mUserName+", userId="+mUserId+", nickName="+mNickName+", gameUserId="+mUserId);
        mContext.setLoginData(null);
        Message msg = new Message();
        msg.what = 16711920;
        msg.obj = infoMap;

        MainActivity.sHandlerMain.sendMessage(msg);

    }
    
    /**
     * Calls yunvaSdkLogout on the activity, starts the SDK logout and remembers relogin. The game
     * is only told once LTBaseSDKLogoutCallBack reports code 9 and calls sendLogoutGame.
     */
    public void LogoutGame(int relogin) {
        Log.i(GameView.TAG, "MsdkProxy.LogoutGame()");

        mContext.yunvaSdkLogout();
        LTBaseSDK.getInstance(mContext).LTBaseSDKLogout();
        sRelogin = relogin;

    }

    /**
     * Posts sRelogin as an Integer in obj, then clears it to 0 so a later logout does not reuse
     * the old value.
     */
    public void sendLogoutGame() {
        Log.i(GameView.TAG, "MsdkProxy.sendLogoutGame()");

        Message msg = new Message();
        msg.what = MainActivity.MSG_SDK_LOGOUT_SUCCESS;
        msg.obj = sRelogin;
        MainActivity.sHandlerMain.sendMessage(msg);

        sRelogin = 0;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        LTBaseSDK.getInstance(mContext).onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void attachBaseContext(Context newBase){
        LTBaseSDK.getInstance(mContext).attachBaseContext(newBase);
    }

    public void onBackPressed(){
        LTBaseSDK.getInstance(mContext).onBackPressed();
    }

    public void onSaveInstanceState(Bundle outState){
        LTBaseSDK.getInstance(mContext).onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig){
        Log.i(GameView.TAG, "MsdkProxy onConfigurationChanged invoked");
        LTBaseSDK.getInstance(mContext).onConfigurationChanged(newConfig);
    }

    public void BuyStone(int iRealStoneNum, String sPayID, int iBuyType) {
        Log.i(GameView.TAG, "MsdkProxy buystone " + iRealStoneNum);
    }

    public void onPause() {
        LTBaseSDK.getInstance(mContext).onPause();
    }
    /**
     * Re-registers the extension listener on every resume, after forwarding onResume. The
     * channel-extend results will only arrive once the activity has resumed at least once.
     */
    public void onResume() {
        LTBaseSDK.getInstance(mContext).onResume();

        LTBaseSDK.getInstance(mContext).LTBaseSDKSetExtendListener(mLTBaseExtendListener);
    }
    public void onDestroy() {
        LTBaseSDK.getInstance(mContext).onDestroy();
    }

    /**
     * Returns the integer meta-data "LTGameID" as a string, or "" if it is missing or the lookup
     * throws.
     */
    public String getGameId() {

        String channelId = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            int ichannleid = appInfo.metaData.getInt("LTGameID");
            channelId = String.valueOf(ichannleid);
        } catch (Exception e) {

        }
        return channelId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getCurChannel() {
        String channel = LTBaseSDK.getInstance(mContext).getsnId();
        return (channel == null) ? "" : channel;
    }

    /**
     * Joins the two ids with an underscore, for example "123" and "45" give "123_45"; if both
     * lookups come back empty the result is "_".
     */
    public String getCfgChannel() {
        return getGameId() + "_" + getCurChannel();
    }

    public void showShowWindowManager(boolean isVisible) {
    }

    //发送游戏进度接口
    public void SendGameProcess(int proc) {
        Log.i(GameView.TAG, "Msdkproxy SendGameProcess" + proc);

        LTBaseSDK.getInstance(mContext).LTBaseSendGameProcess(proc);
    }

    //打开活动详情接口
    public void OpenSDKActivity(String id){
        Log.i(GameView.TAG, "Msdkproxy OpenSDKActivity" + id);
        String RoleId = String.valueOf(ModMudEngine.getRoleInfoId());
        String roleVipLevel =  String.valueOf(ModMudEngine.getRoleInfoVip());
        LTBaseSDK.getInstance(mContext).LTBaseOpenAvtivtyDetils(id, RoleId, roleVipLevel, new LTBaseSDKActivityDetilsListener() {
            @Override
            public void LTBaseSDKActivityDetilsStart(String s) {
                Log.i(GameView.TAG, "open sdk activity   id:" + s);
            }

            @Override
            public void LTBaseSDKActivityDetilsClose(String s, String s1) {
                Log.i(GameView.TAG, "close sdk activity   id " + s);
            }

            @Override
            public void LTBaseSDKNoActivityDetils(String s) {
                Log.i(GameView.TAG, "sdk activity is not exist! id:" + s);
            }
        });
    }

    public String getMacAddress() {
        return LTGamePhoneState.getInstance().getMacAddress(mContext);
    }


    /**
     * Restart path used when a game view already exists. It builds the same map as OnLoginGame but
     * stores it on the activity instead of clearing it, then posts MSG_RESTART_APP with arg1 0 and
     * no map in the message.
     */
    public void OnReloginGame() {

        TreeMap<String, String> infoMap = new TreeMap<String,String>();
        infoMap.put("accessToken",mAccessToken);
        infoMap.put("userName","");
        infoMap.put("userId",mUserId);
        infoMap.put("gameUserId",mUserId);

        String DeviceInfo=GetActivity().getDeviceInfo();
        Log.i(GameView.TAG, "MsdkProxy. DeviceInfo:" + DeviceInfo);
        infoMap.put("deviceInfo", DeviceInfo);

        Log.i(GameView.TAG, "MsdkProxy. reloginGame: accessToken=***, userName="+mUserName+", userId="+mUserId+", nickName="+mNickName+", gameUserId="+mUserId);

        mContext.setLoginData(infoMap);
        Message msg = new Message();
        msg.what = MainActivity.MSG_RESTART_APP;
        msg.arg1 = 0;

        MainActivity.sHandlerMain.sendMessage(msg);
        
    }

    public void showUserCenter(){
        LTBaseSDK.getInstance(mContext).LTBaseSDKShowUserCenter();
    }

    /**
     * arg1 is 1 only for the exact string "oppo_true" and 0 for any other text. A null argument
     * throws NullPointerException.
     */
    public void setIsOppoGameCenter(String isOppoGameCenter){
        Message msg = new Message();
        msg.what = MainActivity.MSG_OPPO_GAME_CENTER;
        msg.arg1 = isOppoGameCenter.equals("oppo_true")?1:0;
        MainActivity.sHandlerMain.sendMessage(msg);
    }

    public boolean TryLastLogin() {
       return false;
    }

    //打开玩家反馈接口
    public void OpenFeedBack(){
        LTBaseSDK.getInstance(mContext).LTBaseSDKFeedback();
    }


    //发送游戏日志接口
    public void SendGameInfoLog(String classifiedId ,String classifiedName ,HashMap<String, Object> info){
        Log.i(GameView.TAG,String.format("LTBaseSDKSendGameInfoLog %s %s %s",classifiedId,classifiedName,info));
        LTBaseSDK.getInstance(mContext).LTBaseSDKSendGameInfoLog(classifiedId,classifiedName,info);
    }


    /**
     * Wraps the action in a map with the current role values from ModMudEngine and fixed
     * classification fields, then sends it as category "1003"/"role-act" through SendGameInfoLog.
     */
    public void SendCustomGameInfoLog(String actId , String actName , String detail){
        int actLvl = ModMudEngine.getRoleInfoId();
        int roleVipLvl = ModMudEngine.getRoleInfoVip();

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("roleLevel", actLvl);
        maps.put("roleVipLevel", roleVipLvl);
        maps.put("classifiedId", "10030001");
        maps.put("classifiedName", "自定义事件");
        maps.put("actId", actId);
        maps.put("actName", actName);
        maps.put("detail",detail);

        SendGameInfoLog("1003","role-act",maps);
    }

    //打开渠道webview接口
    public void OpenWebview(String url){
        Log.i(GameView.TAG, "LTBaseSDKOpenWebview: "+ url);
        LTBaseSDK.getInstance(mContext).LTBaseSDKOpenWebview(url);
    }

    //打开tapjoy广告
    public void ShowTapjoyAD(String adId){
        Log.i(GameView.TAG, "LTBaseToTabJoyAd: "+ adId);
        LTBaseSDK.getInstance(mContext).LTBaseToTabJoyAd(adId);
    }

    //发送分析数据上报接口
    public void SDKSendAnalyticsInfoLog(String moduleId ,HashMap<String, Object> analyticsInfo){
        Log.i(GameView.TAG,String.format("SDKSendAnalyticsInfoLog %s %s",moduleId,analyticsInfo));
        LTBaseSDK.getInstance(mContext).LTBaseSDKSendAnalyticsInfoLog(moduleId,analyticsInfo);
    }

    public void SDKLoadAndShowInterstitialAd(String adId ,String userId ,String extend){
        LTAdsAdmob.getInstance().LTLoadAndShowInterstitialAd(mContext,adId,userId,extend);
    }

    //服务端请求获取serviceCode接口
    public String GetServiceCode(){
        return LTBaseSDK.getInstance(mContext).LTBaseSDKgetServicecode();
    }

    //获取登录方式的开关值
    public boolean GetSwitchAccountEnable() {return LTBaseSDK.getInstance(mContext).isLogoutEnable();}

    //获取SDK配置编号
    public String GetServiceId(){return LTBaseSDK.getInstance(mContext).getServiceId();};

    //获取渠道编号
    public  String GetChannelId(){return  LTBaseSDK.getInstance(mContext).getChannelId();};

    //标记当前登录方式
    public  String GetSDKLoginType(){
        return  mLoginType;
    }

    //打开用户协议
    public void OpenUserAgreementUI(){
        LTBaseSDK.getInstance(mContext).LTBaseOpenAgreement();
    }

    /**
     * OnComplete may be called several times for one request, once per notice in the returned
     * array. OnError gets "" when no notice is set up, or the SDK failure code as text.
     */
    public interface GetAnnounceListener {

        void OnComplete(String content);

        void OnError(String msg);
    }


    private static final int ANNOUNCE_SUCCESS = 0;
    private static final int ANNOUNCE_ERROR_NOMESSAGE = 1;
    private static final int ANNOUNCE_ERROR_WRONG_TIME = 2;
    private static final int ANNOUNCE_ERROR_MISMATCH_VERSION = 3;

    //登陆公告
    public static final String ANNOUNCE_TYPE_LOGIN = "0";
    //自定义公告
    public static final String ANNOUNCE_TYPE_CUSTOME = "1";
    //H5公告
    public static final String ANNOUNCE_TYPE_CUSTOME_H5 = "2";
    //注册公告
    public static final String ANNOUNCE_TYPE_REGIST = "3";
    //专栏类型公告
    public static final String ANNOUNCE_TYPE_COLUMN = "4";

    /**
     * Opens the SDK login notice at once, then queues the notice query on AFTER_INIT. The query
     * runs immediately if init has already succeeded, otherwise when the init callback fires.
     */
    public void GetAnnounce(String announceType, final GetAnnounceListener listener) {
        LTBaseSDK.getInstance(mContext).LTBaseOpenLoginNotice();
        //保证是SDKinit成功之后
        SDKEventCallBack callBack = new SDKEventCallBack() {
            @Override
            public void Do() {
                // The notice type sent is ANNOUNCE_TYPE_LOGIN parsed to 0.
                LTBaseSDK.getInstance(mContext).LTBaseSDKGetGameNotice(Integer.parseInt(ANNOUNCE_TYPE_LOGIN), new LTBaseGameNoticeListener() {

                    @Override
                    public void getNoticeSuccess(int code, int dataSize, String data) {
                        Log.i(GameView.TAG, " getNoticeSuccess code = " + code + " dataSize = " + dataSize + " data = " + data);
                        // A zero dataSize counts as an error with an empty message. A JSON parse
                        // error is only printed, so the listener may get neither callback, or only
                        // the notices read before the bad element.
                        if (dataSize == 0) {
                            Log.i(GameView.TAG, "getNoticeSuccess not configured announcement information");
                            listener.OnError("");
                        } else {
                            try {
                                JSONArray json = new JSONArray(data);
                                for (int i = 0; i < json.length(); i++) {
                                    String noticeContent = json.getJSONObject(i).getString("noticeContent");
                                    listener.OnComplete(noticeContent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void getNoticeFail(int code) {
                        Log.i(GameView.TAG, " getNoticeFail code = " + code);
                        listener.OnError("" + code);
                    }
                });
            }
        };

        RegistSDKEvent(SDKEvent.AFTER_INIT, callBack);
    }

    /**
     * Callers must be ready to receive neither callback when the returned JSON is unusable.
     */
    public interface GetCdnPathListListener {
        /*
         * pathArr:按逗号分隔的资源路径
         */
        void OnComplete(String[] pathArr);

        void OnError(String msg);
    }

    /**
     * Deferred until SDK init the same way as GetAnnounce. On success, the comma-separated
     * "domainList" string is split, so "a.com,b.com" gives ["a.com","b.com"]. A missing key is
     * only printed and neither listener method is called.
     */
    public void AttemptGetUpdateCDNPathList(final GetCdnPathListListener listener) {
        //保证是SDKinit成功之后
        SDKEventCallBack callBack = new SDKEventCallBack() {
            @Override
            public void Do() {
                LTBaseSDK.getInstance(mContext).LTBaseSDKgetUpdateCDNPath(new LTBaseUpdatePCDNPathListener() {
                    @Override
                    public void getPathSuccess(JSONObject Path) {
                        Log.i(GameView.TAG," AttemptGetUpdateCDNPathList getPathSuccess cdnPath = " + Path.toString());
                        try {
                            String versionPath = Path.getString("domainList");
                            String[] pathArr = versionPath.split(",");

                            listener.OnComplete(pathArr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getPathFail(int code) {
                        Log.e(GameView.TAG," AttemptGetUpdateCDNPathList getPathFail code = " + code);
                        //错误处理
                        listener.OnError("AttemptGetUpdateCDNPathList getPathFail "+code);
                    }
                });
            }
        };
        RegistSDKEvent(SDKEvent.AFTER_INIT, callBack);
    }

    public void getCurrencySymbol(Map<String, String> currencyMap) {

    }

    /**
     * Same as the three-argument form, with "unknown" as the debug tag.
     */
    public static void RegistSDKEvent(SDKEvent sdkEvent , SDKEventCallBack callback) {
        RegistSDKEvent(sdkEvent, callback, "unknown");
    }

    /**
     * If the event has not fired yet, the callback is queued in order. Otherwise Do runs right
     * away on the caller's thread before this method returns. Registering the same callback twice
     * queues it twice.
     */
    public static void RegistSDKEvent(SDKEvent sdkEvent , SDKEventCallBack callback, String debug) {
        SDKEventNode sdkEventNode = sdkEventNodeMap.get(sdkEvent);
        if (sdkEventNode == null)
        {
            sdkEventNode = new SDKEventNode();
            sdkEventNodeMap.put(sdkEvent , sdkEventNode);
        }
        if (sdkEventNode.Trigged == false)
        {
            sdkEventNode.queue.offer(callback);
            Log.i(GameView.TAG, "RegistSDKEvent " + sdkEvent.name() +"tag:"+debug +" callback id:" + callback.hashCode());
        }
        else
        {
            callback.Do();

            Log.i(GameView.TAG, "Try RegistSDKEvent " + sdkEvent +", Do it right now");
        }
    }

    /**
     * Marks the event as fired, then runs and removes queued callbacks in FIFO order until the
     * queue is empty. Registrations after this point run immediately. Nothing shown resets
     * Trigged, so an event fires at most once per node.
     */
    public static void HandleSDKEvent(SDKEvent sdkEvent) {

        SDKEventNode sdkEventNode = sdkEventNodeMap.get(sdkEvent);
        if (sdkEventNode == null)
        {
            sdkEventNode = new SDKEventNode();
            sdkEventNodeMap.put(sdkEvent , sdkEventNode);
        }
        sdkEventNode.Trigged = true;

        while (sdkEventNode.queue.isEmpty() == false)
        {
            SDKEventCallBack callBack = sdkEventNode.queue.poll();
            callBack.Do();
            Log.i(GameView.TAG, "Handle SDKEvent " + sdkEvent.name()+" callback id :"+callBack.hashCode());

        }
    }

    /** wemix签名 */
    public void SdkWemixSign(String nonce,String contractAddress,String amount,String column) {
        Log.i(GameView.TAG, "SdkWemixSign nonce: "+nonce +" constractAddress:"+contractAddress+" amount:"+amount);
        if(column.equals("")){
            LTBaseSDK.getInstance(mContext).LTBaseSDKChannelExtend("LTMethodName_WeMixSign", nonce, contractAddress, amount, null, null);
        }else {
            LTBaseSDK.getInstance(mContext).LTBaseSDKChannelExtend("LTMethodName_WeMixSign", nonce, contractAddress, amount, null, column);
        }
    }

    /** wemix签名 */
    public void SdkWemixSign(ArrayList<String> params) {
        Log.i(GameView.TAG, "SdkWemixSign nonce: "+params.get(0) +" constractAddress:"+params.get(1)+" amount:"+params.get(2) +" column:"+params.get(3));
        if(params.get(3).equals("")){
            LTBaseSDK.getInstance(mContext).LTBaseSDKChannelExtend("LTMethodName_WeMixSign", params.get(0), params.get(1), params.get(2), null, null);
        }else {
            LTBaseSDK.getInstance(mContext).LTBaseSDKChannelExtend("LTMethodName_WeMixSign", params.get(0), params.get(1), params.get(2), null, params.get(3));
        }
    }

    /** wemix账号绑定信息下发*/
    public void SdkWemixCheckBind(){
        Log.i(GameView.TAG, "SdkWemixCheckBind ");
        LTBaseSDK.getInstance(mContext).LTBaseSDKChannelExtend("LTMethodName_CheckBindWemix");
    }

    /** wemix账号绑定 */
    public void SdkWemixBind() {
        Log.i(GameView.TAG, "SdkWemixBind ");
        LTBaseSDK.getInstance(mContext).LTBaseSDKChannelExtend("LTMethodName_BindWemix");
    }

    /** 礼包码兑换接口 */
    public void GiftCodeExchange(String giftCode){
        // Both outcomes are posted to the main handler. Success carries no payload, and failure
        // carries the SDK error code as an Integer in obj.
        LTBaseSDK.getInstance(mContext).LTBaseSDKGiftCodeExchange(giftCode, "", "", new LTBaseGiftCodeListener() {
            /** 礼包码兑换成功 */
            @Override
            public void GiftCodeSuccess(String s, String s1) {
                Log.i(GameView.TAG, " 礼包码 兑换成功 giftCode " + s +" extendParams:"+s1);
                Message msg = new Message();
                msg.what = MainActivity.GIFTCODE_EXCHANGE_SUCCESS;
                MainActivity.sHandlerMain.sendMessage(msg);
            }

            /** 礼包码兑换失败 */
            @Override
            public void GiftCodeFail(int i, String s) {
                // i : 错误码
                // s ：错误信息描述
                Log.i(GameView.TAG, " 礼包码  兑换失败code =  " + i +" extendParams:"+s);
                Message msg = new Message();
                msg.what = MainActivity.GIFTCODE_EXCHANGE_FAIL;
                msg.obj = i;
                MainActivity.sHandlerMain.sendMessage(msg);
            }
        });
    }

    /**
     * Each call starts a new thread. The try only covers creating and starting that thread, so
     * exceptions thrown inside unzipObbFile are not caught here.
     */
    public void unzipFile(final String zipFile, final String dstDir) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mObbDownloader.unzipObbFile(zipFile, dstDir);
                }
            }).start();
        } catch (Exception e) {

        }
    }

    /**
     * Logs a role break point and then hands all three paths to the downloader created in Init.
     */
    public void downloadAndUnzip(String url, String savePath, String unzipPath) {
        MainActivity.onRoleBreakPoint("Game_Download_And_Unzip", "");
        mObbDownloader.execute(url, savePath, unzipPath);
    }

    public void unzipGoogleObb(String obbPath, String dstDir) {
        MainActivity.onRoleBreakPoint("Game_Unzip_Google_Obb", "");
        mObbDownloader.UnzipGoogleObb(obbPath, dstDir);
    }

    /**
     * Do runs on whichever thread triggers it: the caller's thread in RegistSDKEvent after the
     * event has fired, or the thread that delivers the SDK init callback.
     */
    public interface SDKEventCallBack {
        void Do();
    }
}
