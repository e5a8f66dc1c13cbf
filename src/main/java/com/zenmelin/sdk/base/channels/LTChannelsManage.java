/*
 * Loads one third-party channel implementation by reflection and forwards the game's lifecycle,
 * payment, account, sharing, forum, push and pre-download calls to it. init asks a fixed info
 * class for a package name, class name and version suffix, and builds SDKVER from the suffix. For
 * the GW package it reports success at once and leaves the channel field null. For any other
 * package it instantiates the named class into the static channel field and calls its Init. Each
 * forwarding method checks that static field first and, when it is null, logs and returns a
 * fallback, so init must run before calls can reach a channel.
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

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseAccountBindListener;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 *   第三方渠道管理
 */
public class LTChannelsManage {


	private static final String TAG = "LTChannelsManage >> ";

	/**
	 * 实例
	 */
    private static volatile LTChannelsManage mCharging = null;

    /**
     * 接口
     */
    private static LTChannelsBaseInterface mCharging_Base = null;


    /**
     * 步骤
     */
    private int step = 0;



    /**
     *  单例
     */
    private LTChannelsManage(){}
	/**
	 * Double-checked locking: two threads can both see null on the first check, but only the first
	 * to take the class lock constructs. The volatile field makes the second check, and later
	 * readers, see the finished instance.
	 */
	public static LTChannelsManage getInstance() {
		if (mCharging == null) {
			synchronized (LTChannelsManage.class) {
				if (mCharging == null) {
					mCharging = new LTChannelsManage();
				}
			}
		}
		return mCharging;
	}

	    
	    /**
	     *  init the sdk
	     */
		public void init(){
			// Clearing the channel and progress marker first means a repeated init starts from "no
			// channel", so a failed reload leaves every forwarding method on its null branch.
			mCharging_Base = null;
            step = 0;
			try {
				Logs.i("LTBaseSDKLog","init_BaseClass"+"  init+++++++++++++++++++++++++++++");
				// Returns 1 only for the GW package; otherwise 0, possibly with mCharging_Base set
				// as a side effect.
				int isSucess = init_BaseClass();
                // The official flag is true exactly when no channel object was built. Each catch
                // branch below recomputes it because an exception skips this line.
                LTBaseDataCollector.isZenmeLinOfficial = !checkChanne();
				// GW builds succeed without a channel object. Otherwise the loaded channel's Init
				// is expected to report its own result, and with no object the failure code is 2.
				if (isSucess == 1)
				{
					//当前使用GW渠道包
					LTBaseUnionCallBack.InitSuccess();
					
				}else{
					if(mCharging_Base != null){
						mCharging_Base.Init();
					}else{
						LTBaseUnionCallBack.InitFail(2,"");
					}
				}
			} catch (ClassNotFoundException e) {
				 // step shows how far loading got. 1 means the info class itself is absent, so the
				 // build counts as having no channel and still succeeds. 2 means the info class
				 // loaded but the channel class named by it was missing, which fails.
				 Logs.i("LTBaseSDKLog", "init_BaseClass"+"  ClassNotFoundException, e = " + e.getMessage());
                LTBaseDataCollector.isZenmeLinOfficial = !checkChanne();
                if(step == 1) {
                    // The version is rebuilt from the base constant because init_BaseClass never
                    // reached its own SDKVER assignment.
                    LTBaseConstant.SDKVER = "2.3.6." + LTBaseConstant.GWSDKVER;
                    LTBaseUnionCallBack.InitSuccess();
                }else{
                    LTBaseUnionCallBack.InitFail(2,"");
                 }


			}
            catch (IllegalAccessException e) {
                // These exceptions escape from the newInstance calls in init_BaseClass, either on
                // the info class or on the channel class. In both cases the channel field is still
                // null, so the flag ends up true and init fails with code 2.
                LTBaseDataCollector.isZenmeLinOfficial = !checkChanne();
				Logs.i("LTBaseSDKLog", "init_BaseClass"+"  IllegalAccessException, e = " + e.getMessage());
				LTBaseUnionCallBack.InitFail(2,"");
			}
            catch (InstantiationException e) {
                LTBaseDataCollector.isZenmeLinOfficial = !checkChanne();
                Logs.i("LTBaseSDKLog", "init_BaseClass"+"  InstantiationException, e = " + e.getMessage());
				LTBaseUnionCallBack.InitFail(2,"");
			}
            
	    }

