/*
 * Runs the quick device-id login against the user centre and turns a good reply into stored user
 * info plus a login or register statistic. Login_Quick uses the given device id or, if it is
 * empty, first gets one from LTBaseAccountNetCreateRandomDeviceId; Login_Quick_net then posts the
 * request. Response lets the base class check the reply, then either passes the raw text to the
 * Login_Quick_Net_callback or parses userId and loginType itself and calls Success.
 * GetUserRandomDeviceId recovers a stored device id for reuse.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速注册
 */
public class LTBaseAccountNetLoginQuick extends LTBaseAccountNet {

	private final static String LOGINFLAG_Service_Login_Quick = "palm.platform.ucenter.speedyLogin"; 
	/**
	 * Per instance, set through setLoginNetCallback. Once it is set,
	 * Response hands every reply to it and skips the built-in success handling.
	 */
	private   Login_Quick_Net_callback mLogin_Net_callback;
	
	public interface Login_Quick_Net_callback {
		public void Data_Response(String data);
	}
	
	public LTBaseAccountNetLoginQuick(Context context,
			Account_Net_callback callback) {
		super(context, callback);
	}
	
	public void setLoginNetCallback(Login_Quick_Net_callback callback) {
		mLogin_Net_callback = callback;
	}

	public void Login_Quick(String DeviceId) {

		if (!LTSDKUtils.isEmpty(DeviceId)) {

			Login_Quick_net(DeviceId);

		} else {
		
			// The generator's Success token becomes the device id for the login, and a generator
			// failure reaches this object's callback as Fail(-6).
			LTBaseAccountNetCreateRandomDeviceId mLTBaseAccountNetCreateRandomDeviceId = new LTBaseAccountNetCreateRandomDeviceId(
					mContext, new Account_Net_callback() {
		
						@Override
						public void Success(String userToken, JSONObject data) {
							
							Logs.i("LTBaseSDKLog",
									"LTBaseAccountNetCreateRandomDeviceId Success token = " + userToken);
		
							Login_Quick_net(userToken);
		
						}
		
						@Override
						public void Fail(int code, String msg) {
							Logs.i("LTBaseSDKLog",
									"LTBaseAccountNetCreateRandomDeviceId Response msg = " + msg);
							mCallback.Fail(-6, msg);
						}
					});
			mLTBaseAccountNetCreateRandomDeviceId.CreateRandomDeviceId();
		}
	}
	
