/*
 * Base class that each channel adapter extends to plug a channel into the SDK. Payment parsing and
 * charging, login, logout, float-frame display, account switching, user center, init and the
 * activity lifecycle callbacks are abstract, so every subclass must provide them. The remaining
 * hooks have default bodies that log and return false, null or nothing, so a subclass overrides
 * only what its channel supports. The pre-download query, pre-download stream-begin and forum-page
 * init defaults answer their callback or listener at once with a failure result, so callers still
 * receive a reply.
 */
package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseAccountBindListener;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class LTChannelsBaseInterface {
    /**
     * Type codes meant for the type argument of callBackGame; the default callBackGame only writes
     * them to the log.
     */
    public static final int CALLBACK_GAME_TYPE_INIT = 0;
    public static final int CALLBACK_GAME_TYPE_LOGIN = 1;
    public static final int CALLBACK_GAME_TYPE_PAY = 2;
    public static final int CALLBACK_GAME_TYPE_LOGOUT = 3;
    public static final int CALLBACK_GAME_TYPE_SWITTCH_ACCOUNT = 4;

    /**
     * 渠道验证完成
     */
    public void LoginVerifySuccess(){
        Logs.i("LTBaseSDKLog", " LoginVerifySuccess");
    }

    /**
     * Defaults to false, so pre-download counts as unsupported unless a subclass overrides this.
     */
    public boolean getPreDownloadIsSupport(){
        Logs.i("LTBaseSDKLog", " getPreDownloadIsSupport  return flase ");
        return false;
    }

    public void submitPreDownloadUpdateResult(int resultCode, String msg){

    }

    /**
     * 获取渠道支付数据
     */
    public JSONObject getPayChannelsData(){
        return null;
    }

    /**
     * Both arguments are ignored. If a pre-download callback is registered on the shared data
     * collector, it gets a failed query with a null list; with no callback registered, nothing
     * happens.
     */
    public void getPreDownloadQueryList(String resData, String url){
        if (LTBaseDataCollector.getInstance().getPreDownloadCallBack() != null){
            LTBaseDataCollector.getInstance().getPreDownloadCallBack().LTPreDownloadQueryList(false,null);
        }
    }

    /**
     * resInput is ignored; a registered pre-download callback is told the stream began, with all
     * three values null.
     */
    public void openPreDownloadInputStream_begin(Uri resInput){
       if (LTBaseDataCollector.getInstance().getPreDownloadCallBack() != null){
            LTBaseDataCollector.getInstance().getPreDownloadCallBack().LTPreDownloadInputStreamBegin(null,null,null);
        }
    }
    public void openPreDownloadInputStream_end(){

    }

    public void setPushStatus(boolean isOpenPush){
        Logs.i("LTBaseSDKLog", " setPushStatus status = "+isOpenPush );
    }

    /**
     * Always false by default, because the default setPushStatus only logs and stores nothing.
     */
    public boolean getPushStatus(){
        return false;
    }

    /**
     * Default only logs the type code and result; nothing is forwarded to the game.
     */
    public void callBackGame(int type,boolean result){
        Logs.i("LTBaseSDKLog", " callBackGame type = "+type +" isSuccess = "+result );
    }

    //------------------------------------------------- 龙途使用功能 开始-------------------------------------------------

    /**
     * 渠道 解析支付数据
     *该接口必须实现
     * @param data 支付数据 JSONObject
     * @return 解析是否成功
     */
    public abstract boolean Analysis_ChargrInfo(JSONObject data);

    /**
     * 渠道 充值
     * 该接口必须实现
     * 传递错误 返回false
     */
    public abstract boolean Pay();

    /**
     * 用户登录
     * 该接口必须实现
     * 传递错误 返回false
     */
    public abstract boolean Login();


    /**
     * 渠道 登出回调
     * 该接口必须实现
     */
    public abstract void logout();

    /**
     * 渠道 展示SDK所有标记
     * 该接口必须实现
     */
    public abstract void ShowFloatFrame();

    /**
     * 渠道 关闭所有标记
     * 该接口必须实现
     */
    public abstract void CloseFloatFrame();

    /**
    * 渠道 切换账号
    * 该接口必须实现
    */
    public abstract void SwitchAccount();

    /**
     * These three capability flags have no default, so each channel must state whether logout,
     * account switching and the user center are available.
     */
    public abstract boolean isLogoutEnable();

    public abstract boolean isSwitchAccountEnable();

    public abstract boolean isUserCenterEnable();

    /**
     * 渠道 打开用户中心
     * 该接口必须实现
     */
    public abstract void Goto_UserCenter();

//------------------------------------------------- 龙途使用功能 结束-------------------------------------------------
//------------------------------------------------- 龙途初始化功能 开始-------------------------------------------------

    /**
     * 龙途 渠道初始化
     * 该接口必须实现
     */
    public abstract void Init();

//------------------------------------------------- 龙途初始化功能 结束-------------------------------------------------

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void Destroyed();

    public abstract void onRestart();

    public void onCreate(Bundle paramBundle) {
        Logs.i("LTBaseSDKLog", "onCreate ");
    }

    /**
     * False by default.
     */
    public boolean Action_Pause() {
        return false;
    }

    public void onNewIntent(Intent intent) {
        Logs.i("LTBaseSDKLog", "onNewIntent()");
    }

    public void GoSnsShare(int thirdType,String shareTitle, String shareContent,String shareLocalImgPath,String shareNetUrl ) {
        Logs.i("LTBaseSDKLog", "GoSnsShare, "+"thirdType == "+thirdType+", shareTitle == "+shareTitle+", shareContent == "+shareContent+", shareLocalImgPath == "+shareLocalImgPath+", shareNetUrl == "+shareNetUrl );
    }

    public abstract void onConfigurationChanged(Configuration newConfig);

    public void sendRoleInfo( int type,String serverid,String rolename, String roleid) {
        Logs.i("LTBaseSDKLog", "sendRoleInfo, "+"type == "+type+", serverid == "+serverid+", rolename == "+ rolename +", roleid == "+roleid);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i("LTBaseSDKLog", " onActivityResult requestCode ="+requestCode+",resultCode = "+resultCode+",data = "+data);
    }

    /**
     * One of three Channel_Extend overloads; which one runs depends on the argument types at the
     * call site. Without an override it returns null.
     */
    public String Channel_Extend(String...data){
        Logs.i("LTBaseSDKLog", " Channel_Extend data ="+data);
        return null;
    }

    /**
     * The map overload logs only the varargs array and returns null.
     */
    public String Channel_Extend(HashMap<String, Object> data,Object...obj){
        Logs.i("LTBaseSDKLog", " Channel_Extend data ="+obj);
        return null;
    }

    public void Channel_ReplaceOrder(){
        Logs.i("LTBaseSDKLog", " do Channel_ReplaceOrder " );
    }

    public void onSaveInstanceState(Bundle paramBundle){
        Logs.i("LTBaseSDKLog", " do onSaveInstanceState " );
    }

    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt){
        Logs.i("LTBaseSDKLog", " do onRequestPermissionsResult " );
    }

    /**
     * Default returns false and never invokes aListener, so a caller waiting on the listener gets
     * no reply unless a subclass overrides this.
     */
    public boolean ChannelsDispatcher(Activity activity, HashMap<String, Object> data, final LTDispatcherCallBack aListener){
        Logs.i("LTBaseSDKLog", " do ChannelsDispatcher " );
        return false;
    }

    /**
     * Default returns false without inspecting the key event.
     */
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent){
        Logs.i("LTBaseSDKLog", " do dispatchKeyEvent " );
        return false;
    }

    /**
     * Default returns false without inspecting the touch event.
     */
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent){
        Logs.i("LTBaseSDKLog", " do dispatchTouchEvent " );
        return false;
    }

    public void onBackPressed(){
        Logs.i("LTBaseSDKLog", " do onBackPressed " );
    }

    public void attachBaseContext(Context paramContext){
        Logs.i("LTBaseSDKLog", " do attachBaseContext " );
    }

    /**
     * False by default.
     */
    public boolean Exit(){
        return false;
    }
