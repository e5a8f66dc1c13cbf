/*
 * Routes each account action (login, logout, account switch, user centre, bind, float view, role
 * report) either to the SDK's own account screens or to the channel layer, depending on the static
 * isZenmeLinOfficial flag. Work is posted to a main-looper Handler, so the chosen path runs on the
 * UI thread. Login and switch first check that base network init succeeded and that no account
 * prompt is pending. Before returning early they record 1 for login or 2 for switch in
 * ISPromptPostFlow. checkLogin uses isExecuteLogin to refuse re-entry. LTAccountSetGameInfo copies
 * role data into the shared collector, then reports it.
 */
package com.zenmelin.sdk.base.account;

import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetBindGame;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.LTBaseFloatView;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

public class LTAccountEntry {

	/**
	 * Volatile so that double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private static volatile LTAccountEntry instance;
	
	/**
	 * Bound to the main looper, so every posted action below runs on the UI thread whatever thread
	 * the caller is on.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * The outer null check skips locking once the instance exists. The inner check stops two
	 * threads that both saw null from each creating one.
	 */
	public static LTAccountEntry getInstance(){
        if(instance==null){
            synchronized(LTAccountEntry.class){
                if(instance==null){
                    instance=new LTAccountEntry();
                }
            }
        }
        
        return instance;
	}
	
    public void LTAccountLogin(){
		Logs.fi("LTBaseSDKLog", "LTAccountEntry, LTAccountLogin  checkOpenPrompt == " + LTBaseDataCollector.getInstance().checkOpenPrompt() + 
				" ISPromptOver = " + LTPromptWebview.ISPromptOver + " ISPromptstart = " + LTPromptWebview.ISPromptstart);
		// First gate: without a successful base init no login starts. Only the flow marker 1 is
		// kept.
		if(!LTBaseDataCollector.getInstance().isBaseNetInitSuccess){
			Logs.fi("LTBaseSDKLog", " LTAccountEntry isBaseNetInitSuccess:" + LTBaseDataCollector.getInstance().isBaseNetInitSuccess);
			LTPromptWebview.ISPromptPostFlow = 1;
			return;
		}
		
		// Second gate: while the account prompt is enabled and not finished, it clears
		// isExecuteLogin so checkLogin can pass later. It records flow 1, opens the prompt webview
		// on the prompt URL and stops here.
		if(LTBaseDataCollector.getInstance().checkOpenPrompt()&&!LTPromptWebview.ISPromptOver){
			
			LTBaseDataCollector.isExecuteLogin = false;
			LTPromptWebview.ISPromptPostFlow = 1;
			LTPromptWebview ltPromptWebviewOnCreate = new LTPromptWebview(LTBaseDataCollector.getInstance().getmActivity());
			ltPromptWebviewOnCreate.show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountPromptUrl());
			return;
		}
		
