package com.zenmelin.sdk.utils.net;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * LTHttpRequest sends data over HttpURLConnection
 * 请求发送
 */
public class LTHttpRequest implements LTIHttpRequest {
	private String url;
	private byte[] data;
	private String reqMethod = "POST";
	private int reqTime = 3 * 1000;
	private int connectTime = 6 * 1000;
	private LTICallBackListener mCallBackListener;
	private HashMap<String, String> hreaderMap;
	private HttpURLConnection urlConnection;

	public LTHttpRequest() {
	}
	/**
	 *
	 * 监听事件
	 * */
	public void setListener(LTICallBackListener mCallBackListener) {
		this.mCallBackListener = mCallBackListener;
	}
	/**
	 * 设置请求url
	 * */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 *
	 * set data 请求体中发送的数据
	 * */
	public void setData(byte[] data){
		this.data = data;
	}
	/**
	 * setTimeOut the connect timeout in milliseconds
	 * 连接超时时间
	 */
	public void setTimeOut(int milliseconds) {
		this.connectTime = milliseconds;
	}
  /**
   * setReqTime the read timeout
   * 读取超时时间
   * */
	public void setReqTime(int reqTime) {
		this.reqTime = reqTime;
	}
    /**
     * Sets the request method of this instance.
     * @param method get or post must be all uppercase
     * 请求方法
     */
	public void setRequestMethod(String method) {
		this.reqMethod = method;
	}

	@Override
    /**
     * set the request header
     *  设置用户需要的请求头
     */
	public void setHeader(HashMap<String, String> mHeaderMap) {
		this.hreaderMap = mHeaderMap;

	}
	/**
	 * On 408 or 504 with retryCount above 0 the method throws instead of calling the listener;
	 * every exception, that one too, leaves as RuntimeException "失败了".
	 */
	@Override
	public void execute(final int retryCount) {
		Logs.e("LTBaseSDKLog",  " executeexecuteexecuteexecute  >> = ");
		try {
			URL mUrl = new URL(url);
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			// 请求时间
			urlConnection.setConnectTimeout(connectTime);
			urlConnection.setUseCaches(false);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setReadTimeout(reqTime);
			urlConnection.setDoInput(true);
			// Output is enabled and data is written unless the method is GET, so data must be set
			// before execute for other methods; null makes write throw.
			urlConnection.setDoOutput(!"GET".equals(reqMethod));
			urlConnection.setRequestMethod(reqMethod);
			// Set before the custom headers so hreaderMap can override Content-Type.
			urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			// 设置其他header
			if(hreaderMap != null) {
				for (String markString : hreaderMap.keySet()) {
					urlConnection.setRequestProperty(markString,hreaderMap.get(markString) );
				}
			}
			urlConnection.connect();
			Logs.e("LTBaseSDKLog",  " urlConnection.connect()  >> ");
			if (urlConnection.getDoOutput()) {
				OutputStream outputStream = urlConnection.getOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(outputStream);
				bos.write(data);
				bos.flush();
				outputStream.close();
				bos.close();
			}
			Logs.e("LTBaseSDKLog",  " urlConnection.getResponseCode()  >> = " + urlConnection.getResponseCode() );
			if(urlConnection.getResponseCode() == 200){
				//获取到响应
				InputStream is = urlConnection.getInputStream();
				// The stream belongs to a connection disconnected in finally, so onSuccess must
				// read it before returning.
				mCallBackListener.onSuccess(is);
			}else if(urlConnection.getResponseCode() == 408 || urlConnection.getResponseCode() == 504){
				// 超时重试
				if(retryCount > 0){
					throw new RuntimeException(" 超时失败了，重试几次");
				} else {
					mCallBackListener.onFailure(urlConnection.getResponseCode());
				}
			}else{
				mCallBackListener.onFailure(urlConnection.getResponseCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("失败了");
		}finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

	}

}