	public void Login_Quick_net(String DeviceId) {
		// RandomDeviceId is kept before the request so Response can save it when the reply is a
		// speedyRegister.
		Url = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
		RandomDeviceId = DeviceId;
		
		if(!IsUrl()) {
			return ;
		}
		
		// Default failure text; once the reply parses, the base Response replaces message with the
		// server's errorDesc.
		message = LTRhelperUtil.getString(mContext,"ltbase_dialog_login_login_fail");

		JSONObject cjson_params = new JSONObject();

		try {
			cjson_params.put("service", LOGINFLAG_Service_Login_Quick);
			cjson_params.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
			cjson_params.put("activateTokenId",LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getActivateTokenId()));
			cjson_params.put("deviceId", DeviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i("LTBaseSDKLog", "Login " + " cjson_params.toString() = " + cjson_params.toString());

		startTask(Url, cjson_params.toString());
	}

	@Override
	protected boolean Response(String data) {
		// When the base check fails it has already reported Fail where a callback exists; the
		// quick callback, if set, still gets the raw reply, and true is returned either way.
		if (!super.Response(data)) {

			if (mLogin_Net_callback != null) {
				mLogin_Net_callback.Data_Response(data);
			}
			return true;
		}
		if (mLogin_Net_callback != null) {
			mLogin_Net_callback.Data_Response(data);
			return true;
		}
		
		JSONObject json_data;
		try {
			
			json_data = new JSONObject(data);
			
			JSONObject json_content = json_data.getJSONObject("data");
			String  user_id = json_content.getString("userId");
			String  type = json_content.getString("loginType");
			// Only a speedyRegister type saves the device id; other types leave stored data alone.
			SaveQuickUserToSDcar(type,RandomDeviceId);

			LTBaseDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(json_data);

			// Known register types send a register statistic and known login types a login one. An
			// unknown type is sorted by suffix, e.g. "guestRegister" counts as a register, and a
			// type with neither suffix sends nothing.
			if ("commonRegister".equals(type)) {
				LTStatisticsEntry.getInstance().sendAccountRegister();
			}else if ("speedyRegister".equals(type)) {
				LTStatisticsEntry.getInstance().sendAccountRegister();
				
			}else if ("speedyLogin".equals(type)){
				LTStatisticsEntry.getInstance().sendAccountLogin();
				
			}else if ("commonLogin".equals(type)){
				LTStatisticsEntry.getInstance().sendAccountLogin();
				
			}else if ("phoneLogin".equals(type)) {
				
				LTStatisticsEntry.getInstance().sendAccountLogin();
				
			}else if ("emailLogin".equals(type)) {
				
				LTStatisticsEntry.getInstance().sendAccountLogin();
				
			}else {
				if (type.endsWith("Register")) {
					LTStatisticsEntry.getInstance().sendAccountRegister();
					
				}else if (type.endsWith("Login")) {
					
					LTStatisticsEntry.getInstance().sendAccountLogin();
				}
			}
			
			mCallback.Success(user_id,json_data);
		} catch (JSONException e) {
			e.printStackTrace();
			
			Logs.i("LTBaseSDKLog", " Account_Net Response " + "e = " + e.toString());
			mCallback.Fail(-6, message);
		}
		
		return true;
	}
	
	/**
	 * Stores {"RandomDeviceId": id} under ltbase_sp_ImplicitLogon, the same key and JSON shape
	 * GetUserRandomDeviceId reads back.
	 */
	private void SaveQuickUserToSDcar(String type,String RandomDeviceId) {
		if (type != null && type.equals("speedyRegister")) {
			 JSONObject cjson_params = new JSONObject();
			 try {
				 cjson_params.put("RandomDeviceId", RandomDeviceId);
			 } catch (JSONException e) {
				 e.printStackTrace();
			 }
			LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_sp_ImplicitLogon",cjson_params.toString());
			
		}
	}
	
    /**
     * Lookup order is the collector's cached id, then the ltbase_sp_ImplicitLogon preference, then
     * the phone copy under RandomDeviceId, which is written back to preferences. A parsed id is
     * cached in the collector; null comes back when nothing is found or parsing fails, since every
     * exception is swallowed.
     */
    public static String GetUserRandomDeviceId(Context context) {
    	
    	if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getDeviceUniqueId())){
			return LTBaseDataCollector.getInstance().getDeviceUniqueId();
   		}
		String userdata = null;
		try {

			userdata = (String) LTSDKSPUtil.get(context, "ltbase_sp_ImplicitLogon", "");
			Logs.i("LTBaseSDKLog", " SPUtil userdata :" + userdata);
			
			if (LTSDKUtils.isEmpty(userdata)) {

				byte[] DATA = LTSDKUtils.getDataFromPhone(context,"RandomDeviceId");
				if (DATA != null) {
					userdata = new String(DATA);
				}
				
				LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_sp_ImplicitLogon", userdata);
			}

			Logs.i("LTBaseSDKLog", " userdata :" + userdata);
			if (! LTSDKUtils.isEmpty(userdata)) {
				try {
					JSONObject json_data;
					json_data = new JSONObject(userdata);
					String device_uniqueaid = json_data.getString("RandomDeviceId");
					LTBaseDataCollector.getInstance().setDeviceUniqueId(device_uniqueaid);
					return device_uniqueaid;
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		} catch (Exception e) {

		}

		return null;
	}

	
}