		Logs.fi("LTBaseSDKLog", "LTAccountEntry, LTAccountLogin  getLoginNoticeStatus == " + 
				LTBaseNativeNoticeManage.getInstance().getLoginNoticeStatus() + " ISPromptstart = " + LTBaseNativeNoticeManage.ISPromptstart);
		// Third gate, login only: the front notice is shown when the switch is exactly "1", the
		// notice status is not 2 and no notice has started. For example, switch "1", status 0 and
		// ISPromptstart false show the notice and skip login on this call.
		if("1".equals(LTBaseDataCollector.getInstance().getLocalInitData().getLTLoginFrontNoticeSwitch())
				&&LTBaseNativeNoticeManage.getInstance().getLoginNoticeStatus()!=2
				&&!LTBaseNativeNoticeManage.ISPromptstart){
			
			LTBaseNativeNoticeManage.ISPromptPostFlow = 1;
			Logs.i("LTBaseSDKLog", " 登录账号 开始执行 执行登陆公告接口 ");
			// The notice is run through the activity's runOnUiThread rather than mHandler, and the
			// method returns without posting a login.
			LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					LTBaseNativeNoticeManage.getInstance().showAutomaticNotice();
				}
			});
			return;
		}						
		Logs.fi("LTBaseSDKLog", "LTAccountEntry, LTAccountLogin  isZenmeLinOfficial == " + LTBaseDataCollector.isZenmeLinOfficial);
		// Reached only when all three gates pass.
		mHandler.post(new Runnable() {
		        @Override
		        public void run() {
		        	// isZenmeLinOfficial picks the SDK's own account UI; otherwise the channel
		        	// handles it. The flag is stored before either path starts.
		        	if(LTBaseDataCollector.isZenmeLinOfficial){
		        		LTBaseDataCollector.getInstance().setZenmeLinOfficialLogin(true);
		        		LTAccount.Login(LTBaseDataCollector.getInstance().getmActivity());
		        	}else{
		        		LTBaseDataCollector.getInstance().setZenmeLinOfficialLogin(false);
		        		// The custom tracking point is sent only on the channel path; the official
		        		// path sends none here.
		        		LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userlogin_start", "登录开始", "注册登录", "注册登录", " 调用渠道登录接口");
		        		LTChannelsManage.getInstance().Login();
		        	}
		        }
		});	
	}
	
	/**
	 * Logout has no init or prompt gates and only chooses between the official and channel paths.
	 */
	public void LTAccountLogout(){
		mHandler.post(new Runnable() {
	        @Override
	        public void run() {
	        	if(LTBaseDataCollector.isZenmeLinOfficial){
	        		LTAccount.logout();
	        	}else{
	        		LTChannelsManage.getInstance().logout();	
	        	}
	        }
		});		
	}
	
	/**
	 * Returns true only when no login is marked as executing and the user centre URL is already
	 * known. The executing flag is set before the URL check and is left set on both returns in
	 * this method.
	 */
	public boolean checkLogin(int flag){
		if(LTBaseDataCollector.isExecuteLogin){
			Logs.i("LTBaseSDKLog", "cfheckLogin IsExecute == true");
			return false;
		}else{
			LTBaseDataCollector.isExecuteLogin = true;
		}
		
		// Network init not finished yet: show loading and (re)start init with the pending flag
		if(LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl())){

        	LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil
					.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"), false);
        	
			try{		
				// If the init object is null nothing is started, and the result is still false.
				if(LTBaseDataCollector.getInstance().getLTInitNet()!=null){
					// An idle init is started with the flag. A running one is only given the new
					// flag, so a second request does not start init again.
					if(!LTBaseDataCollector.getInstance().getLTInitNet().isInitNeting()){
						LTBaseDataCollector.getInstance().getLTInitNet().startInit(flag);
					}else{
						LTBaseDataCollector.getInstance().getLTInitNet().setflag(flag);
					}	
				}	
			}catch(Exception e){
				e.printStackTrace();
			}	
			
			return false;
		}else{
			Logs.i("LTBaseSDKLog", " LTBaseDataCollector.getInstance().getNetInitData() getOpenActivateWin = " + LTBaseDataCollector.getInstance().getNetInitData().getOpenActivateWin());
			return true;
		}
	}
	
    /**
     * Uses the same two gates as login with flow marker 2, but has no login-notice gate and does
     * not set the official-login flag.
     */
    public void LTAccountSwitchAccount(){
    	if(!LTBaseDataCollector.getInstance().isBaseNetInitSuccess){
			Logs.fi("LTBaseSDKLog", " LTAccountEntry isBaseNetInitSuccess:" + LTBaseDataCollector.getInstance().isBaseNetInitSuccess);
			LTPromptWebview.ISPromptPostFlow = 2;
			return;
		}		
		
		if(LTBaseDataCollector.getInstance().checkOpenPrompt()&&!LTPromptWebview.ISPromptOver){
			
			LTBaseDataCollector.isExecuteLogin = false;
			LTPromptWebview.ISPromptPostFlow = 2;
			LTPromptWebview ltPromptWebviewOnCreate = new LTPromptWebview(LTBaseDataCollector.getInstance().getmActivity());
			ltPromptWebviewOnCreate.show_webview(LTBaseDataCollector.getInstance().getNetInitData().getAccountPromptUrl());
			return;
		}
        mHandler.post(new Runnable() {
                @Override
                public void run() {	
                	if(LTBaseDataCollector.isZenmeLinOfficial){
                		LTAccount.SwitchAccount(LTBaseDataCollector.getInstance().getmActivity());
                	}else{
                		LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userlogin_start", "登录开始", "注册登录", "注册登录", " 调用渠道切换接口");
                		LTChannelsManage.getInstance().SwitchAccount();	
                	}
                }
        });
	}
    
    /**
     * Opens the official user centre, or sends a tracking point and asks the channel to open its
     * own.
     */
    public void LTAccountGoCenter(){
        mHandler.post(new Runnable() {
                @Override
                public void run() {	
                	if(LTBaseDataCollector.isZenmeLinOfficial){
                		LTAccount.UserCenter(LTBaseDataCollector.getInstance().getmActivity());
                	}else{
                		LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userinfopage_load", "打开用户中心页面", "用户中心", "用户中心", "渠道类用户中心");
                		LTChannelsManage.getInstance().Goto_UserCenter();	
                	}
                }
        });
	}
    
    /**
     * Only the official path does anything; with a channel the posted task is a no-op.
     */
    public void LTAccountBind(){
        mHandler.post(new Runnable() {
                @Override
                public void run() {	
                	if(LTBaseDataCollector.isZenmeLinOfficial){
                		LTAccount.UserBing(LTBaseDataCollector.getInstance().getmActivity());
                	}
            		
                }
        });        
	}
    
    /**
     * Shows the float view for the current activity on the UI thread.
     */
    public void LTFloatViewFunction(){
    	mHandler.post(new Runnable() {
		        @Override
		        public void run() {	
	        		LTBaseFloatView.getInstance(LTBaseDataCollector.getInstance().getmActivity()).show();
		        }
        });        
	}
    
    /**
     * Removes the same float view on the UI thread.
     */
    public void LTCloseFloatViewFunction(){
    	mHandler.post(new Runnable() {
		        @Override
		        public void run() {	
	        		LTBaseFloatView.getInstance(LTBaseDataCollector.getInstance().getmActivity()).removeView();
		        }
        });        
	}
    
    /**
     * roleInfo must not be null, since the log line reads it at once. A loginType of 0 keeps the
     * previously stored login type, and any other value replaces it.
     */
    public void LTAccountSetGameInfo(int loginType, LTRoleInfo roleInfo){
    	Logs.i("LTBaseSDKLog", "LTAccountSetGameInfo, gameservername == " + roleInfo.getServername() + 
    			", gameserverid == " + roleInfo.getServerid() + ", rolename == " + roleInfo.getRoleName() + ", roleid == " + roleInfo.getRoleId() + 
    			", rolelv == " + roleInfo.getRoleLv() + ", roleviplv == " + roleInfo.getRoleVipLv());
		if(loginType!=0){
			LTBaseDataCollector.getInstance().setGameRoleLoginType(loginType);
		}

			// Copies every role field into the shared role info before any report is sent, so the
			// later reads see this call's values.
			LTBaseDataCollector.getInstance().getRoleInfo().setServername(roleInfo.getServername());
			LTBaseDataCollector.getInstance().getRoleInfo().setServerid(roleInfo.getServerid());
			LTBaseDataCollector.getInstance().getRoleInfo().setRoleName(roleInfo.getRoleName());
			LTBaseDataCollector.getInstance().getRoleInfo().setPlayerid(roleInfo.getRoleId());
			LTBaseDataCollector.getInstance().getRoleInfo().setRolelevel(roleInfo.getRoleLv());
			LTBaseDataCollector.getInstance().getRoleInfo().setViplevel(roleInfo.getRoleVipLv());
		    LTBaseDataCollector.getInstance().getRoleInfo().setExtension(roleInfo.getExtension());
			LTBaseDataCollector.getInstance().getRoleInfo().setLaborunion(roleInfo.getLaborunion());
			LTBaseDataCollector.getInstance().getRoleInfo().setRoleCreateTime(roleInfo.getRoleCreateTime());
			LTBaseDataCollector.getInstance().getRoleInfo().setRoleLevelMTime(roleInfo.getRoleLevelMTime());
			// Shared payload for both game-info logs: state "2" plus the role and VIP levels.
			HashMap<String, Object> data = new HashMap<String, Object>();
	        try{
				data.put("state", "2");		
				data.put("roleLevel", roleInfo.getRoleLv());
				data.put("roleVipLevel", roleInfo.getRoleVipLv());
	        }catch(Exception e){
	        	e.printStackTrace();
	        }		
	        
	        // 2 = role created, 1 = role login
	        if(loginType==2){
	        	LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("6", "role-register", data);
	        }else if(loginType==1){
	        	LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("7", "role-login", data);
	        	// Only a role login, not a role creation, also sends the game-binding request and
	        	// the roleLogin analytics event.
	        	LTBaseAccountNetBindGame baseAccountNetBindGame = new LTBaseAccountNetBindGame(LTBaseDataCollector.getInstance().getmActivity());
	        	baseAccountNetBindGame.bindGame();	
	        	
        		// These values are read back from the shared role info rather than from the
        		// argument.
        		HashMap<String, Object> analyticsData = new HashMap<String, Object>();
				analyticsData.put("roleId", LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
				analyticsData.put("roleName", LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
				analyticsData.put("serverId", LTBaseDataCollector.getInstance().getRoleInfo().getServerid());
				analyticsData.put("serverName", LTBaseDataCollector.getInstance().getRoleInfo().getServername());	        
				analyticsData.put("level", LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv());
        		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("roleLogin", analyticsData);
	        }
	        
	    	// The channel receives the role info for every loginType, including 0 or any value
	    	// that sent no log above.
	    	LTChannelsManage.getInstance().SendRoleInfo(loginType, roleInfo.getServerid(), roleInfo.getRoleName(), roleInfo.getRoleId());					
	
	}
}
