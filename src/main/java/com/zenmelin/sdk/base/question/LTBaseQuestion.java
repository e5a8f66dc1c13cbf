/*
 * Fetches a questionnaire link from the server and either hands it to a caller-supplied listener
 * or opens it itself. Both public entry points store their arguments in fields and call
 * getQuestionUrl. That method builds a JSON payload from those fields plus the data collector's
 * user and role info, encrypts it and runs ActivityTask. The task's onPostExecute decrypts the
 * reply. On success it calls the listener if one is set, or else falls back to openWebview. The
 * task reads the listener field only when it finishes, so a later call that replaces the field
 * changes who receives an earlier request's result.
 */
package com.zenmelin.sdk.base.question;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseQuestionnaireUrlListener;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseQuestion {
	
	/*
	 * 如若使用 getQuestion 获取questionUrl 则通过 mLTBaseQuestionnaireUrlListener 预留进行下一步处理的
	 */
	private LTBaseQuestionnaireUrlListener mLTBaseQuestionnaireUrlListener;
	/**
	 * Request inputs saved by the public methods and read by getQuestionUrl; each call overwrites
	 * them.
	 */
	private String questionID;
	private String roleLv;
	private String roleVipLv;
	private HashMap<String, String> map;

	/**
	 * Runs the HTTP request on a background thread and parses the reply on the main thread;
	 * params[0] is the endpoint and params[1] is the body "secretStr=...".
	 */
	private class ActivityTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				LTHttpGoHttp ltHttpGoHttp =  new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
				return ltHttpGoHttp.Get_HttpString(params[0], params[1], false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// opentype defaults to "0", which openWebview treats as the in-app web view.
			String openpath = "0";	//默认值
			try {
				// Runs for both entry points, although only openQuestion shows the loading view.
				LTLoading.stop_Loading();
				Logs.i("LTBaseSDKLog"," onPostExecute result:"+result);
				// A null result skips everything, so no listener callback is made in that case.
				if (result != null) {
					String res = LTSDKUtils.DecryptByDESFromKey(result);
					Logs.i("LTBaseSDKLog","res="+res);
					JSONObject jsonObject = new JSONObject(res);
					//status为0表示成功，其他都是失败状态
					if( null != jsonObject.get("status") && jsonObject.get("status").equals("0") ){
						// getJSONObject throws if data is absent or not an object, which also ends
						// in the catch.
						JSONObject linkJson = jsonObject.getJSONObject("data");
						if( null != linkJson && linkJson.has("link") ){
							String link = linkJson.getString("link");
							if( linkJson.has("opentype") ){
								openpath = linkJson.getString("opentype");
							}
							// With a listener (getQuestion) the link is passed on as received;
							// without one (openQuestion) it is opened here.
							if( null != mLTBaseQuestionnaireUrlListener ){
								mLTBaseQuestionnaireUrlListener.QuestionnaireUrlSuccess(link);
							}else{
								openWebview(link,openpath);
							}
						}else{
							if( null != mLTBaseQuestionnaireUrlListener ){
								mLTBaseQuestionnaireUrlListener.QuestionnaireUrlFail(-1,"");
							}
						}
					}else{
						Logs.fi("LTBaseSDKLog"," 获取问卷调查地址失败 ");
						if( null != mLTBaseQuestionnaireUrlListener ){
							mLTBaseQuestionnaireUrlListener.QuestionnaireUrlFail(-1,"");
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
				if( null != mLTBaseQuestionnaireUrlListener ){
					mLTBaseQuestionnaireUrlListener.QuestionnaireUrlFail(-1,"");
				}
			}
		}
	}

	//直接打开问卷调查地址
	public void openQuestion(String questionID,String roleLv,String roleVipLv, HashMap<String, String> map){
		// Shows the loading view before the request; onPostExecute or the JSONException path in
		// getQuestionUrl stops it.
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_loading"),false);
		this.questionID = questionID;
		this.roleLv = roleLv;
		this.roleVipLv = roleVipLv;
		this.map = map;
		// Clearing the listener makes onPostExecute open the link itself instead of reporting it.
		this.mLTBaseQuestionnaireUrlListener = null;
		getQuestionUrl();
	}

	/**
	 * Same request as openQuestion but with no loading view; the listener gets the link on success
	 * or QuestionnaireUrlFail(-1, "") on failure.
	 */
	public void getQuestion(String questionID,String roleLv,String roleVipLv, HashMap<String, String> map, LTBaseQuestionnaireUrlListener mLTBaseQuestionnaireUrlListener){
		this.questionID = questionID;
		this.roleLv = roleLv;
		this.roleVipLv = roleVipLv;
		this.map = map;
		this.mLTBaseQuestionnaireUrlListener = mLTBaseQuestionnaireUrlListener;
		getQuestionUrl();
	}

	/**
	 * questionId and pcode are always sent, userId only when user info exists, and server, role,
	 * level and vipLevel only when role info exists. customParams is an array of {key, value}
	 * objects sent only when map is non-null.
	 */
	private void getQuestionUrl(){
		String callbackUrl = getGSCQuestionUrl();
		String secretStr = "";
		try{
			JSONObject jStr = new JSONObject();
			jStr.put("questionId",questionID);
			jStr.put("pcode", LTBaseDataCollector.getInstance().getPcode());
			if( null != LTBaseDataCollector.getInstance().getUserInfo() ){
				jStr.put("userId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
			}
			if( null != LTBaseDataCollector.getInstance().getRoleInfo() ){
				jStr.put("serverId",LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getServerid()));
				jStr.put("roleId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId()));
				jStr.put("roleName", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName()));
				jStr.put("level", LTSDKUtils.getNotNull(roleLv));
				jStr.put("vipLevel", LTSDKUtils.getNotNull(roleVipLv));
			}

			if( null != map ){
				JSONArray customParamsArray = new JSONArray();
				for(Map.Entry<String,String> entry : map.entrySet()){
					JSONObject object = new JSONObject();
					object.put("key",entry.getKey());
					object.put("value",entry.getValue());
					customParamsArray.put(object);
				}
				jStr.put("customParams",customParamsArray);
			}

			Logs.i("LTBaseSDKLog","  callbackUrl:"+callbackUrl);
			Logs.i("LTBaseSDKLog","  jStr:"+jStr);
			secretStr = LTSDKUtils.EncryptToDESFromKey(jStr.toString());
			ActivityTask at = new ActivityTask();
			final String[] str = new String[2];
			str[0] = callbackUrl;
			str[1] = "secretStr=" + secretStr;
			// AsyncTask requires execute to be called from the main thread, so both public methods
			// must be called there.
			at.execute(str);
		}catch (JSONException e){
			e.printStackTrace();
			// Only JSON building errors reach here; the loading view is stopped because no task
			// will run to stop it.
			LTLoading.stop_Loading();
			if( null != mLTBaseQuestionnaireUrlListener ){
				mLTBaseQuestionnaireUrlListener.QuestionnaireUrlFail(-1,"");
			}
		}
	}

	//直接跳转问卷调查地址
	private void openWebview(String url,String openpath) {
		if (LTSDKUtils.isEmpty(url)) {
			Logs.fi("LTBaseSDKLog", " 获取到的问卷调查地址为null ");
			return;
		}
		// An empty or "0" opentype shows the link in the SDK's own web view; any other value hands
		// it to whatever app handles ACTION_VIEW for the URI.
		if (LTSDKUtils.isEmpty(openpath) || "0".equals(openpath)) {
			LTSpecifyingWebView mLTJSWebView = new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(), true);
			mLTJSWebView.show_webview(url);
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
		}
	}

	/**
	 * 问卷调查地址初始化：取 gscFrontUrl 的协议和主机拼接接口路径
	 */
	private String getGSCQuestionUrl() {
		String tempInitUrl = "";
		String url = LTBaseDataCollector.getInstance().getNetInitData().getGscFrontUrl();
		// With no gscFrontUrl the method returns "" without the API path.
		if( LTSDKUtils.isEmpty(url) ){
			return tempInitUrl;
		}else{
			if(url.startsWith("http://")){
				url = url.substring("http://".length());
				if(url.indexOf("/") >= 0){
					url = url.substring(0, url.indexOf("/"));
				}
				url = "http://"+url;
				tempInitUrl = url;
			}else if(url.startsWith("https://")){
				url = url.substring("https://".length());
				if(url.indexOf("/") >= 0){
					url = url.substring(0, url.indexOf("/"));
				}
				url = "https://"+url;
				tempInitUrl = url;
			}
		}
		Logs.i("LTBaseSDKLog","service tempInitUrl ="+tempInitUrl);
		// A URL with neither scheme leaves tempInitUrl empty here, so the result is the bare
		// relative path.
		tempInitUrl = tempInitUrl+"/api/sdk/question/link.htm";
		return tempInitUrl;
	}

}