    /**
     * True only after a channel class was instantiated. The GW path and every failure leave it
     * false.
     */
    public boolean checkChanne(){
        return mCharging_Base != null;
    }

		/**
		 * 初始化渠道
		 * @throws IllegalAccessException
		 * @throws InstantiationException
		 * @throws ClassNotFoundException
		 * @return  1  //GW渠道；0 //其他情况
		 */
		public int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
            // Progress marker read by init's ClassNotFoundException handler: 1 before the info
            // class lookup, 2 once it resolves, 3 once the channel object exists.
            step = 1;
            Class<?> cls = Class.forName("com.zenmelin.android.channels.Info.LTBase_Channels_Info");
            step = 2;

			String packageName = null;
			String className = null;
			Method method_cn = null;
			Method method_pn = null;
			Method method_cv = null;
			try {
				// Each getter is invoked on a fresh info instance, so that class needs an
				// accessible no-arg constructor. Instantiation and access errors are not caught in
				// this block and leave the method for init to handle.
				method_pn = cls.getDeclaredMethod("getPackageName");
				method_cn = cls.getDeclaredMethod("getClassName");
				method_cv = cls.getDeclaredMethod("getChannelsVer");
				packageName = (String) method_pn.invoke(cls.newInstance());
				className = (String) method_cn.invoke(cls.newInstance());
				LTBaseConstant.SDKVER = "2.3.6." + (String) method_cv.invoke(cls.newInstance());
				Logs.i("LTBaseSDKLog", "init_BaseClass"+"  channels packageName = " + packageName + " ,className = " + className + " , SDKVER = " + LTBaseConstant.SDKVER);
				// Returning here skips the reflective instantiation below, so GW builds never set
				// mCharging_Base and every forwarded call takes its null branch.
				if(packageName != null && "com.zenmelin.android.channels.GW".equals(packageName)) {
					return 1;
				}
			} catch (SecurityException e) {
				Logs.i("LTBaseSDKLog", "init_BaseClass"+"  SecurityException e = " + e.getMessage());
			} catch (NoSuchMethodException e) {
                Logs.i("LTBaseSDKLog", "init_BaseClass"+"  NoSuchMethodException e = " + e.getMessage());
			} catch (IllegalArgumentException e) {
				Logs.i("LTBaseSDKLog", "init_BaseClass"+"  IllegalArgumentException e = " + e.getMessage());
			} catch (InvocationTargetException e) {
				Logs.i("LTBaseSDKLog", "init_BaseClass"+"  InvocationTargetException e = " + e.getMessage());
	        }

            // Both names must be non-empty. If getPackageName succeeded but getClassName failed,
            // nothing is loaded.
            if(!LTSDKUtils.isEmpty(packageName) && !LTSDKUtils.isEmpty(className)) {
                // Joins the two names with a dot, e.g. package "a.b" and class "C" load "a.b.C".
                // That class needs a public no-arg constructor and must implement
                // LTChannelsBaseInterface for the cast to hold.
                Object ins = Class.forName(packageName + "." + className).newInstance();
                mCharging_Base = (LTChannelsBaseInterface) ins;
                step = 3;
            }

