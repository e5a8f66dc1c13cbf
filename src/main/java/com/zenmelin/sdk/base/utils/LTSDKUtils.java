/*
 * Provides static helpers that read app, device and config data, wrap native encrypt and decrypt
 * calls, store small files and set window display flags. Asset reads, browser launch and the
 * name-first saveDataToPhone go through the Activity held by LTBaseDataCollector, so that Activity
 * must be set before they are called. Asset text feeds getInfoValue, getCfgValue and
 * getCfgPropValue. Bytes written by saveDataToPhone are bit-inverted and read back through
 * getDataFromPhone, which inverts them again. The encrypt, decrypt and key methods are static
 * synchronized, so they share the class lock and run one at a time.
 */
package com.zenmelin.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.ndklibrary.LTBaseJniLIbrary;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.checkEmulatorUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class LTSDKUtils {
    
    
    /**
     * Returns "" instead of throwing when the key is absent, so callers can treat a missing field
     * and an empty field the same way.
     */
    public static  String getJsonString(JSONObject data, String name) throws JSONException {
          if( data.has(name) ){
              return data.getString(name);
          }
          return "";
    }
    
    public static String base64encode(String data) {

        if (data == null) return null;

        try {
            // Base64 output can hold '+', '/' and '=', which URLEncoder escapes; for example "hi"
            // becomes "aGk=" and then "aGk%3D". The bytes come from the platform default charset.
            data = URLEncoder.encode(new String(Base64.encodeBase64(data.getBytes())),"UTF-8");

            return data;

        }catch (Exception e) {
            Logs.e("LTBaseSDKLog", data+" base64encode is err, e == "+ e);
            return null;
        }

    }

    public static String base64decode(String data) {

        if (data == null) return null;

        try {

            // Decoding runs in the reverse order of base64encode. URLDecoder turns a raw '+' into
            // a space, so input must be URL-encoded text and not bare Base64.
            String decoded = URLDecoder.decode(data,"UTF-8");

            return new String(Base64.decodeBase64(decoded.getBytes()));
        }catch (Exception e) {
            Logs.e("LTBaseSDKLog", data+" base64decode is err, e == "+ e);

            return null;
        }
    }

    
    /**
     * Null or empty input becomes the placeholder "-". Any other text is returned as is.
     */
    public static String StringTransformation(String infoData){
        if(isEmpty(infoData)){
            infoData="-";
         }
        return infoData;
    }
    
    /**
     * Null or empty input becomes "0".
     */
    public static String getHeaderValue(String data){
            
            if(!isEmpty(data))
                return data;
            else
                return "0";
    }

    // 获取apk地址
    public static String getApkPath(Context context) {

        // A null context gives "", but no match or a failed lookup gives null, so callers should
        // check for both.
        if(context == null )
            return "";

        String apkFilePath = null;

        try{
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for(int i = 0; i < packages.size(); i++) {
                PackageInfo info = packages.get(i);
                // Only non-system packages are compared with this app's own package name. The last
                // match wins and supplies sourceDir.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (context.getPackageName().equals(info.packageName)) {
                        // Get packageName successfully
                        apkFilePath = info.applicationInfo.sourceDir;
                    }
                }
            }
        }catch (Exception e){
          e.printStackTrace();
        }

        Logs.i("LTBaseSDKLog"," getApkPath sourceDir = "+apkFilePath);

        return apkFilePath;
    }
    
    public static boolean isEmulator(Context context){
        checkEmulatorUtil mcheckEmulatorUtil = checkEmulatorUtil.getSingleInstance();
        
        // The check is delegated to the checkEmulatorUtil singleton with a null second argument.
        return mcheckEmulatorUtil.readSysProperty(context,null);
        
    }
    
	public static String getAppVersion(Context context) {
		String version = "";
		try {
			// Any lookup failure is swallowed and leaves the empty string.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;// 获取版本名
		} catch (Exception e) {
		}
		return version;
	}

	public static String getAppVersionCode(Context context) {
		String version = "";
		try {
			// API 28 and later read getLongVersionCode, which replaces the int versionCode field
			// used below. Both results are returned as decimal strings, or "" on failure.
			if (Build.VERSION.SDK_INT >= 28) {
				//android9.0获取versionCode信息
				PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				Long versionCode = mPackageInfo.getLongVersionCode();
				version = String.valueOf(versionCode);
			} else {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";// 获取版本号
			}

		} catch (Exception e) {
		}
		return version;
	}

	public static String getAppMD5Sign(Context context){

		// The result comes from the native library call; this method adds no handling of its own.
		return LTBaseJniLIbrary.getapkinfo(context);

	}

	public static String getApkMD5(Context context){
		// Delegates to the native method geta with the context.
		return LTBaseJniLIbrary.geta(context);
	}

	public static boolean isEmpty(String str){
		
		// Only null and zero-length strings count as empty; whitespace such as " " does not.
		if( str == null || str.isEmpty())
			return true;
		else
			return false;
	}
	
	public static int getNetWorkSubType(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active. The NullPointerException is
		// caught below, so that case returns 0.
		NetworkInfo net = connectivity.getActiveNetworkInfo();
		int netType = 0;
		try{
			netType = net.getType();
		}catch (Exception e){
            netType = 0;
		}

		return netType;
	}

	/**
	 *
	 * @param content
	 * 使用预设密钥加密传入的密码
	 */
	public static synchronized String EncryptToDESFromKey(String content) {
		String encryptString = "";
		try {
			// An exception from the native call is printed and the method returns "".
			encryptString = LTBaseJniLIbrary.dataE(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}

	/**
	 *生成随机密钥
	 */
	public static synchronized String CreateSecretKey(){

		// Draws 8 characters, each picked uniformly by index from LTBaseConstant.KeyItem. An empty
		// KeyItem makes nextInt(0) throw IllegalArgumentException.
		int KeyLength = LTBaseConstant.KeyItem.length;

		StringBuffer SecretKey = new StringBuffer();

		for (int i = 0; i < 8; i++) {
			SecretKey.append(LTBaseConstant.KeyItem[new SecureRandom().nextInt(KeyLength)]);
		}

		return SecretKey.toString();
	}
	/**
	 *
	 * @param request
	 * 使用预设密钥解密传入的密码
	 */
	public static synchronized String DecryptByDESFromKey(String request) {

		// Null, empty or '{'-prefixed input gives null without calling native code. A native
		// exception gives "", so callers must handle both results.
		if (!isEmpty(request) && isCanDesDecrypt(request)) {
			String decryptString = "";
			try {
				decryptString = LTBaseJniLIbrary.dataD(request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return decryptString;

		} else {
			Logs.i("LTBaseSDKLog"," DecryptByDESFromKey  request == NULL");
			return null;
		}
	}
	/**
	 *
	 * @param content
	 * @param key
	 * 使用密钥key加密传入的内容Content
	 */
	public static synchronized String EncryptByDESFromStringKey(String content, String key) {
		String encryptString = "";
		try {
			// An exception from the native call is printed and the method returns "".
			encryptString = LTBaseJniLIbrary.dataEKey(content, key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}

	/**
	 *
	 * @param content
	 * 使用默认密钥加密传入的内容Content
	 */
	public static synchronized String EncryptByDESFromdefKey(String content) {
		String encryptString = "";
		try {
			// Same as EncryptToDESFromKey but calls dataEDefKey. It returns "" on an exception.
			encryptString = LTBaseJniLIbrary.dataEDefKey(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}

	/***
	 *
	 * @param request
	 * @param key
	 * 使用密钥key解密传入的密码Request
	 */
	public static synchronized String DecryptByDESFromStringKey(String request, String key) {

		// Both the request and the key must be non-empty, and the request must pass
		// isCanDesDecrypt. Otherwise the method returns null; a native exception returns "".
		if (!isEmpty(request) && !isEmpty(key) && isCanDesDecrypt(request)) {
			String decryptString = "";
			try {

				decryptString = LTBaseJniLIbrary.dataDkey(request, key);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return decryptString;
		} else {
			Logs.i("LTBaseSDKLog"," DecryptByDESFromKey  data == NULL || key == null");
			return null;
		}
	}

	
	public static String getAppName(Context context){
		String appName = "";
		try {
			// Loads the launcher label through PackageManager. Any failure leaves "".
			appName = context.getPackageManager()
			        .getPackageInfo(context.getPackageName(), 0).applicationInfo
				    .loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
		}
		return appName;
	}
	
	public static boolean IsLandscape(Activity activity) {
		Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息  
		int ori = mConfiguration.orientation; //获取屏幕方向  
		// Only ORIENTATION_PORTRAIT yields false. Landscape and any other value, such as
		// undefined, are treated as landscape.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {  
			Logs.i("LTBaseSDKLog", "IsLANDSCAPE is true");
			return true;  
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			Logs.i("LTBaseSDKLog", "IsLANDSCAPE is false");				
			return false;
		} else {
			Logs.i("LTBaseSDKLog", "IsLANDSCAPE is true");				
			return true;
		}
	}
	public static String getInfoValue(String catagroyName, String valueName) {

		// Reads the asset "opm_info" as JSON and looks up catagroyName, then valueName inside it.
		// A missing asset gives null; a missing object or key throws JSONException, which is
		// caught and also gives null.
		String jsonString = getFile_Assets("opm_info");
		if (jsonString == null)
			return null;

		String cfgValue = null;

		try {

			JSONObject jsonObject = new JSONObject(jsonString);

			JSONObject cfgObject = jsonObject.getJSONObject(catagroyName);

			cfgValue = cfgObject.getString(valueName);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cfgValue;
	}
	
	public static String getCfgValue(String key) {

		// Reads the asset "ltgame.cfg" in Java properties format. A missing asset, missing key or
		// parse failure returns null; an encoding failure after lookup returns the raw property
		// value.
		String cfgValue = getFile_Assets("ltgame.cfg");
		if (cfgValue == null)
			return null;
		Properties pro = new Properties();
		ByteArrayInputStream arrayInput = null;
		try {
			arrayInput = new ByteArrayInputStream(cfgValue.getBytes());
			// Properties.load with an InputStream decodes as ISO-8859-1. A UTF-8 file therefore
			// arrives as one char per byte and is re-decoded below.
			pro.load(arrayInput);

			cfgValue = pro.getProperty(key);
			if (cfgValue == null) {
				return null;
			}
			// Turning the chars back into their ISO-8859-1 bytes gives the original file bytes,
			// which are then decoded as UTF-8. A two-byte Chinese character read as two Latin-1
			// chars becomes one char again.
			cfgValue = new String(cfgValue.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
			Logs.e("LTBaseSDKLog", "get_cfg_value is error, e == " + e);
		}

		return cfgValue;
	}

	public static String getCfgPropValue(String key) {

		// Works the same as getCfgValue but reads the asset "prop.cfg".
		String cfgValue = getFile_Assets("prop.cfg");
		if (cfgValue == null)
			return null;
		Properties pro = new Properties();

		ByteArrayInputStream arrayInput = null;
		try {
			arrayInput = new ByteArrayInputStream(cfgValue.getBytes());
			pro.load(arrayInput);

			cfgValue = pro.getProperty(key);
			if (cfgValue == null) {
				return null;

			}
			cfgValue = new String(cfgValue.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
			Logs.e("LTBaseSDKLog", "get_propcfg_value is error, e == " + e);
		}

		return cfgValue;
	}

    public static String getFile_Assets(String file) {
		try {
			ByteArrayOutputStream buffout = new ByteArrayOutputStream();

			// Needs LTBaseDataCollector to hold an Activity. A null Activity throws
			// NullPointerException, which this IOException handler does not catch.
			InputStream inFile = LTBaseDataCollector.getInstance().getmActivity().getAssets().open(file);
			byte[] temp = new byte[64];

			int nLen = 0;
			try {
				// read returns -1 at the end of the stream. The > -1 test also accepts a 0 return
				// and writes nothing for it.
				while ((nLen = inFile.read(temp)) > -1) {
					buffout.write(temp, 0, nLen);
				}
			} finally {
				closeQuietly(inFile);
			}

			// An empty asset is reported as null, the same as a missing one. Callers cannot tell
			// the two apart.
			if (buffout.size() > 0)
			{
				return new String(buffout.toByteArray(),"UTF-8");
			}
			else
				return null;

		} catch (IOException e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Inverts every bit of each byte, for example 0x0F becomes 0xF0, so applying it twice gives
	 * back the input. Null or empty input returns null.
	 */
	public static byte[] GetBytes(byte[] data) {

		if (data != null && data.length > 0) {
			byte[] result = new byte[data.length];

			for (int i = 0; i < data.length; i++) {
				result[i] = (byte) (~data[i]);
			}
			return result;
		} else {
			return null;
		}
	}

	public static boolean saveDataToPhone(Context context, byte[] data, String name) {

		try {
			// Inverted bytes go to disk, and getDataFromPhone inverts them back. Changing one side
			// alone makes stored files unreadable.
			data = GetBytes(data);

			// MODE_PRIVATE replaces any existing file of that name in the app's private files
			// directory.
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);

			DataOutputStream dataout = new DataOutputStream(out);

			try{

				dataout.write(data);

				dataout.close();

				out.close();

				return true;

			}catch(IOException e){

				e.printStackTrace();

				Logs.e("LTBaseSDKLog", "SaveDataToPhone is err , e == "+e);

				closeQuietly(dataout);

				return false;
			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();

			Logs.e("LTBaseSDKLog", "SaveDataToPhone is err , e == "+e);

		}

		return false;
	}

	public static byte[] getDataFromPhone(Context context, String name) {

		byte[] data = null;

		ByteArrayOutputStream buffout = new ByteArrayOutputStream();

		try {

			FileInputStream in = context.openFileInput(name);

			DataInputStream datain = new DataInputStream(in);

			int temp;

			try{

				// Reads one byte per call until -1. That is fine for small files; large ones read
				// slowly.
				while( (temp = datain.read()) != -1 ){
					buffout.write(temp);
				}


				if (buffout.size() > 0) {
					// Inverts the bytes back with GetBytes. An empty file leaves data null, the
					// same result as a missing file.
					data = GetBytes(buffout.toByteArray());
				}

				buffout.close();

				datain.close();

				in.close();

			}catch(IOException e){

				e.printStackTrace();

				Logs.e("LTBaseSDKLog", "GetDataFromPhone is err , e == "+e);

				closeQuietly(datain);

			}
		} catch (FileNotFoundException  e) {

			// A missing file is logged at info level and gives null. It is an expected state, not
			// an error.
			Logs.i("LTBaseSDKLog", "GetDataFromPhone is err , e == "+e);
		}
		return data;
	}

	public static String getTimeDate(){
		// Gives 14 digits in the default time zone with a 24-hour clock, so the strings sort in
		// time order.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

    public static long getTimeInMillis(){
        Date date = new Date();
        // Milliseconds since the Unix epoch, the same value as System.currentTimeMillis.
        return date.getTime();
    }   

	public static String getSDCardPath() {

		String sdCardPath = null;

		try{
            // The path is null unless external storage reports MEDIA_MOUNTED.
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		    if (sdCardExist) {
			   sdCardPath = Environment.getExternalStorageDirectory().toString();
			} 		
 		
        }catch(Exception e){
			e.printStackTrace();
			Logs.e("LTBaseSDKLog", "getSDCardPath is err,e == "+e);
        }
		return sdCardPath;
	}

	public static String getAppCachePath(Context context) {

		String appCache = null;

		try{
            // A null context throws NullPointerException, which is caught, logged and leaves null.
            appCache = context.getCacheDir().toString();
            
        }catch(Exception e){
			e.printStackTrace();
			Logs.e("LTBaseSDKLog", "getAppCachePath is err,e == "+e);
        }

        return appCache;
    }

	public static String getAppCachePathndk() {

		String appCache = "";

		try{
			// Prefers the Application held by the collector and falls back to its Activity. If
			// neither is set it returns ""; if an exception occurs it returns null.
			if( LTBaseDataCollector.getInstance().getApplication() != null){
				appCache = LTBaseDataCollector.getInstance().getApplication().getCacheDir().toString();
			}else if(LTBaseDataCollector.getInstance().getmActivity() != null ){
				appCache = LTBaseDataCollector.getInstance().getmActivity().getCacheDir().toString();

			}

		}catch(Exception e){
			e.printStackTrace();
			Logs.e("LTBaseSDKLog", "getAppCachePath is err,e == "+e);
			appCache = null;
		}

		return appCache;
	}



	public static String getLocale(){

		String local = "";

		// API 21 and later give a hyphenated language tag such as "en-US". Older versions give
		// Locale.toString, such as "en_US", so the format depends on the platform level.
		if (Build.VERSION.SDK_INT >= 21) {
			try{
				local = Locale.getDefault().toLanguageTag();
			}catch(Exception e){
			    e.printStackTrace();
                local = Locale.getDefault().toLanguageTag();
			}			
		}else{
			local = Locale.getDefault().toString();
		}
		
		return local;
		
	}
    
    public static boolean isNumeric(String str){ 
                    
   	    // The * quantifier lets the empty string match, so "" returns true. Signs, decimal points
   	    // and spaces fail, and null makes matcher throw NullPointerException.
   	    Pattern pattern = Pattern.compile("[0-9]*");
   	    
   	    Matcher isNum = pattern.matcher(str);
   	    
   	    if(isNum.matches() ){ 

     	     return true;
   	    
   	 	} 
              return false; 
     }
   

	public static String GetCpuABI() {
         
         StringBuilder sb = null;
         
         Runtime runtime = Runtime.getRuntime();

         Process proc = null;
         
         try {
			 // Runs the getprop shell command for the primary ABI. Runtime.exec splits the string
			 // on whitespace.
			 proc = runtime.exec("getprop ro.product.cpu.abi");

			 InputStream is = proc.getInputStream();
			 
			 InputStreamReader isr = new InputStreamReader(is);

			 BufferedReader br = new BufferedReader(isr);
			 
			 String line = null;

			 sb = new StringBuilder("");

			 // Output lines are joined with no separator. getprop prints one line for one
			 // property.
			 while ((line = br.readLine()) != null) {
				sb.append(line);
			 }
			 
			 Logs.i("LTBaseSDKLog","  GetCpuABI  = " + sb);

			 // A nonzero exit code is only printed. The text read so far is still used.
			 if (proc.waitFor() != 0) {
				   System.err.println("exit value = " + proc.exitValue());
			 }
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
         
         // "armeabi" is returned only when sb was never created, which happens when exec throws.
         // Empty command output gives "".
         String cpuAPI = "armeabi";
         
         if( sb != null ){
              cpuAPI = sb.toString().toLowerCase(Locale.getDefault());
         }
         
         return cpuAPI;
        
	}  

	
    public static boolean fileIsExist_Assets(String file) {
        try {   
             // Opening the asset shows that it exists, and the stream is closed right away. A
             // missing file throws IOException and gives false.
             closeQuietly(LTBaseDataCollector.getInstance().getmActivity().getAssets().open(file));
        }catch(IOException e){   
              e.printStackTrace();          
              Logs.e("info", "FileIsExist_Assets is error, e == "+e);
              return false;   
        }
        return true;   
   }
    
    public static void saveDataToPhone(String name, String data) {
        // Null or empty text is skipped, so no file is created or overwritten.
        if (isEmpty(data))
            return;

        // Uses the collector's Activity as the Context.
        saveDataToPhone(LTBaseDataCollector.getInstance().getmActivity(), data.getBytes(), name);
    }

    public static void saveDataToPhone(Context context, String data, String name) {
        if (isEmpty(data))
            return;

        // Same as the name-first overload but with the caller's Context. The text is encoded with
        // the platform default charset.
        saveDataToPhone(context, data.getBytes(), name);
    }

    public static void openBrower(String url) {

        Logs.i("LTBaseSDKLog", " Open_Brower url = " + url);

        // An unparseable or scheme-less URL still builds a Uri. ActivityNotFoundException from
        // startActivity is not caught here.
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
    }

	public static String getUUID() {

		// Gives a random version 4 UUID in 36-character hyphenated form.
		return UUID.randomUUID().toString();

	}

	public static String getLogDeviceId(Context context) {

		// A null context falls back to the statistics entry's Activity. If that is also null, the
		// result is "".
		if (context == null) {
			context = LTStatisticsEntry.getInstance().getActivity();
		}

		if (context == null)
			return "";

		Logs.i("LTStatisticsLog", " getLogDeviceId context = " + context);

		// Asks LTSDKSPUtil for the value under "lt_sdk_logdeviceid" with an empty default.
		String LogDeviceId = LTSDKSPUtil.get(context, "lt_sdk_logdeviceid", "").toString();

		// On first use a random UUID is generated and stored, so later calls return the same id
		// from storage.
		if (isEmpty(LogDeviceId)) {
			LogDeviceId = getUUID();

			saveLogDeviceId(context, LogDeviceId);
		}

		return LogDeviceId;
	}

	public static void saveLogDeviceId(Context context, String LogDeviceId) {

		LTSDKSPUtil.put(context, "lt_sdk_logdeviceid", LogDeviceId);
	}
    

    
	public static int parseInt(String str){
		int num = 0;
		
		try{
			// Any failure, such as null, "12a" or "2147483648" past the int range, returns 0.
			// Callers cannot tell a real 0 from a failure.
			num = Integer.parseInt(str);
		}catch(Exception e){
			e.printStackTrace();
		}	    
		
		return num;
	}

    
	public static int dip2px(Context context, float dpValue){

		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before truncating rounds positive results to the nearest integer. For example
		// 10.3 dp at density 1.5 gives 15.45 + 0.5 = 15.95, which becomes 15.
		int pixelValue = (int)(dpValue * scale + 0.5f);

		Logs.d("LTBaseSDKLog", "dip2px="+pixelValue);

		return pixelValue;
	}

	public static int px2dip(Context context, float pixelValue){
		final float scale = context.getResources().getDisplayMetrics().density;

		// Same rounding in reverse. For example 31 px at density 1.5 gives 20.67 + 0.5, which
		// becomes 21.
		int dpValue = (int)(pixelValue / scale + 0.5f);

		Logs.d("LTBaseSDKLog", "px2dip="+dpValue);

		return dpValue;
	}   
    
    public static String getServiceCodeValue(String InfoData ){
         
         // Appends a '|' separator so that concatenated calls build a pipe-delimited record. Empty
         // values become "-|", which keeps each field position.
         if( !isEmpty(InfoData ))
           return InfoData + "|";
         else
           return "-|";
       
   }
   
   public static boolean isCanDesDecrypt(String data)
    {
    	boolean bReturn = true;
    	try
    	{
    		// Text starting with '{' is treated as plain JSON and is not passed to the decrypt
    		// routines. Null is also rejected.
    		if (data == null || data.startsWith("{"))
    		{
    			//空数据或以{开头的数据不做DES解密
    			bReturn = false;
    		}
    		else
    		{
    			bReturn = true;
    		}
    	}
    	catch (Exception e)
    	{
    		bReturn = false;
    	}
    	
    	return bReturn;
    }

	/* Hide Android SystemUi*/
	public static void hideSystemUI(Window mWindow) {
		// A null window is ignored.
		if (mWindow == null) {
			return;
		}
		// SYSTEM_UI_FLAG_IMMERSIVE without STICKY brings the bars back for good after a user
		// swipe. The LAYOUT flags keep content laid out as if the bars were hidden.
		final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		// This replaces the decor view's previous visibility flags. A later windowsFullscreen call
		// on API 19+ overwrites them with LAYOUT_FULLSCREEN alone.
		mWindow.getDecorView().setSystemUiVisibility(flags);
	}

	public static Object getApplicationInfoMetaData(Context ctx,String key,Object defaultVal){
		Object mobjFinadVal = null;
		try {
			// GET_META_DATA is required for metaData to be filled. If the manifest has no
			// meta-data, metaData is null and the NullPointerException is caught, giving null.
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// The runtime type of defaultVal picks the Bundle getter. A default of any other type,
			// or null, returns null.
			if(defaultVal instanceof Integer){
				mobjFinadVal = appInfo.metaData.getInt(key,(Integer)defaultVal);
			}else if(defaultVal instanceof String){
				mobjFinadVal = appInfo.metaData.getString(key,(String) defaultVal);
			}else if(defaultVal instanceof Boolean){
				mobjFinadVal = appInfo.metaData.getBoolean(key,(Boolean) defaultVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mobjFinadVal;
	}
	
	public static String toUtf8(String str) {  
		 String result = null;  
	    try {  
	         // Encodes and decodes with the same charset, so the text is unchanged except that
	         // unpaired surrogates become '?'. A null input throws NullPointerException, which is
	         // not caught.
	         result = new String(str.getBytes("UTF-8"), "UTF-8");  
	    } catch (UnsupportedEncodingException e) {  
	        e.printStackTrace();  
	    }  
	    return result;  
	}  

	public static String GetCpuABIList() {
         
         StringBuilder sb = null;
         
         Runtime runtime = Runtime.getRuntime();

         Process proc = null;
         
         try {
			 // Same process as GetCpuABI but reads the full supported-ABI property, a
			 // comma-separated list in order of preference.
			 proc = runtime.exec("getprop ro.product.cpu.abilist");

			 InputStream is = proc.getInputStream();
			 
			 InputStreamReader isr = new InputStreamReader(is);

			 BufferedReader br = new BufferedReader(isr);
			 
			 String line = null;

			 sb = new StringBuilder("");

			 while ((line = br.readLine()) != null) {
				sb.append(line);
			 }
			 
			 Logs.i("LTBaseSDKLog","  sb  = " + sb);

			 if (proc.waitFor() != 0) {
				   System.err.println("exit value = " + proc.exitValue());
			 }
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
         
         String cpuAPI = "armeabi";
         
         if( sb != null ){
              cpuAPI = sb.toString().toLowerCase(Locale.getDefault());
         }
         
         return cpuAPI;
        
	}

	//计算两个日期相差的天数
	public static int differentDays(Date date1,Date date2)
	{
		// Both dates are read in the default time zone. Only the calendar day counts, so the time
		// of day is ignored.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		int count = 0;
		int day1= cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);
		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
			//是否同年
		if(year1 == year2){//同年
			return day2-day1;
		}else{
			// Adds the length of each full year from year1 up to but not including year2, using
			// the Gregorian leap rule. Then it corrects by the day-of-year difference. For
			// example, day 365 of a non-leap year to day 1 of the next year gives 365 + (1 - 365)
			// = 1.
			for (int i = year1; i <year2 ; i++) {
				if(i%4==0 && i%100!=0 || i%400 == 0){ //闰年
					count += 366;
				}else{
					count += 365;
				}
			}
			return  count+(day2-day1);
		}
	}

	public static String getprop(String str) {

		StringBuilder sb = null;

		Runtime runtime = Runtime.getRuntime();

		Process proc = null;

		try {
			// The property name is appended after the command, and exec's whitespace split makes
			// the extra space harmless. A name containing spaces becomes several arguments.
			proc = runtime.exec("getprop  " + str);

			InputStream is = proc.getInputStream();

			InputStreamReader isr = new InputStreamReader(is);

			BufferedReader br = new BufferedReader(isr);

			String line = null;

			sb = new StringBuilder("");

			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			Logs.i("LTBaseSDKLog", "  sb  = " + sb);

			if (proc.waitFor() != 0) {
				System.err.println("exit value = " + proc.exitValue());
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Unlike the ABI helpers, a failed exec gives "" here. The output is lowercased with the
		// default locale.
		String result = "";

		if (sb != null) {
			result = sb.toString().toLowerCase(Locale.getDefault());
		}

		return result;

	}

	
	public static HashMap<String, Object> JsonObjectToHashMap(JSONObject obj){
		HashMap<String, Object> hashMap = new HashMap<>();
		try {
			Iterator<?> it = obj.keys();
			while(it.hasNext()){
				String key = String.valueOf(it.next().toString());
				// Every value is stored as its toString form. Numbers become strings, nested
				// objects become JSON text, and JSONObject.NULL becomes "null".
				String value = obj.get(key).toString();
				hashMap.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hashMap;
	}
    
    //copy file
    public static boolean copyFile(String oldPath, String newPath){ 
    	
    	boolean result = false;
    	
        File f = new File(oldPath);
        
        
    	if( !f.exists() ){
    		
    		 Logs.d("LTBaseSDKLog", "copyFile 源文件不存在");
    		 
    		 return result;
    	}
    		
    	// The kept suffix includes the separator. For example, "/a/b.txt" copied to "/c" targets
    	// "/c/b.txt". A path with no separator makes substring(-1) throw, which is not caught.
    	String file_name_str = oldPath.substring(oldPath.lastIndexOf(File.separator));

    	String oldPathFullPath = newPath + file_name_str ;

    	if( oldPathFullPath.equals(oldPath) ){

    		Logs.d("LTBaseSDKLog", "copyFile 源文件路径和目标文件路径重复");

    		return result;
    	}

    	File file_name = new File(oldPathFullPath);

    	InputStream inStream = null;

    	FileOutputStream fs = null;

        // An existing file at the target is left untouched and the copy returns false.
        if (file_name.exists() && file_name.isFile()) {   
            
        	Logs.d("LTBaseSDKLog", "copyFile 目标目录下已有同名文件");            
        	
            return result;
        }   
  
        (new File(newPath)).mkdirs();   
  
        try {   
        	int byteread = 0;   
  
        	inStream = new FileInputStream(oldPath); // 读入原文件
            
        	fs = new FileOutputStream(file_name);

        	byte[] buffer = new byte[1024];   
  
        	// Copies in 1024-byte chunks until read returns -1.
        	while ( (byteread = inStream.read(buffer)) != -1) {   
        		fs.write(buffer, 0, byteread);   
        	}   
  
        	inStream.close();
        		
            fs.close(); 
                
        	result = true;
        }catch (IOException e) {   
        	
            e.printStackTrace();   
            
        }   
        
        // These closes run after both success and failure. After a successful copy the streams are
        // already closed, and closing them again has no effect.
        closeQuietly(inStream);

        closeQuietly(fs);

        if( result ){
        
            Logs.d("LTBaseSDKLog", "copyFile 复制文件成功");
        }
        
        return result;   
    }
 
    
	public static void windowsFullscreen(Window mWindow) {

		if (android.os.Build.VERSION.SDK_INT >= 14) {
			WindowManager.LayoutParams lp = mWindow.getAttributes();

			// Replaces the window's layout-parameter UI flags with sticky immersive, fullscreen
			// and hidden navigation.
			lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

			mWindow.setAttributes(lp);

			// ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard
			// opens.
			mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);  //默认是挤压
		}

		/*android19以上全屏布局*/
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			// This sets the decor view flags to LAYOUT_FULLSCREEN only, replacing any flags
			// hideSystemUI set earlier.
			mWindow.getDecorView().
					setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		if (android.os.Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			// SHORT_EDGES lets content extend into a display cutout on the short edges of the
			// screen.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			mWindow.setAttributes(lp);
		}
	}

    public static String WebViewDataEnCode(String data) {

		String result = data;


		return result;

	}

	public static String WebViewDataDeCode(String data) {

		String result = data;


		return result;

	}

	private static void closeQuietly(Closeable c) {
		// Null is ignored, and an IOException from close is printed and not rethrown. Cleanup
		// paths can call it freely.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getNotNull(String value) {

		// Null becomes "", so string concatenation and comparison stay safe from
		// NullPointerException.
		if(value == null)
			return "";
		else
			return value;
	}
}
