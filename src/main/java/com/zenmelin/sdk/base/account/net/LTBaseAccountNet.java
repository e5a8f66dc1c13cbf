/*
 * Shared base for the account requests: it holds the user-centre URL, decodes the server's JSON
 * envelope and routes failures to an Account_Net_callback. Response returns true only when status
 * is "1" and no hard login limit applies, so subclasses run their own success handling only on
 * true. Each false path sends an autologin-failure point through LTBaseDataCollector and calls
 * Fail when a callback is set, either at once or later from a dialog. A "limit" block in the data
 * goes to LimitLogin, or to LimitLoginWeb when isWebStart is set.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseAccountNet extends LTNetBase {
	protected boolean Net_stop ;
	protected Account_Net_callback mCallback;
	protected Context mContext;
	protected String RandomDeviceId;
	protected String QuickUserName;
	protected String QuickUserPwb;
	protected  String DefineUrl;
	protected boolean isWebStart;
	/**
	 * Holds the current limit dialog so its click listeners can cancel it, and each limited reply
	 * replaces it with a new LTTip.
	 */
	protected LTTip mLTBaseTip;
	protected String Url;
	protected String message;

	public void setNetStop(boolean stop) {
		this.Net_stop = stop;
	}
	
	public interface Account_Net_callback {
		public void Success(String userToken,JSONObject data);
		public void Fail(int code, String msg);
	}
	
	
	/**
	 * DefineUrl is captured here only if init data already exists; otherwise IsUrl retries the
	 * lookup later.
	 */
	public LTBaseAccountNet(Context mContext,Account_Net_callback callback) {
		super(mContext);
		Net_stop = false;
		isWebStart = false;
		mCallback = callback;
		this.mContext = mContext;
		if(LTBaseDataCollector.getInstance().getNetInitData() != null){
			DefineUrl = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
		}
	}
	/**
	 * When DefineUrl is empty it is refreshed from init data first and Fail(-2) is still reported,
	 * so this call returns false but a later call can pass once the URL is available.
	 */
	protected boolean IsUrl() {
		if(LTSDKUtils.isEmpty(DefineUrl)) {
			if(LTBaseDataCollector.getInstance().getNetInitData() != null) {
				DefineUrl = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
			}
			if(mCallback != null) {
				mCallback.Fail(-2,LTRhelperUtil.getString(mContext, "ltbase_net_usercenterurl_error")); 
			}
			return false;
		}
		return true;
	}
	
	@Override
	protected void startTask(String url,String JsonString) {
		super.startTask(url, JsonString);
	}

	@Override
	protected boolean Response(String data) {
		Logs.i("LTBaseSDKLog", "Response" +" 1");
		JSONObject json_data;
		// A null or empty reply reports Fail(-3) with the no-data string.
		if (data == null || ! (data.length() > 0)){
			LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 数据解析失败 返回数据为null ");
			if (mCallback != null) {
				mCallback.Fail(-3, LTRhelperUtil.getString(mContext,"ltbase_http_error_nodata"));
			}
			return false;
		}

		try {
			json_data = new JSONObject(data);
			
			// getString throws if errorDesc, status or errorCode is absent, which lands in the
			// JSONException branch as Fail(-6). message keeps the server's errorDesc for later
			// failure reports.
			message = json_data.getString("errorDesc");
			String status = json_data.getString("status");
			String errorCode = json_data.getString("errorCode");
			// Status "1" means success; only a limit block can still turn it into a failure.
			if ("1".equals(status)) {
				// Json格式正确
					JSONObject json_content = json_data.getJSONObject("data");
					if (json_content.has("limit")) {
						JSONObject json_limit = json_content.getJSONObject("limit");
						String isLimit = json_limit.getString("isLimit");
						String LimitDesc = json_limit.getString("limitDesc");
						// isWebStart is cleared as soon as a limit block is seen, so the web
						// variant applies to one limited reply only.
						if (isWebStart) {
							isWebStart = false;
							if (LimitLoginWeb(isLimit,LimitDesc)) {

								LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 登录限制了data： " + data);

								// 登录限制了
								return  false;
							}
						}else {
							if (LimitLogin(isLimit,LimitDesc)) {

								LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 登录限制了data： " + data);

								// 登录限制了
								return false;
							}
						}
					}
				return true;
			}else if ("0".equals(status)) {

				LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 服务端返回失败： " + data);

				// Error code 01020013 also shows the server message as a toast before the
				// callback.
				if("01020013".equals(errorCode)) {
					LTToast.makeText(mContext, message, 0);
				}
				
				if (mCallback != null) {
					// parseInt on a non-numeric errorCode throws NumberFormatException, which the
					// generic branch below turns into Fail(-6).
					mCallback.Fail(Integer.parseInt(errorCode),message);
				}
				return false;
			}else {
				// Error Json格式正确

				LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 服务端返回失败： " + data);
		
				if (mCallback != null) {
					mCallback.Fail(Integer.parseInt(errorCode),message);
				}
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();

			LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 服务端返回数据解析失败data： " + data);
	
			if (mCallback != null) {
				mCallback.Fail(-6, LTRhelperUtil.getString(mContext,"ltbase_http_error_nodata"));
			}
			return false;
		}catch (Exception e) {
			e.printStackTrace();

			LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_fail", "自动登录失败", "自动登录", "自动登录", " 服务端返回数据解析失败data： " + data);
			
			if (mCallback != null) {
				mCallback.Fail(-6, LTRhelperUtil.getString(mContext,"ltbase_http_error_nodata"));
			}
			return false;
		}
	}


	/**
	 * 
	 * 判断登录是否被限制，并弹出限制提示
	 * 
	 * @param isLimit   1 表示限制登录; 2 表示仅提示
	 * @param LimitDes  限制描述
	 * @return 是否限制登录
	 */
	private boolean LimitLogin(String isLimit,String LimitDes) {
		Logs.i("LTBaseSDKLog", "LimitLogin " + "islimit: " +isLimit + " LimitDes:"+LimitDes);
		boolean retcode = false;
		try {
			
			// For isLimit "1" this logs event 5010, shows the tip and returns true at once. The
			// caller's Fail(10, LimitDes) arrives only when the user taps confirm, after Response
			// has already returned false.
			if ("1".equals(isLimit)) {

				HashMap<String, Object> log_param = new HashMap<String, Object>();
				LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(
						"5010",
						"sdkclient_LOGINLIMIT_TIP_START", log_param);
				
				mLTBaseTip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), 
						true, 
						LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"),
						null, 
						LimitDes, 
						new LTTip.OnTipClickListener() {

						@Override
						public void onClickConfirm() {
							mLTBaseTip.cancel();
							
							HashMap<String, Object> log_param = new HashMap<String, Object>();
							LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(
									"5011",
									"sdkclient_JUVENILE_TIP_CLOSE", log_param);
							
							if (mCallback != null) {
								mCallback.Fail(10, LimitDes);
							}
						}

						@Override
						public void onClickCancel() {
							
						}
						
					}
						);
				mLTBaseTip.show();
				return true;
			} else if ("2".equals(isLimit)) {
				HashMap<String, Object> log_param = new HashMap<String, Object>();
				LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(
						"5006",
						"sdkclient_JUVENILE_TIP", log_param);
				
				mLTBaseTip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), 
						true, 
						LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"),
						null, 
						LimitDes, 
						new LTTip.OnTipClickListener() {

						@Override
						public void onClickConfirm() {
							HashMap<String, Object> log_param = new HashMap<String, Object>();
							LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(
									"5007",
									"sdkclient_JUVENILE_TIP_CLOSE", log_param);
							mLTBaseTip.cancel();
						}

						@Override
						public void onClickCancel() {
							
						}
					});
				
                mLTBaseTip.show();;
                return false;
				
			}
		} catch (Exception e) {
			// An exception while building or showing a dialog is swallowed and leaves retcode
			// false, so login is not blocked.
			e.printStackTrace();
			
		} 
		
		return retcode;
	}
	
	
	/**
	 * The web variant shows no dialog: isLimit "1" reports Fail(10, LimitDes) at once, while any
	 * other value, "2" included, lets login continue.
	 */
	private boolean LimitLoginWeb(String isLimit,String LimitDes) {
		if ("1".equals(isLimit)) {
			if (mCallback != null) {
				mCallback.Fail(10, LimitDes);
			}
			return true;
		}
		return false;
	}
	
}