			// Returns 0 both when a channel was loaded and when nothing was; init and checkChanne
			// tell them apart by the channel field.
			return 0;
		}


	
	/**
	 * Returns false when no channel is loaded, which includes every GW build.
	 */
	public boolean Pay(){
		if(mCharging_Base == null ){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Pay() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Pay();
	}
	
	public boolean Login(){
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Login() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Login();
	}
	
	public void Destroyed(){
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Destroyed() mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.Destroyed();
	}


	
	/**
	 * Lifecycle forwarders like this one only reach the channel after init has loaded it; before
	 * that they just log.
	 */
	public void onCreate(Bundle savedInstanceState){
		Logs.i("LTBaseSDKLog", "onCreate ");
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> " + "---> onCreate "+" mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onCreate(savedInstanceState);
	}
	
	
	
	public void onConfigurationChanged(Configuration newConfig) {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onConfigurationChanged(newConfig);
	}
	
	public boolean Exit() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Exit() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Exit();
	}
	
	public String SwitchAccount() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->SwitchAccount() mCharging_Base is NULL!!!");
			// The returned tag tells the caller who handles the switch: "zenmelin" when no channel
			// is loaded.
			return "zenmelin";
		}else {
			// The channel's own result is not used. "channel" tells the caller the switch was
			// handed to the loaded channel.
			mCharging_Base.SwitchAccount();
			return "channel";
		}
	}
	
	public void Goto_UserCenter() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Goto_UserCenter() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.Goto_UserCenter();

		}
	}
	
	/**
	 * The charge JSON is passed through unchanged; without a channel, false is the only answer.
	 */
	public boolean Analysis_ChargrInfo(JSONObject jObj) {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Analysis_ChargrInfo() mCharging_Base is NULL!!!");
			return false;
		}else {
			return mCharging_Base.Analysis_ChargrInfo(jObj);
		}
	}
	public void logout(){
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->logout() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.logout();
		}
	}
	
	public void onStart() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onStart() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onStart();
		}
		
	}

	public void onResume() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onResume() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onResume();
		}
	}
	
	public void onPause() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onPause() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onPause();
		}
	}
	
	public void onStop() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onStop() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onStop();
		}
	}
	
	public void onRestart() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onRestart() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onRestart();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onActivityResult() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent(Intent intent) {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onNewIntent() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onNewIntent(intent);
		}
	}
	
	//是否启用"用户中心"接口
	public boolean isUserCenterEnable () {
		// The three enable checks default to false without a channel, so those features read as
		// switched off.
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->isUserCenterEnable() mCharging_Base is NULL!!!");
			return false;
		}else {
			return mCharging_Base.isUserCenterEnable();
		}
	}
	
	//是否启用切换账号接口
	public boolean isSwitchAccountEnable() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->isSwitchAccountEnable() mCharging_Base is NULL!!!");
			return false;
		}else {
			return mCharging_Base.isSwitchAccountEnable();
		}
	}
	
	
	//是否启用"注销"接口   
	public boolean isLogoutEnable() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->isLogoutEnable() mCharging_Base is NULL!!!");
			return false;
		}else {
			return mCharging_Base.isLogoutEnable();
		}
	}
	
	//渠道所有需要暂停的东西暂停掉
	public void Action_Pause() {
		// Forwarded as-is; what gets paused is decided entirely by the channel implementation.
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Action_Pause() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.Action_Pause();
		}
	}
	

	public void ShowFloatFrame() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->ShowFloatFrame() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.ShowFloatFrame();
		}
	}
	
	public void CloseFloatFrame() {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->CloseFloatFrame() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.CloseFloatFrame();
		}
	}
	
	/**
	 * Public name differs from the channel's sendRoleInfo; the arguments are passed in the same
	 * order.
	 */
	public void SendRoleInfo(int exeType,String serverid,String serverName,String roleName) {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->SendRoleInfo() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.sendRoleInfo(exeType, serverid, serverName, roleName);	
		}
	}
	//分享
	// type: int 分享类型;
    // title: string; 分享标题;
    // description: string; 分享的描述;
    // imgUrl: string; 分享的图片url;
    // targetUrl: string; 分享的目标Url;
	public void GoSnsShare(int type,String title,String description,String imgUrl,String targetUrl) {
		// Share arguments go through unchecked; null URLs or titles reach the channel as they are.
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->GoSnsShare() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.GoSnsShare(type, title, description, imgUrl, targetUrl);
		}		
	}
	
	/*
	 * 渠道拓展函数
	 * 
	 * 第一个参数为函数标识，标识各种功能；无渠道时以该标识回调扩展监听并返回null
	 * */
	public String Channel_Extend(String...args){
		// args[0] is the function tag and must exist on this path. With no channel, the tag is
		// echoed to the registered extend listener with an empty result, so a caller waiting on
		// that listener still gets a callback.
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Channel_Spreads() mCharging_Base is NULL!!!");
			if(LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null){
				LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener(args[0],"");
			}
			return null;
		}else {
			return mCharging_Base.Channel_Extend(args);
		}
	}
	
	
	/*
	 * 渠道拓展函数二
	 * 功能同上，参数不同
	 * */
	public String Channel_Extend(HashMap<String,Object> map,Object...args){
		// Same fallback as the varargs overload, but args[0] is cast to String here. The map is
		// ignored when no channel is loaded.
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Channel_Spreads() mCharging_Base is NULL!!!");
			if(LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null){
				LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener((String)args[0],"");
			}
			return null;
		}else {
			return mCharging_Base.Channel_Extend(map,args);
		}
	}
	
	/*
	 * 游戏询问渠道补发订单
	 * 
	 * void
	 * */
	public void Channel_ReplaceOrder(){
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Channel_ReplaceOrder() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.Channel_ReplaceOrder();
		}
	}
	
	
	/*
	 * 功能描述： 是否允许有背景音乐；由渠道自行判断，无渠道时默认true
	*/
	public boolean Channel_EnableMusic(){
		// Defaults to true, so background music stays allowed when no channel is present.
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->Channel_EnableMusic() mCharging_Base is NULL!!!");
			return true;
		}else {
			return mCharging_Base.Channel_EnableMusic();
		}
	}



	public void onSaveInstanceState(Bundle outState) {
		if(mCharging_Base == null){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+"--->onSaveInstanceState() mCharging_Base is NULL!!!");
			return;
		}else {
			mCharging_Base.onSaveInstanceState(outState);
		}		
	}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mCharging_Base == null) {
            Logs.i("LTBaseSDKLog", "LTChannelsManage >> " + "--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
            return;
        } else {
            mCharging_Base.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * 渠道方法调度器，渠道方自己添加逻辑支持
     * 渠道方法参数通过字段传递，渠道再根据参数类型调用相关方法即可
     *
     * @param activity 当前Activity
     * @param params 参数集合
     * @param callBack 渠道回调
     */
    public boolean ChannelsDispatcher(Activity activity, HashMap<String, Object> params, LTDispatcherCallBack callBack) {
        // Params travel by key in the map and the channel picks the method. Without a channel the
        // call reports false and callBack is never invoked.
        if (mCharging_Base == null) {
            Logs.i("LTBaseSDKLog", "LTChannelsManage >> " + "--->ChannelsDispatcher() mCharging_Base is NULL!!!");
            return false;
        } else {
            return mCharging_Base.ChannelsDispatcher(activity, params, callBack);
        }
    }

    /**
     * 分发KeyEvent方法
     *
     * @param event KeyEvent对象
     * @return based on result
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a channel the event is reported as not handled (false).
        if (mCharging_Base == null) {
            Logs.i("LTBaseSDKLog", "LTChannelsManage >> --->dispatchKeyEvent mCharging_Base is NULL!!!");
            return false;
        } else {
            return mCharging_Base.dispatchKeyEvent(event);
        }
    }

    /**
     * 分发触屏事件
     *
     * @param motionEvent 事件
     * @return based on result
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Same fallback as key events: false when no channel is loaded.
        if (mCharging_Base == null) {
            Logs.i("LTBaseSDKLog", "LTChannelsManage >> --->dispatchTouchEvent mCharging_Base is NULL!!!");
            return false;
        } else {
            return mCharging_Base.dispatchTouchEvent(motionEvent);
        }
    }

    /**
     * 监听用户点击back键
     *
     */
    public void onBackPressed() {
        // No return value, so the null branch only logs.
        if (mCharging_Base == null) {
            Logs.i("LTBaseSDKLog", "LTChannelsManage >> --->onBackPressed mCharging_Base is NULL!!!");
        } else {
            mCharging_Base.onBackPressed();
        }
    }


    /**
     * app application 或activity的 attachBaseContext方法中调用
     *
     * @param baseContext Context
     */
    public void attachBaseContext(Context baseContext) {
        // Reaches the channel only if init has already loaded it. A call from attachBaseContext,
        // which Android runs before onCreate, needs init to have run earlier.
        if (mCharging_Base == null) {
            Logs.i("LTBaseSDKLog", "LTChannelsManage >> --->attachBaseContext mCharging_Base is NULL!!!");
        } else {
            mCharging_Base.attachBaseContext(baseContext);
        }
    }


	//渠道拓展函数
	public void Channel_Extend(String type, HashMap<String,Object> paramsMap, LTBaseExtendListener extendListener){
		// Unlike the varargs overloads, this null branch does not notify extendListener, so the
		// caller hears nothing back without a channel.
		if(mCharging_Base == null ){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
					"--->attachBaseContext Channel_Extend 扩展函数 (SDK内部使用)，"+" is NULL!!!");
		}else {
			mCharging_Base.Channel_Extend(type, paramsMap, extendListener);
		}
	}


	/**
	 * Forwarded only when a channel exists; otherwise the login verification notice is dropped
	 * after logging.
	 */
	public void LoginVerifySuccess(){
		if(mCharging_Base == null ){
			Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
					"--->LoginVerifySucces，"+" is NULL!!!");
		}else {
			mCharging_Base.LoginVerifySuccess();
		}

	}

    /**
     * Without a channel the user is reported as not a guest.
     */
    public boolean checkUserisgGuest(){
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->checkUserisgGuest，"+" is NULL!!!");
            return false;
        }else {
            return  mCharging_Base.checkUserisgGuest();
        }
    }

    /**
     * Without a channel the listener is never called.
     */
    public void bindAccount(LTBaseAccountBindListener listener){
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->bindAccount，"+" is NULL!!!");
        }else {
            mCharging_Base.bindAccount(listener);
        }
    }


    /**
     * Exposes the shared static field directly. It is null before init, in GW builds and after any
     * loading failure, so callers must check it.
     */
    public LTChannelsBaseInterface getChannelsObject(){
        return  mCharging_Base;
    }

    /**
     * The push flag is stored only by the channel; nothing here remembers it, so getPushStatus
     * returns false when no channel is loaded.
     */
    public void setPushStatus(boolean apply){
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->setPushStatus，"+" is NULL!!!");
        }else {
            mCharging_Base.setPushStatus(apply);
        }
    }

    public boolean getPushStatus(){
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->setPushStatus，"+" is NULL!!!");
            return false;
        }else {
            return mCharging_Base.getPushStatus();
        }
    }


    /**
     * Returns false without a channel, i.e. no agreement page was opened.
     */
    public boolean openUserAgreement(){
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->openUserAgreement，"+" is NULL!!!");
            return false;
        }else {
            return  mCharging_Base.openUserAgreement();
        }
    }


    /**
     * Forwards to the channel's callBackGame with type and flag unchanged.
     */
    public void callBackGameToChannels(int type,boolean isYes){
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->callBackGame，"+" is NULL!!!");
        }else {
             mCharging_Base.callBackGame(type,isYes)  ;
        }
    }


    /**
     *   是否支持预下载（true支持，  false 不支持）
     */
    public boolean getPreDownloadIsSupport(){

        // false without a channel, so callers take the non-pre-download path.
        Logs.i("LTBaseSDKLog"," getPreDownloadIsSupport " + " return  " );
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->callBackGame，"+" is NULL!!!");
            return false;
        }else {
            return   mCharging_Base.getPreDownloadIsSupport();
        }
    }


    /**
     * Both strings are passed through unchanged; any answer comes from the channel, not from this
     * method.
     */
    public void getPreDownloadQueryList(String packageName , String callBack){
        Logs.i("LTBaseSDKLog"," getPreDownloadQueryList "+" fileName "+" fileMd5");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->callBackGame，"+" is NULL!!!");
        }else {
           mCharging_Base.getPreDownloadQueryList(packageName,callBack);
        }
    }


    /**
     * Begins the channel's stream work for fileUri; the matching end call is a separate method.
     */
    public  void openPreDownloadInputStream_begin(Uri fileUri)  {
        Logs.i("LTBaseSDKLog"," openPreDownloadInputStream_begin "+" fileUri ");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->callBackGame，"+" is NULL!!!");
        }else {
            mCharging_Base.openPreDownloadInputStream_begin( fileUri);
        }
    }

    /**
     *       该方法必须在openPreDownloadInputStream_begin结束之后
     */
    public  void openPreDownloadInputStream_end()  {
        // Ordering after the begin call is not enforced here; each call is forwarded
        // independently.
        Logs.i("LTBaseSDKLog"," openPreDownloadInputStream_end "+"  ");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->callBackGame，"+" is NULL!!!");
        }else {
            mCharging_Base.openPreDownloadInputStream_end();
        }
    }



    /**
     *    更新预下载状态
     * @param fileState
     * @param fileMsg
     */
    public  void  submitPreDownloadUpdateResult(int fileState, String fileMsg)   {
        // State code and message go to the channel unchanged; without a channel the update is
        // dropped.
        Logs.i("LTBaseSDKLog"," submitPreDownloadUpdateResult "+"  ");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->callBackGame，"+" is NULL!!!");
        }else {
            mCharging_Base.submitPreDownloadUpdateResult(fileState,fileMsg);
        }
    }

    /**
     * Returns null without a channel, so callers must null-check before reading pay data.
     */
    public JSONObject getPayChannelsData() {
        Logs.i("LTBaseSDKLog"," getPayChannelsData "+"  ");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->getPayChannelsData，"+" is NULL!!!");
           return null;
        }else {
           return  mCharging_Base.getPayChannelsData();
        }
    }

    /**
     * false without a channel, so the forum entry reads as disabled.
     */
    public boolean isForumPageEnable() {
        Logs.i("LTBaseSDKLog","  isForumPageEnable");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->orientation，"+" is NULL!!!");
            return false;
        }else {
            return  mCharging_Base.isForumPageEnable();
        }
    }

    /**
     * Orientation and listener are handed to the channel; without one the listener is never
     * called.
     */
    public void initForumPage(int orientation,LTBaseForumPageListener mForumpageListener) {
        Logs.i("LTBaseSDKLog"," initForumPage"+" orientation:" + orientation);
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->orientation，"+" is NULL!!!");
        }else {
            mCharging_Base.initForumPage(orientation,mForumpageListener);
        }
    }



    public void openForumPage() {
        Logs.fi("LTBaseSDKLog"," openForumPage ");
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->openForumPage，"+" is NULL!!!");
        }else {
            mCharging_Base.openForumPage();
        }
    }




    /**
     * The scene id is forwarded unchanged; without a channel nothing beyond the log happens.
     */
    public void checkScene(String sceneId) {
        Logs.fi("LTBaseSDKLog"," checkScene"+" sceneId:" + sceneId);
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->checkScene，"+" is NULL!!!");
        }else {
            mCharging_Base.checkScene( sceneId);
        }
    }



    /**
     * Same pattern as checkScene, with the same no-op on the null branch.
     */
    public void openScene(String sceneId) {
        Logs.fi("LTBaseSDKLog",  " openScene"+" sceneId:" + sceneId);
        if(mCharging_Base == null ){
            Logs.i("LTBaseSDKLog","LTChannelsManage >> "+
                    "--->openScene，"+" is NULL!!!");
        }else {
            mCharging_Base.openScene(sceneId);
        }

    }

}
