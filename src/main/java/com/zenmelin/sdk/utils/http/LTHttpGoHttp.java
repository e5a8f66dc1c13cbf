/*
 * Runs one HTTP or HTTPS request and turns its outcome into a return value plus an error code.
 * Get_HttpString, Get_HttpBytes and downLoadFiles each reset mErrorCode and create a new client by
 * URL scheme. Each then calls update, sets GET or a UTF-8 POST body with a Content-Type, copies
 * the caller's headers, adds three network-type headers, applies any timeout and calls the client.
 * Any exception is mapped to a code, and the method returns null or false. mErrorCode, client and
 * the network-name fields are instance state that each call overwrites.
 */
package com.zenmelin.sdk.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LTHttpGoHttp {
	
	public final static String TAG = "lt_http";
	
	/**
	 * Passed to the SSL client and used by getNetType; null makes the network type "0".
	 */
	private Context mContext;
	private LTHttpClient  client;
	/**
	 * 0 means the last request succeeded; otherwise it holds one of the codes below.
	 */
	private int mErrorCode	=	0;
    /**
     * 0 leaves the client's own timeout in place, which is 30 s for the plain client.
     */
    private int TimeOut	=	0;

	private static final int mErrorUrl = 1;
	private static final int mErrorUnsupportedEncoding = 2;
	private static final int mErrorUnknownHost = 3;
	private static final int mErrorIO = 4;
	private static final int mErrorTimeOut = 5;	//连接超时
	/* 其它异常 */
	private static final int mErrorOther = 1000;
 
	
	/**
	 * Filled by getNetType as a side effect; left unchanged when no network is connected.
	 */
	private String   _strTypeName		=	"";
	private String   _strSubTypeName	=	"";

	public void SetTimeOut(int TimeOut){
		this.TimeOut	=	TimeOut;
	}
	
	public LTHttpGoHttp (Context context) {
		mContext = context;
	}

	
	/**
	 * Returns the body decoded as UTF-8 and trimmed, or null on any error or an empty body.
	 */
	public String Get_HttpString(String httpUrl, String postValue, boolean hasCompress, boolean hasXForme, HashMap<String, String> mapHeader, int threadToken) {
		
		String returnValue = null;
		mErrorCode = 0;
		// A copy, so the caller's map is not touched; mapHeader must not be null, or this throws
		// before the URL check.
		mapHeader	=	new	HashMap<String, String>(mapHeader);
		if (httpUrl == null || httpUrl.equals("")) {
			mErrorCode = mErrorUrl;
			Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode + ", url == " + httpUrl);
			return returnValue;
		}
		
		if(postValue != null)
		{
			Logs.i(TAG, "*********************Go_HttpConnect data********************");
			Logs.i(TAG, postValue);
			Logs.i(TAG, "************************************************************");
		}
		
		// A case-insensitive "HTTPS" prefix picks the SSL client; anything else, including a URL
		// with no scheme, gets the plain client.
		if(httpUrl.toUpperCase().startsWith("HTTPS")){
			client = new LTHttpSSLClientProxy(mContext);
		}else{
			client = new LTHttpClientProxy();
		}
		
		// Must come before setHeader, since the plain client creates its header table in init.
		client.update(httpUrl);
		if(postValue == null)
		{
			client.SetGet();
		}else{
			try {
				client.setPostValue(postValue.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mErrorCode = mErrorUnsupportedEncoding;
				Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
				return returnValue;
			}
			// Content-Type is set only for POST; caller headers are applied after it, so a
			// Content-Type in mapHeader replaces it on the plain client.
			if(hasXForme	==	true)
			{
				client.setHeader("Content-Type", "application/x-www-form-urlencoded");
			}else{
				client.setHeader("Content-Type", "text/plain");
			}

		}
		Logs.i(TAG, "LTHttpGoHttp, Get_HttpString URL = " + httpUrl + " mapheader  == " + mapHeader.toString());
		if(mapHeader.size() > 0)
		{
			Iterator iter = mapHeader.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry)iter.next();
				String key = (String)entry.getKey();
				String val = (String)entry.getValue();
				client.setHeader(key, val);
			}
		}


		// getNetType runs first as an argument, so the next two lines read the type and subtype
		// names it has just stored; these three headers replace any caller entry with the same
		// name.
		client.setHeader("workNetType", getNetType(mContext));
		client.setHeader("netWorkTypeName", _strTypeName);
		client.setHeader("networkSubType", _strSubTypeName);

		if(TimeOut	!=	0)
		{
			Logs.i(TAG, "LTHttpGoHttp, TimeOut == " + TimeOut);
			client.SetTimeOut(TimeOut);
		}
		byte b[] = null;
		try {
			// UnknownHostException and SocketTimeoutException are subclasses of IOException, so
			// they must be caught before the IOException clause.
			b = client.call();
		}  catch (UnknownHostException e) {
			e.printStackTrace();
			mErrorCode = mErrorUnknownHost;
			Logs.e(TAG, "e == " + e);
			// Closes the socket left open by the failed call.
			client.isClose();
		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			mErrorCode = mErrorTimeOut;
			Logs.e(TAG, "e == " + e);
			client.isClose();
		} catch (IOException e) {
			e.printStackTrace();
			mErrorCode = mErrorIO;
			Logs.e(TAG, "e == " + e);
			client.isClose();
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = mErrorOther;
			Logs.e(TAG, "e == " + e);
			client.isClose();
		}
		
		if(mErrorCode != 0)
		{
			Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode + ", url == " + httpUrl);
			return returnValue;
		}
		
		if (b != null) {
			try {
				// trim drops leading and trailing whitespace from the body.
				returnValue = new String(b,"UTF-8").trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mErrorCode = mErrorUnsupportedEncoding;
				Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode + ", url == " + httpUrl);
				return null;
			}
		}
		if (returnValue != null) {
			Logs.i(TAG, "**************************Go_HttpConnect结果******************" );
			Logs.i(TAG, returnValue);
			Logs.i(TAG, "**************************************************************");
		}
		return returnValue;
	}
	
	
	
	/**
	 * Same flow as Get_HttpString but returns the raw body bytes, or null on error or an empty
	 * body.
	 */
	public byte[] Get_HttpBytes(String httpUrl, String postValue, boolean hasCompress, boolean hasXForme, HashMap<String, String> mapHeader, int threadToken) {
		mapHeader	=	new	HashMap<String, String>(mapHeader);
		byte[] returnValue = null;
		mErrorCode = 0;

		if (httpUrl == null || httpUrl.equals("")) {
			mErrorCode = mErrorUrl;
			Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
			return returnValue;
		}
		if(postValue != null)
		{
			Logs.i(TAG, "*********************Go_HttpConnect data********************");
			Logs.i(TAG, postValue);
			Logs.i(TAG, "************************************************************");
		}
		
		if(httpUrl.toUpperCase().startsWith("HTTPS")){
			client = new LTHttpSSLClientProxy(mContext);
		}else{
			client = new LTHttpClientProxy();
		}
		
		client.update(httpUrl);
		
		if(postValue == null)
		{
			client.SetGet();
		}else{
			try {
				client.setPostValue(postValue.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mErrorCode = mErrorUnsupportedEncoding;
				Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
				return returnValue;
			}
			if(hasXForme	==	true)
			{
				client.setHeader("Content-Type", "application/x-www-form-urlencoded");
			}else{
				client.setHeader("Content-Type", "text/plain");
			}
			
		}
		
		if(mapHeader.size() > 0)
		{
			Iterator iter = mapHeader.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry)iter.next();
				String key = (String)entry.getKey();
				String val = (String)entry.getValue();
				client.setHeader(key, val);
			}
		}

		client.setHeader("workNetType", getNetType(mContext));
		client.setHeader("netWorkTypeName", _strTypeName);
		client.setHeader("networkSubType", _strSubTypeName);
		
		if(TimeOut	!=	0)
		{
			Logs.i(TAG, "LTHttpGoHttp, TimeOut == " + TimeOut);
			client.SetTimeOut(TimeOut);
		}

		try {
			returnValue = client.call();

		} catch (UnknownHostException e) {
			e.printStackTrace();
			mErrorCode = mErrorUnknownHost;
			client.isClose();
		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			mErrorCode = mErrorTimeOut;
			client.isClose();
		} catch (IOException e) {
			e.printStackTrace();
			mErrorCode = mErrorIO;
			client.isClose();
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = mErrorOther;
			client.isClose();
		}
		
		if(mErrorCode != 0)
		{
			Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
			return null;
		}
		
		return returnValue;
	}
	
	
	/**
	 * Writes the response into path and reports progress through tt; returns true only when the
	 * call completed without an exception.
	 */
	public boolean downLoadFiles(String httpUrl, String postValue,boolean hasXForme,HashMap<String, String> mapHeader,File path,Handler tt,int threadToken) {
		mErrorCode = 0;
		mapHeader	=	new	HashMap<String, String>(mapHeader);
		if (httpUrl == null || httpUrl.equals("")) {
			mErrorCode = mErrorUrl;
			Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
			return false;
		}
		if(postValue != null)
		{
			Logs.i(TAG, "*********************Go_HttpConnect data********************");
			Logs.i(TAG, postValue);
			Logs.i(TAG, "************************************************************");
		}
		if(httpUrl.toUpperCase().startsWith("HTTPS")){
			client = new LTHttpSSLClientProxy(mContext);
		}else{
			client = new LTHttpClientProxy();
		}
		
		client.update(httpUrl);
		if(postValue == null)
		{
			client.SetGet();
		}else{
			try {
				client.setPostValue(postValue.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mErrorCode = mErrorUnsupportedEncoding;
				Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
				return false;
			}
			if(hasXForme	==	true)
			{
				client.setHeader("Content-Type", "application/x-www-form-urlencoded");
			}else{
				// For a download, a non-form POST body is sent as application/octet-stream instead
				// of text/plain.
				client.setHeader("Content-Type", "application/octet-stream");
			}
		}
		if(mapHeader.size() > 0)
		{
			Iterator iter = mapHeader.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry)iter.next();
				String key = (String)entry.getKey();
				String val = (String)entry.getValue();
				client.setHeader(key, val);
			}
		}

		client.setHeader("workNetType", getNetType(mContext));
		client.setHeader("netWorkTypeName", _strTypeName);
		client.setHeader("networkSubType", _strSubTypeName);

		if(TimeOut	!=	0)
		{
			Logs.i(TAG, "LTHttpGoHttp go_http, TimeOut == " + TimeOut);
			client.SetTimeOut(TimeOut);
		}
		
		try {
			client.call(path, tt);

		} catch (UnknownHostException e) {
			e.printStackTrace();
			mErrorCode = mErrorUnknownHost;
			client.isClose();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			mErrorCode = mErrorTimeOut;
			client.isClose();
		} catch (IOException e) {
			e.printStackTrace();
			mErrorCode = mErrorIO;
			client.isClose();
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = mErrorOther;
			client.isClose();
		}
		
		if(mErrorCode != 0)
		{
			Logs.e(TAG, "LTHttpGoHttp, mErrorCode == " + mErrorCode);
			return false;
		}
		
		return true;
		
	}
	
	// "0" unknown, "1" wifi, "2" mobile
	private String getNetType(Context context) {
		if (context == null) {
			 return "0";
		}
		ConnectivityManager cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		String ret = "0";
		if (info != null && info.isConnected()) {
			_strTypeName = info.getTypeName();
			Logs.i(TAG, "_strTypeName == " + _strTypeName);
			// Wi-Fi clears the subtype name; mobile and other types store the subtype name, and
			// any type other than Wi-Fi or mobile still returns "0".
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				ret = "1";
				_strSubTypeName = "";
			} else {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					ret = "2";
					_strSubTypeName = info.getSubtypeName();
				} else {
					_strSubTypeName = info.getSubtypeName();
				}
			}
			Logs.i(TAG, "_strSubTypeName == " + _strSubTypeName);
		}

		return ret;
	}
	
}