//-------------------  龙途功能扩展接口 ----------------------
    /**
     * 龙途SDK功能扩展接口
     * @param aFunName 扩展功能相关标识
     * @param params   功能所需的必要信息
     * @param aExtendListener  扩展功能 得到接口回调
     * @return  错误信息标识符
     */
    public String Channel_Extend(String aFunName,HashMap<String, Object> params,LTBaseExtendListener aExtendListener){
        // Chosen for calls passing a name, a map and an LTBaseExtendListener; the default never
        // calls the listener and returns null as the error identifier.
        Logs.i("LTBaseSDKLog", " Channel_Extend funName ="+aFunName);
        return null;
    }

    /**
     * False by default, so users are not treated as guests unless a subclass overrides this.
     */
    public boolean checkUserisgGuest(){
        Logs.i("LTBaseSDKLog", " LoginVerifySuccess");
        return false;
    }

    public void bindAccount(LTBaseAccountBindListener aBindListener){
        Logs.i("LTBaseSDKLog", " bindAccount");
    }


    /**
     * False by default.
     */
    public boolean openUserAgreement(){
        return false;
    }

    /**
     * False by default, so the forum page is reported as unavailable.
     */
    public boolean isForumPageEnable() {
        Logs.i("LTBaseSDKLog", " isForumPageEnable ");
        return false;
    }

    public void initForumPage(int orientation, LTBaseForumPageListener aForumPageListener) {
        Logs.i("LTBaseSDKLog", " initForumPage orientation:" + orientation);
        // A null listener is skipped; otherwise the listener is told init failed, with code -1 and
        // an empty message.
        if (aForumPageListener != null)
            aForumPageListener.onForumPageInit(false, -1,"");

    }

    public void openForumPage() {
        Logs.fi("LTBaseSDKLog", " openForumPage ");
    }

    public void checkScene(String sceneId) {
        Logs.fi("LTBaseSDKLog", " checkScene sceneId:" + sceneId);
    }

    public void openScene(String sceneId) {
        Logs.fi("LTBaseSDKLog", " openScene sceneId:" + sceneId);
    }

    /**
     * True by default; it is the only non-abstract boolean hook here that does not default to
     * false.
     */
    public boolean Channel_EnableMusic(){
        return true;
    }



}
