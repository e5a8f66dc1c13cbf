/*
 * Hosts the game's single activity. It sets up the SDK proxy and reads the manifest meta-data into
 * GlobalSettings. It then swaps its views in a fixed order, from splash view to resource-init view
 * to GameView, and passes every lifecycle callback on to MsdkProxy. Most static methods are called
 * from outside the Android main thread; they pack their arguments into a Message for sHandlerMain,
 * and MainHandler, holding the activity only weakly, dispatches each code to an instance method.
 * Results go back to ModMudEngine through runOnGLThread, which queues work on the GameView and
 * drops it while no GameView exists. onCreate must run first, because sHandlerMain, instanceTest,
 * mSDK and fileDownloader are all first assigned there.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bh.sdk.Interface.LTBaseSDK;
import com.joypie.operators.GameRole;
import com.joypie.operators.IUserCenter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Cocos2dxHelperListener so that Cocos2dxHelper.init(this) in onCreate can send
 * edit-box requests and GL-thread work back to this activity.
 */
public class MainActivity extends Activity implements
		Cocos2dxHelper.Cocos2dxHelperListener {

	/**
	 * When true, LaunchGameBySDK still hands the login data to the engine but stops before
	 * LaunchGame, so no GameView is created from an SDK login.
	 */
	static boolean SDEBUGMODE = false;

	/**
	 * Despite its name, this holds the value from GetAndroidId. onCreate sets it only when the
	 * telephony service exists. getDeviceID appends it, and Report2GDT skips reporting while it is
	 * null or empty.
	 */
	static String IMEI = null;

	/**
	 * Replaced by a new proxy on every onCreate. It is static so the static bridge methods can
	 * reach it without an activity reference; most of them log and skip their call while it is
	 * null.
	 */
	public static MsdkProxy mSDK = null;

	/**
	 * Set to true by BuyStone and reset to false on each onCreate. onPause and onResume pass it to
	 * the game view as arg1 (1 or 0) of MSG_PAUSE and MSG_RESUME.
	 */
	static Boolean sPayState = new Boolean(false);

	static int ID_GAMEVIEW = 0;
	static int ID_INPUTVIEW = 1;

	public static final String FILE_MODIFY_TIME_CFG = "fileModifyTimeCfg.txt";

	/**
	 * Message codes shared by sHandlerMain and GameView.sHandlerGameView. MainHandler tests
	 * msg.what in a chain of separate if blocks, so every code must stay distinct or one message
	 * would run two branches.
	 */
	public static final int MSG_SHOW_GAMEVIEW = 0x00FF0000;
	public static final int MSG_SHOW_INPUTVIEW = 0x00FF0001;
	public static final int MSG_HIDE_INITVIEW = 0x00FF0002;

	public static final int MSG_EXIT_APP = 0x00FF0003;
	public static final int MSG_HIDE_INPUTVIEW = 0x00FF0004;
	public static final int MSG_RESTART_APP = 0x00FF0005;
	public static final int MSG_PUSH_SERVICE = 0x00FF0021;
	public static final int MSG_SHARE_GAME_FRIEND = 0x00FE0000;
	public static final int MSG_SHARE_ALL_FRIEND = 0x00FE0001;
	public static final int MSG_SHARE_PHOTO_FRIEND = 0x00FE0002;
	public static final int MSG_OPENURL = 0x00FF0014;

	/**
	 * Carries the soft-keyboard height in pixels as arg1, computed in onLayoutChanged.
	 */
	public static final int MSG_IME_CHANGED = 0x00FF0008;
	public static final int MSG_PAYMENT = 0x00FF0009;
	public static final int MSG_ROLEINFO = 0x00FF000A;
	public static final int MSG_SNAPSHOT = 0x00FF000B;
	public static final int MSG_FRIENDINFO = 0x00FF000C;
	public static final int MSG_MYINFO = 0x00FF0012;
	public static final int MSG_RETRIEVE_MYINFO = 0x00FF0013;

	public static final int MSG_LAUNCH = 0x00FF000D;
	public static final int MSG_RETRIEVE_TFRIEND = 0x00FF000E;
	public static final int MSG_LEAVE_SPLASH = 0x00FF000F;
	public static final int MSG_NOT_SUPPORT = 0x00FF0010;
	public static final int MSG_PAYMENT_RETURN = 0x00FF0011;
	public static final int MSG_VIDEO_START = 0x00FF0015;
	public static final int MSG_DL_MYPIC = 0x00FF0016;
	public static final int MSG_DL_FRIENDPIC = 0x00FF0017;
	public static final int MSG_COPY_FILE = 0x00FF002E;
	public static final int MSG_DL_COMPLETE = 0x00FF0018;
	public static final int MSG_PAUSE = 0x00FF0006;
	public static final int MSG_RESUME = 0x00FF0007;
	public static final int MSG_LEAVE_CG = 0x00FF001C;
	public static final int MSG_GAMEVIEW_EXIT = 0x00FF001B;
	public static final int MSG_SHOW_EXCEPTION = 0x00FF001D;
	public static final int MSG_REFRESH_TOKEN = 0x00FF001E;

	public static final int MSG_JOINPUB = 0x00FF001F;
	public static final int MSG_SAFESDK_C2S = 0x00FF0019;
	public static final int MSG_SAFESDK_S2C = 0x00FF001A;
	public static final int MSG_SNAP_SHOT_COPY = 0x00FF0020;
	public static final int MSG_RE_GET_SERVERLIST_DONE = 0x00FF0023;
	public static final int MSG_SHARE_SNAPSHOT = 0x00FF0024;
	public static final int MSG_SHARE_TASKID = 0x00FF0025;
	public static final int MSG_SDK_LOGOUT_SUCCESS = 0x00FF0028;
	public static final int MSG_SET_SCREEN_BRIGHTNESS = 0x00FF0029;
	public static final int MSG_VOICE_RECORD_CREATED = 0x00FF002A;
	public static final int MSG_PLAY_VIDEO = 0x00FF002B;
	public static final int MSG_PLAY_VIDEO_DONE = 0x00FF002C;
	public static final int MSG_REMOVE_FRAGMENT = 0x00FF002D;
	public static final int MSG_PLAY_VOICE_FINISH = 0x00FF002F;
	public static final int MSG_PLAY_VOICE_START = 0x00FF0030;
	public static final int MSG_PLAY_VOICE_ERROR = 0x00FF0031;
	public static final int MSG_DOWNLOAD_IMAGE_SUCCESS = 0x00FF0032;
	public static final int MSG_DOWNLOAD_IMAGE_FAILED = 0x00FF0033;
	public static final int MSG_SET_CURRENCY_SYMBOL = 0x00FF0034;
	public static final int MSG_BACK = 0x00FF0035;
	/**
	 * Its obj is a TreeMap of login fields; MainHandler passes it to LaunchGameBySDK.
	 */
	static final public int SDKMSG_STARTGAME = 0x00FF00F0;
	static final public int SDKMSG_REG_USERCENTER = 0x00FF00F1;
	public static final int MSG_OPPO_GAME_CENTER = 0x00FF00F2;

	// 添加重新获取公告和服务器列表功能
	public static final int MSG_RE_GET_SERVERLIST = 0x00FF0027;
	public static final int MSG_RE_GET_ANNOUNCEMENT = 0x00FF0026;
	public static final int MSG_RE_GET_ANNOUNCEMENT_DONE = 0x00FF0022;

	public static final int MSG_SDK_BACK = 0x00FF0036;

	/**
	 * Success carries no payload. Failure carries an Integer error code in obj, which MainHandler
	 * unboxes before forwarding.
	 */
	public static final int GIFTCODE_EXCHANGE_SUCCESS = 0x00FF0038;
	public static final int GIFTCODE_EXCHANGE_FAIL = 0x00FF0039;

	/**
	 * Each callback carries a String in obj that is passed unchanged to the matching ModMudEngine
	 * callback on the GL thread.
	 */
	public static final int WEMIX_SIGN_CALLBACK = 0x00FF0043;
	public static final int WEMIX_CHECK_BIND_CALLBACK = 0x00FF0044;
	public static final int WEMIX_BIND_CALLBACK = 0x00FF0045;

	/**
	 * getMicPermission returns the literal 1, which equals MIC_PERMISSION_UNKNOW.
	 */
	public static final int MIC_PERMISSION_OK = 0;
	public static final int MIC_PERMISSION_FORBIDDEN = -1;
	public static final int MIC_PERMISSION_UNKNOW = 1;

	/**
	 * getFrontCameraPermission likewise returns 1, the FRONT_CAMERA_PERMISSION_UNKNOW value.
	 */
	public static final int FRONT_CAMERA_PERMISSION_OK = 0;
	public static final int FRONT_CAMERA_PERMISSION_FORBIDDEN = -1;
	public static final int FRONT_CAMERA_PERMISSION_UNKNOW = 1;

	/**
	 * Replaced as a whole object by reGetServerList, and only after a download parses. The index
	 * getters below read from whichever list is current.
	 */
	static ServerList sServerList = new ServerList();
	/**
	 * Holds the latest announcement text, written by either branch of reGetAnnouncement; empty
	 * until one of them completes.
	 */
	static String sAnnouncement = "";

	static private boolean sYayaChatLoginOK = false;
	static private String mRoomId = "";
	
	/**
	 * Created in onCreate. Static posting helpers that do not test it for null rely on onCreate
	 * having run before they are called.
	 */
	public static Handler sHandlerMain;
	/**
	 * Weak so the static clipboard helpers do not keep the manager alive. get() can return null,
	 * and both helpers treat that as an empty clipboard.
	 */
	static WeakReference<ClipboardManager> sClipBoardWRef;

	public static final int MSG_SET_LAYOUT_SIZE = 0x00FF0037;

	/**
	 * Its arg1 selects the stage: 1 sends SendGameProcess(3), 2 sends SendGameProcess(4), and any
	 * other value sends nothing.
	 */
	public static final int SDK_MSG_SEND_GAME_PROCESS = 0x00FF00F3;
	public static final int SDK_MSG_OPEN_SDK_ACTIVITY = 0x00FF00F4;

	public static final int ADMOB_CALLBACK = 0x00FF0047;

	/**
	 * Values returned by getNetworkType and getCurrentNetworkStatus, and written into the
	 * "network=" field of getDeviceInfo.
	 */
	public static final int NETWORK_TYPE_UNKNOW = 0;
	public static final int NETWORK_TYPE_WIFI = 1;
	public static final int NETWORK_TYPE_CELLULAR = 2;

	// SDK启动类型
	static final public int SDK_START_INVALID = 0;// 无效值
	/**
	 * LOGIN is the fallback start type in onCreate. SWITCH makes terminateGame and GameViewExit
	 * log out through the SDK first. INVALID (0) makes GameViewExit finish the activity and exit
	 * the process.
	 */
	static final public int SDK_START_LOGIN = 5;// 登录类型
	static final public int SDK_START_SWITCH = 6;// 切换类型
	/**
	 * Initial value of mStartIntent; onCreate replaces it on every path.
	 */
	static final public int SDK_START_NULL = 7;

	private static boolean stopRecord = false;

	/**
	 * getSupportShare reports 1 only while this is true.
	 */
	private static boolean sSupportShare = false;
	private static String sShareText = "";
	/**
	 * Set by shareScreenSnapShotAndText. While it is true, copySnapShot posts MSG_SHARE_SNAPSHOT
	 * instead of copying the screenshot.
	 */
	private static boolean sIsShare = false;

	/**
	 * setLoginData sets loginDataFlag whenever it receives non-null data. The SDKMSG_STARTGAME
	 * branch skips creating the user center while the flag is set, then clears it, so the skip
	 * applies to one start only.
	 */
	static TreeMap<String, String> loginData = null;
	static boolean loginDataFlag = false;

	// 华为刘海屏高度
	public static int huaweiBarHeight = 0;

	protected String mUserName; // User name
	protected String mUserId; // User ID

	protected String mAccessToken; // Access token
	protected String mNickName; // Nick name
	protected String mGameID; // Game ID
	protected String mChannelId;

	/**
	 * Start type read from the launch intent. RestartApp overwrites it with SWITCH or LOGIN before
	 * calling terminateGame.
	 */
	protected int mStartIntent = SDK_START_NULL;

	/**
	 * Request codes the static Wemix methods post to sHandlerMain. The matching *_CALLBACK codes
	 * carry the results back.
	 */
	static final public int WEMIX_SIGN = 0x00FF0040;
	static final public int WEMIX_CHECK_BIND = 0x00FF0041;
	static final public int WEMIX_BIND = 0x00FF0042;
	static final public int WEMIX_SIGN_ARRAY = 0x00FF0046;

	public static final int MSG_REQUEST_PERMISSION = 0x00FF00FF;

	/**
	 * Runs on each connectivity broadcast and tells the engine on the GL thread. Broadcasts that
	 * arrive before a GameView exists are dropped by runOnGLThread.
	 */
	private class NetworkBoradCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered only for CONNECTIVITY_ACTION; the check keeps it from
			// reacting to any other action.
			if (intent.getAction()
					.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						ModMudEngine.onDeviceNetworkChanged();
					}
				});
			}
		}

	}

	/**
	 * Turns the battery broadcast into a percentage and forwards it only after gameLoaded is set
	 * by handleSetPushServiceData. Earlier readings are only logged.
	 */
	private class BatteryBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// Integer percentage of level over scale; for example level 45 with scale 50 gives
				// 45*100/50 = 90. The scale extra defaults to 100, so a missing scale reads level
				// as a percentage.
				final int battery = (level * 100 / scale);
				Log.i(GameView.TAG, "battery --> " + battery);
				if (gameLoaded) {
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							ModMudEngine.onDeviceBatteryChanged(battery);
						}
					});
				}
			}
		}

	}

	/**
	 * The container holds these children in turn. The splash view comes first, LeaveSplashView
	 * replaces it with InitresView, and LaunchGame inserts the GameView at index 0 beneath the
	 * init view.
	 */
	private FrameLayout mMainView; // Main view
	private GameView mGameView; // Game view
	private InitresView mInitresView; // Initialization view for resources
	private SplashView mSplashView;
	private AnnouncementView mAnnounceView;
	private ExplainView mExplainView;

	protected SystemInfo mSysInfo = null; // System info
	private BatteryBroadcastReceiver batteryBroadcastReceiver; // Battery broadcast receiver
	private NetworkBoradCastReceiver networkBoradCastReceiver; // Network broadcast receiver

	/**
	 * Null until MainHandler receives SDKMSG_REG_USERCENTER. Every use in this class checks it
	 * first.
	 */
	private IUserCenter mUserCenter;	// user center class
	private GameRole mGameRole; 
	
	/**
	 * Receives the Cocos2dx edit-box requests: what 2 opens a dialog and what 3 closes it.
	 */
	private MsgHandler mHandler = null;

	// Checks the signing certificate of the installed package
	private boolean checkSignature() {
		// Finds this app's own entry among the installed packages and parses its first signing
		// certificate as X.509. It returns true only when the public key's text contains the fixed
		// hex string and the serial number equals the fixed decimal. It returns false when the
		// package is not found, has no first signature, or fails to parse.
		PackageInfo info = null;
		Iterator<PackageInfo> it = getPackageManager().getInstalledPackages(
				PackageManager.GET_SIGNATURES).iterator();
		while (it.hasNext()) {
			PackageInfo pi = it.next();
			if (pi.packageName.equals(getPackageName())) {
				info = pi;
				break;
			}
		}
		if (info == null) {
			return false;
		}
		// Only the first signature is examined; any further signers are not checked.
		if (info.signatures.length != 0 && info.signatures[0] != null) {
			byte[] certBytes = info.signatures[0].toByteArray();
			try {
				X509Certificate cert = (X509Certificate) CertificateFactory
						.getInstance("X.509").generateCertificate(
								new ByteArrayInputStream(certBytes));
				String pubKey = cert.getPublicKey().toString();
				String signNumber = cert.getSerialNumber().toString();
				Log.i(GameView.TAG, "signName:" + cert.getSigAlgName());
				Log.i(GameView.TAG, "pubKey:" + pubKey);
				Log.i(GameView.TAG, "signNumber:" + signNumber);
				Log.i(GameView.TAG, "subjectDN:" + cert.getSubjectDN().toString());
				if (pubKey.contains("8724d7b6be4cd94438687b38ce4b323909c6f34f3f9be722a2077197509c6b6cae3f4c75c2c6d37c01a6de9e8f96146968677302f6770afd03c48cfb4bf43a6c452053773e5ab2fb2588b05e6d1ea5c14b55e1a5168022815c038a7e694bf2a469deb0c346275cac1819b1d6ec2afe1e5bf25afd59c344759c83ea97128b8232c2c39d344e529714614b5669dad314ed3cd66c80ff83761fdda973d61f40b04e8f7848f668e48d014b114f012e7daef7a7e028d14ecf2c0dea42a76e83ddcbc8347733296c69346eed9c1be3df95f934c24927069fb846bb78cdb4ff7ede2840c12dd61a68c7b581cfed708c7279581afac74cfa1b329c8eba50aa21869883d1")
						&& signNumber.equals("76993707")) {
					Log.i(GameView.TAG, "Signature match.");
					return true;
				}
				Log.i(GameView.TAG, "Signature mismatch.");
				return false;
			} catch (CertificateException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Used by the dialogs with GlobalSettings.GetResID, so the string names stay resolvable at run
	 * time.
	 */
	public String GetStr(int resid) {
		return getResources().getString(resid);
	}

	/**
	 * Handles only ACTION_MOVE events from a D-pad or joystick. When both hat axes read exactly
	 * zero, the raw X/Y position goes to the engine and the event is consumed. A non-zero hat
	 * value is not forwarded and the event goes to the default dispatch.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		/* check if its a joystick event and if it so, let lua know */
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD 
				|| ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))) {

			float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
			float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
			// Float.compare counts -0.0 as different from 0, so a hat axis that reads -0.0 takes
			// the pass-through path instead of sending X/Y.
			if (Float.compare(x, 0) == 0 && Float.compare(y, 0) == 0) {
				x = event.getX();
				y = event.getY();
				final float fx = x;
				final float fy = y;
				runOnGLThread(
					new Runnable() {
						@Override
						public void run() {
							ModMudEngine.onJoyStickEvent(fx, fy);
						}
					});
				return true;
			}
			return super.dispatchGenericMotionEvent(event);
		}
		return super.dispatchGenericMotionEvent(event);
	}
	/**
	 * Copies the action and key code of every key event for the engine on the GL thread, then
	 * still lets normal dispatch run, so onKeyDown below also sees the back key.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final int action = event.getAction();
		final int keyCode = event.getKeyCode();
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onJoyKeyEvent(action, keyCode);
			}
		});
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * The steps depend on their order. mSDK must exist before the meta-data block formats
	 * mAnnounceUrl with its game id. sHandlerMain and the clipboard reference must be set before
	 * any static bridge call. requestWindowFeature must come before setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i(GameView.TAG, "MainActivity onCreate: " + Thread.currentThread().getId());
		super.onCreate(savedInstanceState);
		
		// Only the first activity created in the process is kept. A recreated activity leaves the
		// earlier instance here, and the static helpers keep using it as their Context.
		if (instanceTest == null) {
			instanceTest = this;
		}
		Language.initContext(instanceTest);
		// 初始化第三方SDK
		mSDK = new MsdkProxy(this);
		mSDK.Init();

		// Clears any pending-payment flag left from a previous activity instance in the same
		// process.
		if (sPayState != null) {
			sPayState = false;
		}

		// mSDK already exists here, so the breakpoint goes through mSDK.BreakPointFunction, not
		// the static fallback.
		onRoleBreakPoint("Game_InitSDK_End", "");

		mHandler = new  MsgHandler(this);

		// processID stays 0 in this class, so these dumps log only the JVM heap figures and skip
		// the per-process section.
		dumpProcessMemory("MainActivity onCreate: " + Thread.currentThread().getId());

		dumpProcessMemory("MainActivity After MSDK Init");

		// A missing "intent" extra reads as 0 and so becomes LOGIN, the same as a missing bundle
		// or an exception while reading.
		try {
			Intent it = getIntent();
			Bundle bundle = it.getExtras();
			if (bundle != null) {
				mStartIntent = bundle.getInt("intent");
				if (0 == mStartIntent) {
					mStartIntent = SDK_START_LOGIN;
				}
				Log.i(GameView.TAG, "MainActivity.onCreate: mSDKStartIntent="
						+ mStartIntent);
			} else {
				Log.i(GameView.TAG, "MainActivity.onCreate: No bundle.");
				mStartIntent = SDK_START_LOGIN;
			}
		} catch (Exception e) {
			mStartIntent = SDK_START_LOGIN;
		}

		// Removes notification id 0 when the game opens.
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(0);
		// IMEI is assigned only when the telephony service is available; otherwise it stays null
		// and getDeviceID omits its suffix.
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (null != tm)
			IMEI = MainActivity.GetAndroidId(this);

		// Set full screen and landscape
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar for the whole window. hideNavigationBar later also hides the
		// navigation bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// Read configuration from manifest meta-data
		try {
			// The keys are read one after another. Any exception, such as missing metaData or a
			// missing announceUrl pattern passed to String.format, stops the block at that key and
			// leaves the later GlobalSettings fields unset. Missing int and boolean keys read as 0
			// and false; missing string keys read as null.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			GlobalSettings.yunva_apiId = String.valueOf(ai.metaData.getInt("YUNVA_AppId"));
			GlobalSettings.mAssertServer = ai.metaData
					.getString("operator.assertserver.ip");

			GlobalSettings.mAssertPort = ai.metaData
					.getInt("operator.assertserver.port");

			GlobalSettings.mChannel = ai.metaData.getString("operator.name");

			GlobalSettings.mInnerVersion = ai.metaData
					.getInt("operator.inner.version");
			GlobalSettings.mCdnServer = ai.metaData
					.getString("operator.updateserver.ip");
			GlobalSettings.mCdnServer1 = ai.metaData
					.getString("operator.updateserver.ip1");

			GlobalSettings.mCdnServer2 = ai.metaData
					.getString("operator.updateserver.ip2");

			GlobalSettings.mCdnServer3 = ai.metaData
					.getString("operator.updateserver.ip3");

			GlobalSettings.mUseCdnCfg = ai.metaData.getBoolean("useCdnCfg");
			// The directory pattern is "/dir/channel/". For example, dir "upd" and name "abc" give
			// "/upd/abc/", and the kdist line below gives "/upd/kdist/".
			GlobalSettings.mCdnDir = "/"
					+ ai.metaData.getString("operator.updateserver.dir") + "/"
					+ ai.metaData.getString("operator.name") + "/";
			GlobalSettings.mCdnKdistDir = "/"
					+ ai.metaData.getString("operator.updateserver.dir")
					+ "/kdist/";
			// The update port comes from one of two keys, chosen by useCdnCfg.
			GlobalSettings.mCdnPort = (GlobalSettings.mUseCdnCfg) ? ai.metaData
					.getInt("operator.updateserver.port") : ai.metaData
					.getInt("operator.updatesdkcdnserver.port");
			GlobalSettings.mCfgServer = ai.metaData
					.getString("operator.cfgserver.ip");

			GlobalSettings.mCfgServer1 = ai.metaData
					.getString("operator.cfgserver.ip1");

			GlobalSettings.mCfgServer2 = ai.metaData
					.getString("operator.cfgserver.ip2");

			GlobalSettings.mCfgServer3 = ai.metaData
					.getString("operator.cfgserver.ip3");

			GlobalSettings.mCfgDir = "/"
					+ ai.metaData.getString("operator.cfgserver.dir") + "/";
			GlobalSettings.mCfgPort = ai.metaData.getInt(
					"operator.cfgserver.port");
			// The announceUrl meta-data is a format pattern; its placeholder is filled with the
			// SDK's game id.
			GlobalSettings.mAnnounceUrl = String.format(ai.metaData.getString("announceUrl"), mSDK.getGameId());
			GlobalSettings.mUseAnnounceUrl = ai.metaData.getBoolean("useAnnounceUrl");

			GlobalSettings.mHttpsAssertPort = ai.metaData
					.getInt("operator.assertserver.https.port");
			GlobalSettings.mHttpsCdnPort = ai.metaData
					.getInt("operator.updateserver.https.port");
			GlobalSettings.mHttpsCfgPort = ai.metaData
					.getInt("operator.cfgserver.https.port");
			GlobalSettings.mUseHttps = ai.metaData.getBoolean("useHttps");

			// Prefix for nested R class names, such as the package name followed by "R$string",
			// used for lookups by name.
			GlobalSettings.RClassName = getPackageName() + ".R$";

		} catch (Exception e) {
			Log.e(GameView.TAG, e.toString());
		}

		// init GlobalSettings.mAndroidVersion
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// Builds a text such as "  Version 1.2_12(300) Model: X OS: 10", including the two
			// leading spaces. A lookup failure is ignored and the field keeps its earlier value.
			GlobalSettings.mAndroidVersion = "  Version " + pi.versionName
					+ "_" + pi.versionCode + "(" + GlobalSettings.mInnerVersion
					+ ") Model: " + Build.MODEL + " OS: "
					+ Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		
		
		onRoleBreakPoint("Game_Init_YayaSDK", "");

		// Both initializers have empty bodies in this class; only the breakpoints around them
		// report anything.
		initVoiceSDK(this);
		initLTShareSDK();
		onRoleBreakPoint("Game_Init_YayaSDK_End", "");

		dumpProcessMemory("Before ModMudEngine InitNetWork");

		// The weak reference inside MainHandler lets a destroyed activity be collected even while
		// messages are still queued.
		sHandlerMain = new MainHandler(this);
		mClipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		sClipBoardWRef = new WeakReference<ClipboardManager>(mClipBoard);
		// The returned string is discarded; the call only writes the build fields to the log.
		MainActivity.getDeviceID();
		onRoleBreakPoint("Game_ModMud_Init", "");
		// The same pair of calls runs again in GameViewExit when a relogin rebuilds the init view.
		ModMudEngine.initNetwork();
		ModMudEngine.setClientVersion(GetmChannel(),GlobalSettings.mInnerVersion);

		onRoleBreakPoint("Game_ModMud_Init_End", "");
		dumpProcessMemory("After ModMudEngine InitNetWork");

		final WindowManager.LayoutParams attributes = getWindow()
				.getAttributes();
		// On API 28 and later the window extends into the display cutout on the short edges, so
		// the landscape game can draw under a notch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// 延伸显示区域到刘海
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		}
		// Set main view and add splash view
		mMainView = new MainLayout(this);
		// The splash view is the container's first child; LeaveSplashView later removes it.
		mSplashView = new SplashView(this);
		mMainView.addView(mSplashView.getView());
		setContentView(mMainView);
		// get system info
		mSysInfo = new SystemInfo();
		// Filled once here. getDeviceInfo creates it lazily if it is still null.
		mSysInfo.GetSystemInfo();

		Log.i(GameView.TAG, "CpuNum = " + mSysInfo.mCpuNum + "; " + "CpuFreqz = "
				+ mSysInfo.mCpuFreqMHz + " MHz; " + "MemTotal = "
				+ mSysInfo.mMemTotalMB + " MB");

		onRoleBreakPoint("Game_Cocos2d_Init", "");
		// Init Cocos2dx helper
		Cocos2dxHelper.init(this);
		onRoleBreakPoint("Game_Cocos2d_Init_End", "");
		// Register battery broadcast receiver
		batteryBroadcastReceiver = new BatteryBroadcastReceiver();
		// Registered here and again in every onResume, and unregistered in every onPause. The
		// battery action is sticky, so the receiver gets the current level as soon as it is
		// registered.
		registerReceiver(batteryBroadcastReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);

		// Register network broadcast receiver
		networkBoradCastReceiver = new NetworkBoradCastReceiver();
		registerReceiver(networkBoradCastReceiver, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);

		// We hide the navigation bar
		hideNavigationBar();
		// adjustDisplayCutoutMode must run after the window flags above, because it reapplies
		// cutout settings to the same window.
		onRoleBreakPoint("Game_MainActivity_Create_end", "");
		adjustDisplayCutoutMode();
		// Only registers an after-login callback; the IP address is not known until the SDK
		// reports a login.
		getDeviceIPAddress(this);
		// 创建文件下载器
		fileDownloader = new FileDownloader();
	}

	/**
	 * Read by dumpProcessMemory, which needs a value above 0 to query per-process memory.
	 */
	private int processID = 0;

	/**
	 * Returns whatever Settings.Secure gives for ANDROID_ID; the callers treat null as "no id".
	 */
	public static String GetAndroidId(Context ctx) {
		return Settings.Secure
				.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Immersive sticky mode on API 19 and later; low profile before that. Called again whenever
	 * the window regains focus and before the GameView is created, because the system brings the
	 * bars back after a focus change.
	 */
	public void hideNavigationBar() {
		int flags = View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		if (Build.VERSION.SDK_INT >= 19) {
			flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * 调整刘海屏模式
	 */

	public void adjustDisplayCutoutMode() {
		// 设置窗口显示区域
		setFullScreenWindowLayoutInDisplayCutout(getWindow());

		// The status bar height is only logged. The notch height below is what ends up in
		// huaweiBarHeight.
		int height = getStatusBarHeight(this);
		Log.i(GameView.TAG, "MainActivity getStatusBarHeight =" + height);

		// Index 1 of the returned array is the notch height. It stays 0 when the vendor utility
		// class is absent, because hasNotchInScreen then returns false.
		if (hasNotchInScreen(this) == true) {
			huaweiBarHeight = getNotchSize(this)[1];
			Log.i(GameView.TAG, "MainActivity huaweiBarHeight =" + huaweiBarHeight);
		}
	}

	// 设置全屏窗口延伸到刘海区显示
	public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
		// With no window there are no layout parameters to extend.
		if (window == null) {
			return;
		}

		final WindowManager.LayoutParams attrs = window.getAttributes();
		// 延伸显示区域到刘海
		try {
			// Loads a vendor layout-parameter class by reflection and adds a notch flag to the
			// window attributes. On devices without the class the generic catch logs the error and
			// the window is unchanged.
			Class<?> layoutParamsExCls = Class
					.forName("com.huawei.android.view.LayoutParamsEx");
			Constructor con = layoutParamsExCls
					.getConstructor(ViewGroup.LayoutParams.class);
			Object layoutParamsExObj = con.newInstance(attrs);
			Method method = layoutParamsExCls.getMethod("addHwFlags",
					int.class);
			method.invoke(layoutParamsExObj,
					0x00010000/* WindowManagerEx.LayoutParamsEx.FLAG_NOTCH_SUPPORT */);

		} catch (InvocationTargetException e) {
			Log.e(GameView.TAG, "huawei add notch screen flag api error");
		} catch (Exception e) {
			Log.e(GameView.TAG, "huawei adjust other Exception");
		}
	}

	// 获取状态栏高度
	public static int getStatusBarHeight(Context context) {
		// Asks the platform for its status_bar_height dimension; 0 when the resource is absent.
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 获取刘海区域高度
	 */
	public static int getHuaweiBarHeight(){
		return huaweiBarHeight;
	}

	/***
	 * 华为刘海屏工具类接口，判断是否有刘海
	 * @param context
	 * @return
	 */
	public static boolean hasNotchInScreen(Context context)
	{
		// Calls the static hasNotchInScreen on a vendor utility class found by reflection. A
		// missing class or method, or any other failure, leaves the result false.
		boolean result = false;
		try
		{
			try
			{
				ClassLoader classLoader = context.getClassLoader();
				Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
				result = (Boolean)get.invoke(HwNotchSizeUtil);
			}catch (ClassNotFoundException e)
			{
				Log.e("test", "hasNotchInScreen ClassNotFoundException");
			}catch (NoSuchMethodException e)
			{
				Log.e("test", "hasNotchInScreen NoSuchMethodException");
			}catch (Exception e)
			{
				Log.e("test", "hasNotchInScreen Exception");
			}
		}catch (Throwable throwable)
		{

		}
		return result;
	}

	/***
	 * 华为刘海屏工具类接口，获取刘海尺寸：width、height
	 * int[0]值为刘海宽度 int[1]值为刘海高度
	 */
	public static int[] getNotchSize(Context context)
	{
		// Starts as {0, 0} and keeps that value when the vendor class or method is missing, so
		// callers can always read index 1.
		int[] ret = new int[]{0,0};
		try
		{
			try
			{
				ClassLoader classLoader = context.getClassLoader();
				Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method get = HwNotchSizeUtil.getMethod("getNotchSize");
				ret = (int[])get.invoke(HwNotchSizeUtil);
			}catch (ClassNotFoundException e)
			{
				Log.e("test", "getNotchSize ClassNotFoundException");
			}catch (NoSuchMethodException e)
			{
				Log.e("test", "getNotchSize NoSuchMethodException");
			}catch (Exception e)
			{
				Log.e("test", "getNotchSize Exception");
			}
		}catch (Throwable throwable)
		{
		}
		return ret;
	}

	/**
	 * Returns true below API 28, and also when the insets are still null because the view is not
	 * attached. Otherwise it reports whether a display cutout exists. getDeviceInfo writes the
	 * result as 1 or 0.
	 */
	public boolean hasNotchInScreenAndroidP() {
		if (Build.VERSION.SDK_INT >= 28 /*Build.VERSION_CODES.P*/) { // android p 的刘海屏判断
			WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
			if (insets == null) {
				return true;
			}
			return insets.getDisplayCutout() != null;
		}
		return true;
	}

	/**
	 * Called from MainHandler on MSG_SET_LAYOUT_SIZE; layoutSize stays null until then.
	 */
	public static void setLayoutSize(Point p) {
		layoutSize = p;
	}

	/**
	 * Gift-code results reach the engine only through the GL queue, so they are dropped while no
	 * GameView exists.
	 */
	public void onGiftcodeExchangeSuccess() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.giftCodeExchangeSuccess();
			}
		});
	}

	public void onGiftcodeExchangeFail(final int errorCd) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.giftCodeExchangeFail(errorCd);
			}
		});
	}

	/**
	 * The three Wemix callbacks share one pattern: the SDK's result string goes to the engine
	 * unchanged on the GL thread.
	 */
	public void onWemixSignCallback(final String param) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.wemixSignCallBack(param);
			}
		});
	}

	public void onWemixCheckBindCallback(final String param) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.wemixCheckBindCallBack(param);
			}
		});
	}

	public void onWemixBindCallback(final String param) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.wemixBindCallBack(param);
			}
		});
	}

	/**
	 * Reapplies the immersive flags whenever focus returns, since dialogs and other windows can
	 * bring the system bars back.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideNavigationBar();
		}
	}

	/**
	 * Get battery level
	 * 
	 * @return battery level as a percentage (0-100)
	 */
	public static int getBatteryLevel() {
		// Registering a null receiver returns the sticky battery intent without subscribing. The
		// result is level*100/scale, e.g. 30 of 40 gives 75. This uses instanceTest, so it needs
		// onCreate to have run.
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = instanceTest.getApplicationContext().registerReceiver(null, ifilter, Context.RECEIVER_EXPORTED);
		int level = batteryStatus.getIntExtra("level", 0);
		int scale = batteryStatus.getIntExtra("scale", 100);
		int currentLevel = (level * 100 / scale);

		return currentLevel;
	}

	/**
	 * Registers an AFTER_LOGIN callback under the key "getDeviceIPAddress". When it fires, it
	 * stores the client IP reported by LTBaseSDK and sends the full getDeviceInfo string again, so
	 * loginIP is empty in any device info built earlier.
	 */
	private void getDeviceIPAddress(final Activity activity) {
		MsdkProxy.RegistSDKEvent(MsdkProxy.SDKEvent.AFTER_LOGIN,
				new MsdkProxy.SDKEventCallBack() {
					@Override
					public void Do() {
						deviceIPAddress = LTBaseSDK.getInstance(instanceTest).LTBaseGetClientIP();
						ModMudEngine.setDeviceInfo(getDeviceInfo());
					}
				}, "getDeviceIPAddress");
	}

	/**
	 * Hashes the platform-default encoding of s and writes each digest byte as two lowercase hex
	 * digits, giving 32 characters; for example "abc" gives 900150983cd24fb0d6963f7d28e17f72. Any
	 * exception returns "".
	 */
	public static String Md5sum(String s) {
		try {
			
			byte[] bt = s.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");			
			md.update(bt);
			bt = md.digest();

			StringBuilder sb = new StringBuilder();
			for (byte b : bt) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * Runs the conversion report on a new background thread. It hashes the lowercased id into muid
	 * and adds conv_time in Unix seconds. It signs the URL-encoded page address with a literal
	 * prefix, appends the signature, XORs and Base64-encodes the result, and sends it as the v
	 * parameter of a GET. The response is only logged.
	 */
	public void Report2GDT() {
		Runnable checkConversion = new Runnable() {

			// XORs each data byte with the key byte at position i modulo the key length. With a
			// 3-byte key, data bytes 0, 1, 2, 3 use key bytes 0, 1, 2, 0. Null or empty input or
			// key gives "".
			private String simple_xor(String string, String xor_key) {
				if (string == null || xor_key == null)
					return "";
				else if (string.isEmpty() || xor_key.isEmpty())
					return "";
				int index = 0;
				byte[] dataBytes = string.getBytes();
				byte[] keyBytes = xor_key.getBytes();
				byte[] resultBytes = new byte[dataBytes.length];
				for (int i = 0; i < dataBytes.length; i++) {
					resultBytes[i] = (byte) (dataBytes[i] ^ keyBytes[index]);
					index++;
					index = index % keyBytes.length;
				}
				try {
					return new String(resultBytes, "UTF-8");
				} catch (Exception e) {
					return "";
				}
			}

			@Override
			public void run() {

				InputStream dataStream = null; 
				HttpURLConnection connection = null; 
				try { 
					// Without an id there is nothing to hash into muid, so no request is sent.
					if (IMEI == null || IMEI.isEmpty())
						return;
					// IMEI全部小写
					String IMEI_lower = IMEI.toLowerCase();
					Log.i(GameView.TAG, "GDT IMEI:" + IMEI_lower);
					// 计算muid
					String muid = MainActivity.Md5sum(IMEI_lower);
					Log.i(GameView.TAG, "GDT muid:" + muid);

					// Date.getTime is in milliseconds; dividing by 1000 gives the seconds value
					// used as conv_time.
					long unixTimestamp = new Date().getTime() / 1000L;
					String conv_time = String.valueOf(unixTimestamp);

					// 计算queryString
					String queryString = "muid="+URLEncoder.encode(muid,"UTF-8")
							+"&conv_time="
							+URLEncoder.encode(conv_time,"UTF-8");
					Log.i(GameView.TAG, "GDT queryString:" + queryString);

					String page = "http://t.gdt.qq.com/conv/app/"
							+"GDT_ACTION_SET_ID"
							+"/conv?"
							+queryString;
					
					Log.i(GameView.TAG, "GDT page:" + page);
					
					// The whole page address, query included, is URL-encoded before it joins the
					// signed text, so the signature covers the encoded form.
					String encode_page = URLEncoder.encode(page,"UTF-8");
					Log.i(GameView.TAG, "GDT encode_page:" + encode_page);
					// 计算property
					String property = "GDT_CLIENT_SECRET" + "&GET&"+encode_page;

					// 计算signature
					String signature = MainActivity.Md5sum(property);
					Log.i(GameView.TAG, "GDT signature:" + signature);

					// 计算signature参数
					String imei_sign =URLEncoder.encode(signature,"UTF-8");

					// 计算base_data
					String base_data = queryString+"&sign="+imei_sign;
					Log.i(GameView.TAG, "GDT base_data:" + base_data);

					// 对base_data做简单异或运算
					String xor_data = simple_xor(base_data, "GDT_XOR_KEY");

					// 对异或结果做base64运算
					String base64Data = new String(Base64.encode(xor_data.getBytes(),Base64.DEFAULT),"UTF-8");
					// Base64.DEFAULT breaks lines every 76 characters; removing the newlines keeps
					// the value on one URL parameter.
					String base64_data = base64Data.replaceAll("\n","");
					Log.i(GameView.TAG, "GDT data:" + base64_data);

					String url = "http://t.gdt.qq.com/conv/app/" 
							+"GDT_ACTION_SET_ID"
							+"/conv?"
							+ "v="+URLEncoder.encode(base64_data,"UTF-8")
							+"&conv_type=MOBILEAPP_ACTIVITE"
							+"&app_type=ANDROID"
							+"&advertiser_id="+"GDT_ADVERTISER_ID";
					Log.i(GameView.TAG, "GDT URL: " + url); 

					URL realUrl = new URL(url); 
					connection = (HttpURLConnection) realUrl.openConnection(); 
					connection.setRequestProperty("User-Agent", "PacificHttpClient"); 
					// The same headers as the announcement and server-list fetchers: the whole
					// body starting at byte 0, with no content encoding.
					connection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
					connection.setRequestProperty("Accept-Encoding", "identity");
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					// getContentLength returns -1 when the server sends no length. The loop then
					// never matches totalRead and ends only at end of stream.
					int contentLength = connection.getContentLength();
					int responseCode = connection.getResponseCode();
					if( responseCode == 404 ) { 
						throw new Exception("404 Error!"); 
					} 
					// Open input stream 
					dataStream = connection.getInputStream();
					int bufferSize = 4096;
					byte[] data = new byte[bufferSize];
					int nRead = 0;
					int totalRead = 0;
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					// Stops on a zero-length read, at end of stream, or as soon as the bytes read
					// equal the declared length.
					while ((nRead = dataStream.read(data, 0, bufferSize)) != 0&&nRead != -1) {
						buffer.write(data, 0, nRead);
						totalRead += nRead;
						if(totalRead == contentLength)
						{
							break;
						}
					}

					String response = new String(buffer.toByteArray());
					Log.i(GameView.TAG, "Report GDT response " + response);
					return;
				} catch (Exception e) { 
					Log.i(GameView.TAG, "Report GDT failed. " + e.toString());
					return;
				}  finally { 					
					try {
						if (dataStream != null) {
							dataStream.close();
						}
						if (connection != null) {
							connection.disconnect();
						}
					} catch (Exception e) {
					} 
				} 

			}
		};

		// A fresh thread on every call, so two calls send two independent reports.
		new Thread(checkConversion).start();
	}

	/**
	 * Destroy splash view and add init view
	 */
	public void LeaveSplashView() {
		// The first call replaces the splash view with a new InitresView. Later calls add an
		// InitresView at index 0 only if none exists, so repeated calls do not stack init views.
		Log.i(GameView.TAG, "LeaveSplashView entered.");
		if (mSplashView != null) {
			Log.i(GameView.TAG, "remove SplashView, add AnnounceView");
			mMainView.removeView(mSplashView.getView());
			mSplashView.destroy();
			mSplashView = null;
			mInitresView = new InitresView(this);
			mMainView.addView(mInitresView.getView());
		} else {
			if (mInitresView == null) {
				Log.i(GameView.TAG, "add InitresView");
				mInitresView = new InitresView(this);
				mMainView.addView(mInitresView.getView(), 0);
			}
		}
	}

	/**
	 * Returns null when the asset cannot be opened or BitmapFactory cannot decode it.
	 */
	public Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Same as the asset loader but reads a file path; null on IOException or an undecodable file.
	 */
	public Bitmap getImageFromSDCardFile(String fileName) {
		Bitmap image = null;

		try {
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(fileName));
			image = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * True only if the running-process list has an entry named after the package with foreground
	 * importance. A null list counts as background.
	 */
	private boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mSDK != null)
			mSDK.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(mSDK != null)
			mSDK.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(mSDK != null)
			mSDK.onStart();
	}
	
	/**
	 * mbAppBackground is set only here, and nothing in this class clears it. After the first stop
	 * in the background, every later onResume with a user center shows the pause page.
	 */
	@Override
	protected void onStop() {
		Log.i(GameView.TAG, "Activity OnStop");
		super.onStop();
		if(mSDK != null)
			mSDK.onStop();
		// 标记应用在后台
		if (!isAppOnForeground())
			mbAppBackground = true;
	}

	private boolean mbAppBackground = false;

	/**
	 * Tells the game view it is pausing, with sPayState as 1 or 0 in arg1. It hides the user
	 * center and unregisters both receivers; onResume re-registers them.
	 */
	@Override
	protected void onPause() {

		Log.i(GameView.TAG, "Activity OnPause");
		super.onPause();
		if(mSDK != null)
			mSDK.onPause();
		if (null != GameView.sHandlerGameView) {
			Message msg = new Message();
			msg.what = MSG_PAUSE;
			msg.arg1 = sPayState ? 1 : 0;
			GameView.sHandlerGameView.sendMessage(msg);
		}

		if(mUserCenter != null) {
			mUserCenter.hide();
		}
		if (batteryBroadcastReceiver != null) {
			unregisterReceiver(batteryBroadcastReceiver);
		}
		if (networkBoradCastReceiver != null) {
			unregisterReceiver(networkBoradCastReceiver);
		}
		voiceOnPause();
	}
	@Override
	protected void onRestart() {
		Log.i(GameView.TAG, "Activity onRestart");
		super.onRestart();
		if(mSDK != null)
			mSDK.onRestart();
	}
	/**
	 * Mirrors onPause. MSG_RESUME carries the pay flag, and the receivers are registered again
	 * because onPause removed them.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.i(GameView.TAG, "Activity OnResume");
		if(mSDK != null)
			mSDK.onResume();
		if (null != GameView.sHandlerGameView) {
			Message msg = new Message();
			msg.what = MSG_RESUME;
			msg.arg1 = sPayState ? 1 : 0;
			GameView.sHandlerGameView.sendMessage(msg);
		}

		if(mUserCenter != null) {
			mUserCenter.show();
		}

		if (mbAppBackground) {
			if(mUserCenter != null) {
				mUserCenter.showPausePage(this);
			}
		}

		registerReceiver(batteryBroadcastReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
		registerReceiver(networkBoradCastReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
		voiceOnResume();
	}

	/**
	 * terminateGame(SDK_START_INVALID) either asks the GameView to exit with intent 0 or, when
	 * none exists, finishes and ends the process.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(mSDK != null)
			mSDK.onDestroy();
		Log.i(GameView.TAG, "Activity OnDestroy");

		if(mUserCenter != null) {
			mUserCenter.hide();
			mUserCenter.destroy();
		}
		voiceOnDestroy();
		terminateGame(SDK_START_INVALID);
	}

	/**
	 * super.onBackPressed runs before the SDK sees the event.
	 */
	@Override
	public void onBackPressed() {
		Log.i(GameView.TAG, "onBackPressed");
		super.onBackPressed();
		if(mSDK != null)
			mSDK.onBackPressed();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(mSDK != null)
			mSDK.onSaveInstanceState(outState);
	}
	/**
	 * Only the init view is told about configuration changes; the GameView is not notified here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(GameView.TAG, "MainActivity onConfigurationChanged invoked");
		super.onConfigurationChanged(newConfig);
		if(mSDK != null)
			mSDK.onConfigurationChanged(newConfig);
		if (mInitresView != null) {
			mInitresView.onConfigurationChanged(newConfig);
		}
	}
	/**
	 * Runs before onCreate. mSDK is static, so here it is null or still holds a proxy from an
	 * earlier activity in the same process, and only that proxy receives the call.
	 */
	@Override
	public void attachBaseContext(Context base) {
		Log.i(GameView.TAG,"into attachBaseContext");
		super.attachBaseContext(Language.initLanguage(base));
		if(mSDK != null)
			mSDK.attachBaseContext(base);
	}
	/**
	 * Keyboard height is the GameView height minus the visible frame height; for example 1080 -
	 * 680 gives 400. Does nothing before a GameView exists.
	 */
	protected void onLayoutChanged() 
	{
		if (mGameView == null) {
			return;
		}
		Rect r = new Rect();
		mMainView.getWindowVisibleDisplayFrame(r);
		int visibleHeight = r.bottom - r.top;
		int imeh = mGameView.getHeight() - visibleHeight;

		Log.i(GameView.TAG, "IME Height " + imeh);
		if (null != GameView.sHandlerGameView) {
			Message msg = new Message();
			msg.what = MSG_IME_CHANGED;
			msg.arg1 = imeh;
			GameView.sHandlerGameView.sendMessage(msg);
		}
	}

	// Clipboard manager
	private ClipboardManager mClipBoard = null;

	private Fragment fragment = null;
	private FragmentTransaction fragmentTrans = null;

	/**
	 * Set only through setLayoutSize on MSG_SET_LAYOUT_SIZE.
	 */
	public static Point layoutSize;

	/**
	 * Empty until the AFTER_LOGIN callback from getDeviceIPAddress stores the SDK's value.
	 */
	private String deviceIPAddress = "";

	/**
	 * Builds the "key=value|" device description string
	 */
	public String getDeviceInfo() {
		// Builds "key=value|" pairs in a fixed order, ending with a trailing '|', e.g.
		// "gameAppID=1|clientChannel=abc|deviceID=...|". It dereferences mSDK throughout, so it
		// needs an initialized proxy.
		StringBuilder content = new StringBuilder();
		String appId = mSDK.getGameId();
		String channel = mSDK.getCurChannel();
		// 设备id
		String deviceId;
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Empty when there is no telephony service or no id; otherwise the Android id.
		if (null != tm && GetAndroidId(this) != null) {
			deviceId = String.valueOf(GetAndroidId(this));
		} else {
			deviceId = "";
		}

		content.append("gameAppID=").append(appId).append("|");
		content.append("clientChannel=").append(channel).append("|");
		content.append("deviceID=").append(deviceId).append("|");
		// 手机型号
		String SysModel = Build.MODEL;
		content.append("systemHardware=").append(SysModel).append("|");
		String SysVersion = Build.VERSION.RELEASE;
		content.append("systemSoftware=").append(SysVersion).append("|");

		String cpuABI = Build.CPU_ABI;
		content.append("cpuHardware=").append(cpuABI).append("|");

		Display display = getWindowManager().getDefaultDisplay();

		int resolutionWidth = 0;
		int resolutionHeight = 0;
		float density = 0;

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		resolutionWidth = metrics.widthPixels;
		resolutionHeight = metrics.heightPixels;
		density = metrics.density;

		content.append("screenWidth=").append(resolutionWidth).append("|");
		content.append("screenHeight=").append(resolutionHeight).append("|");
		content.append("density=").append(density).append("|");
		// Lazy fallback so the core and memory fields can be filled even if this runs before
		// onCreate's own SystemInfo setup.
		if (mSysInfo == null) {
			mSysInfo = new SystemInfo();
			mSysInfo.GetSystemInfo();
		}
		int CpuNum = mSysInfo.mCpuNum;
		content.append("coreNum=").append(CpuNum).append("|");
		long MemTotalMB = mSysInfo.mMemTotalMB;
		content.append("memory=").append(MemTotalMB).append("|");
		// 0, 1 or 2 from getNetworkType, written as text.
		String PhoneType = String.valueOf(getNetworkType());
		content.append("network=").append(PhoneType).append("|");
		String model = Build.MODEL;
		content.append("model=").append(model).append("|");

		String mac = mSDK.getMacAddress();
		Log.i(GameView.TAG, "device mac address:" + mac);
		content.append("macAddr=").append(mac).append("|");

		content.append("loginIP=").append(deviceIPAddress).append("|");
		boolean hasNotchAndroidP = hasNotchInScreenAndroidP();
		content.append("hasNotchAndroidP=").append(hasNotchAndroidP ? 1 : 0).append("|");
		Log.i(GameView.TAG,"hasNotchAndroidP = " + (hasNotchAndroidP ? 1 : 0));

		String serviceCode = mSDK.GetServiceCode();
		content.append("serviceCode=").append(serviceCode).append("|");
		Log.i(GameView.TAG,"serviceCode = " + serviceCode);

		String serviceId = mSDK.GetServiceId();
		content.append("serviceId=").append(serviceId).append("|");
		Log.i(GameView.TAG,"serviceId = " + serviceId);

		String ChannelID = mSDK.GetChannelId();
		content.append("channelId=").append(ChannelID).append("|");
		Log.i(GameView.TAG,"channelId = " + ChannelID);

		// 添加sdk登录类型
		boolean bLogin = true;
		// Writes 0 for the SDK's "speedyLogin" and "speedyRegister" types and 1 for any other
		// type.
		String sdkLoginType = mSDK.GetSDKLoginType();
		if(sdkLoginType.equals("speedyLogin") || sdkLoginType.equals("speedyRegister")) {
			bLogin = false;
		}

		content.append("sdkLoginType=").append(bLogin ? 1 : 0).append("|");
		Log.i(GameView.TAG,"sdkLoginType = " + (bLogin ? 1 : 0));

		return content.toString();
	}

	/**
	 * Wi-Fi is tested first, so a network with both transports reports 1. No service, no active
	 * network, or another transport such as ethernet leaves 0. This uses instanceTest as its
	 * Context.
	 */
	private static int getNetworkType() {
		int netType = NETWORK_TYPE_UNKNOW;

		ConnectivityManager connectivityManager = (ConnectivityManager) instanceTest
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			Network activeNetworkInfo = connectivityManager.getActiveNetwork();
			if(activeNetworkInfo != null) {
				NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetworkInfo);

				if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
					Log.i("网络类型：", "wifi网");
					netType = NETWORK_TYPE_WIFI;
				}
				else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
					Log.i("网络类型：", "NETWORK_TYPE_CELLULAR");
					netType = NETWORK_TYPE_CELLULAR;
				}
			}
		}
		return netType;
	}
	
	/**
	 * Posts to the game view's handler; does nothing while that handler is null.
	 */
	static public void triggerShowInputView() {
		Log.i(GameView.TAG, "MainActivity: triggerShowInputView");
		if (null != GameView.sHandlerGameView) {
			GameView.sHandlerGameView.sendEmptyMessage(MSG_SHOW_INPUTVIEW);
		}
	}

	static public void triggerHideInputView() {
		Log.i(GameView.TAG, "MainActivity: triggerHideInputView");
		if (null != GameView.sHandlerGameView) {
			GameView.sHandlerGameView.sendEmptyMessage(MSG_HIDE_INPUTVIEW);
		}
	}

	/**
	 * Hides the init view on the main thread via MSG_HIDE_INITVIEW; ignored before onCreate.
	 */
	static public void triggerHideInitView() {
		Log.i(GameView.TAG, "MainActivity: triggerHideInitView");
		if (null != sHandlerMain) {
			sHandlerMain.sendEmptyMessage(MSG_HIDE_INITVIEW);
		}
	}

	/**
	 * arg1 is 1 for relogin and 0 otherwise; RestartApp turns it into SWITCH or LOGIN.
	 */
	static public void restartApp(boolean bRelogin) {
		Log.i(GameView.TAG, "MainActivity: restart app");
		if (null != sHandlerMain) {
			Message msg = new Message();
			msg.what = MSG_RESTART_APP;
			msg.arg1 = bRelogin ? 1 : 0;
			sHandlerMain.sendMessage(msg);
		}
	}

	/**
	 * Joins manufacturer, model, OS release, display, serial and build id with '_', then appends
	 * "_" and IMEI when it is set, e.g. "maker_model_10_disp_serial_id_xyz". Every build field is
	 * also logged.
	 */
	static public String getDeviceID() {
		StringBuilder content = new StringBuilder();
		content.append(Build.MANUFACTURER);
		content.append("_");
		content.append(Build.MODEL);
		content.append("_");
		content.append(Build.VERSION.RELEASE);
		content.append("_");
		content.append(Build.DISPLAY);
		content.append("_");
		content.append(Build.SERIAL);
		content.append("_");
		content.append(Build.ID);

		if (null != IMEI) {
			content.append("_").append(IMEI);
		}
		
		Log.i(GameView.TAG, "       BOARD: " + Build.BOARD);
		Log.i(GameView.TAG, "  BOOTLOADER: " + Build.BOOTLOADER);
		Log.i(GameView.TAG, "       BRAND: " + Build.BRAND);
		Log.i(GameView.TAG, "      DEVICE: " + Build.DEVICE);
		Log.i(GameView.TAG, "         CPU: " + Build.CPU_ABI);
		Log.i(GameView.TAG, "        CPU2: " + Build.CPU_ABI2);
		Log.i(GameView.TAG, "     DISPLAY: " + Build.DISPLAY);
		Log.i(GameView.TAG, " FINGERPRINT: " + Build.FINGERPRINT);
		Log.i(GameView.TAG, "    HARDWARE: " + Build.HARDWARE);
		Log.i(GameView.TAG, "        HOST: " + Build.HOST);
		Log.i(GameView.TAG, "          ID: " + Build.ID);
		Log.i(GameView.TAG, "MANUFACTURER: " + Build.MANUFACTURER);
		Log.i(GameView.TAG, "       MODEL: " + Build.MODEL);
		Log.i(GameView.TAG, "     PRODUCT: " + Build.PRODUCT);
		Log.i(GameView.TAG, "      SERIAL: " + Build.SERIAL);
		Log.i(GameView.TAG, "        TAGS: " + Build.TAGS);
		Log.i(GameView.TAG, "        USER: " + Build.USER);
		Log.i(GameView.TAG, "    CODENAME: " + Build.VERSION.CODENAME);
		Log.i(GameView.TAG, "     RELEASE: " + Build.VERSION.RELEASE);

		Log.i(GameView.TAG, "       TOTAL: " + content.toString());
		return content.toString();
	}
	
	/**
	 * The bTest flag is ignored by these getters; all of them read sServerList.
	 */
	static public int getServerListCount(boolean bTest) {
		Log.i(GameView.TAG, "GetServerListCount " + sServerList.serverList.size());
		return sServerList.serverList.size();
	}

	static public String getServerName(int idx, boolean bTest) {
		// Any index at or above the list size gives "" for text fields and 0 for numeric ones.
		// getServerPort parses the stored port text into an int.
		return idx < sServerList.serverList.size() ? sServerList.serverList.get(idx).m_name : "";
	}

	static public String getServerAddr(int idx, boolean bTest) {
		return idx < sServerList.serverList.size() ? sServerList.serverList.get(idx).m_ip : "";
	}

	static public int getServerPort(int idx, boolean bTest) {
		return idx < sServerList.serverList.size() ? Integer.valueOf(sServerList.serverList.get(idx).m_port) : 0;
	}

	static public int getServerId(int idx, boolean bTest) {
		return idx < sServerList.serverList.size() ? sServerList.serverList.get(idx).m_id : 0;
	}

	static public int getServerGroup(int idx, boolean bTest) {
		return idx < sServerList.serverList.size() ? sServerList.serverList.get(idx).m_group : 0;
	}

	static public int getServerState(int idx, boolean bTest) {
		return idx < sServerList.serverList.size() ? sServerList.serverList.get(idx).m_state : 0;
	}

	/**
	 * Looks up the alternative names of a server. It returns the server text unchanged when there
	 * is no entry, the index is out of range, or the chosen name is empty. For example, names ["",
	 * "B"] give the original text at index 0 and "B" at index 1.
	 */
	static public String getServerMultilingualName(String server, int idx) {
		if (sServerList.serverNameMultilingualMap.containsKey(server)) {
			ArrayList<String> names = sServerList.serverNameMultilingualMap
					.get(server);
			if (idx < 0 || idx >= names.size())
				return server;
			String newName = names.get(idx);
			if (newName.equals(""))
				return server;
			else
				return newName;
		}
		return server;
	}

	static public String getAnnouncement() {
		// The text the announcement fetch or its refresh stored last.
		return sAnnouncement;
	}

	/**
	 * The handler calls reGetAnnouncement, which sends MSG_RE_GET_ANNOUNCEMENT_DONE once new text
	 * is stored.
	 */
	static public void startReGetAnnouncement() {
		Message msg = new Message();
		msg.what = MSG_RE_GET_ANNOUNCEMENT;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	static public void startReGetServerlist() {
		Message msg = new Message();
		msg.what = MSG_RE_GET_SERVERLIST;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	/**
	 * The done callbacks use the GL queue, so the engine hears about a refresh only while a
	 * GameView exists.
	 */
	public void onReGetAnnouncementDone() {
		Log.i(GameView.TAG, "onReGetAnnouncementDone");
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onReGetAnnouncementDone();
			}
		});
	}

	public void onReGetServerlistDone() {
		Log.i(GameView.TAG, "onReGetServerlistDone");
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onReGetServerlistDone();
			}
		});
	}
	
	/**
	 * Reads the text of the first clip item. A missing clipboard, no clip or any exception, such
	 * as an item without text, leaves the result "".
	 */
	static public String pasteFromClipboard() {
		String text = "";
		ClipboardManager cbm = sClipBoardWRef.get();
		if (null != cbm) {
			try {
				if (cbm.hasPrimaryClip()) {
					ClipData aClipData = cbm.getPrimaryClip();
					ClipData.Item item = aClipData.getItemAt(0);
					text = item.getText().toString();
					Log.i(GameView.TAG, "pasteFromClipboard:text=" + text);
				}
			} catch (Exception e) {
			}
		}
		return text;
	}

	// 角色信息，格式 "key=value|key=value"
	static public void onRoleInfoChanged(String roleStr) 
	{
		// Parses "key=value|key=value" into a sorted map, e.g. "id=12|name=abc" gives {id=12,
		// name=abc}. The -1 split limit keeps empty values such as "lv=" as "". A repeated key
		// keeps its last value.
		TreeMap<String, String> roleData = new TreeMap<String, String>();
		String arr[] = roleStr.split("\\|");
		for(int i = 0;i<arr.length;i++){
			String t[] = arr[i].split("=", -1);
			roleData.put(t[0], t[1]);
		}
		if(mSDK != null)
			mSDK.PlatformRoleInfo(roleData);
	}

	// 人民币购买/充值
	static public void onRolePay(String payStr) 
	{
		Log.i(GameView.TAG, "MainActivity.onRolePay: info" + payStr);

		// Same "key=value|" parsing as onRoleInfoChanged, passed to the SDK's payment call.
		TreeMap<String, String> payData = new TreeMap<String, String>();
		String arr[] = payStr.split("\\|");
		for(int i = 0;i<arr.length;i++){
			String t[] = arr[i].split("=", -1);
			payData.put(t[0], t[1]);
		}
		if(mSDK != null)
			mSDK.PlatformPay(payData);
	}
	
	// 进入子流程节点接口
	static public void onRoleBreakPoint(String action_name, String detail)
	{		
		// The detail is URL-encoded first, so "a b" becomes "a+b". Before mSDK exists the static
		// MsdkProxy fallback receives instanceTest as its context.
		try {
			detail =  URLEncoder.encode(detail, "UTF-8"); 
			if(mSDK != null)
				mSDK.BreakPointFunction(action_name, detail);
			else
				MsdkProxy.BreakPointFunctionTwo(instanceTest, action_name, detail);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	//记录自定义游戏内部信息
	static public void SendCustomGameInfoLog(String key ,String value, String value2)
	{
		// Calls made before the SDK exists are logged and lost, not queued.
		if(mSDK != null)
			mSDK.SendCustomGameInfoLog(key, value, value2);
		else
			Log.e(GameView.TAG, "SendCustomGameInfoLog before sdk init, send failed !" + key + value);
	}

	//渠道兑换码接口
	static public void GiftCodeExchange(String key)
	{
		if(mSDK != null)
			mSDK.GiftCodeExchange(key);
		else
			Log.e(GameView.TAG, "GiftCodeExchange before sdk init, failed !" + key);
	}
	
	static public void ShowTapjoyAD(String key)
	{
		if(mSDK != null)
			mSDK.ShowTapjoyAD(key);
		else
			Log.e(GameView.TAG, "ShowTapjoyAD before sdk init, failed !" + key);
	}
	
	static public void OpenWebview(String url){
		if(mSDK != null) {
			mSDK.OpenWebview(url);
		}else{
			Log.e(GameView.TAG, "OpenWebview before sdk init, failed !" + url);
		}
	}
	
	// WEMIX
	static public void WemixSign(String nonce, String contractAddr,
			String amount, String coinType, String product) {
		// Map keys must match those read in WemixSignHanler, including the spelling
		// "constractAddress". The value under "column" is product, and the handler passes it as
		// the fourth argument of SdkWemixSign.
		Log.i(GameView.TAG, "MainActivity.WemixSign: nonce=" + nonce
				+ ", constractAddress=" + contractAddr + ", amount=" + amount
				+ ", column:" + product);
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("nonce", nonce);
		map.put("constractAddress", contractAddr);
		map.put("amount", amount);
		map.put("column", product);

		Message msg = new Message();
		msg.what = WEMIX_SIGN;
		msg.obj = map;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Casts each element to String on the caller's thread, so a non-String element throws before
	 * anything is posted.
	 */
	static public void WemixSign(Object[] arg) {
		Log.i(GameView.TAG, "enter MainActivity.WemixSign array");
		ArrayList<String> list = new ArrayList<String>();
		for (Object each : arg) {
			String param = (String) each;
			Log.i(GameView.TAG, "MainActivity.WemixSign array, param=" + param);
			list.add(param);
		}

		Message msg = new Message();
		msg.what = WEMIX_SIGN_ARRAY;
		msg.obj = list;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Runs on the main thread through MainHandler on WEMIX_SIGN.
	 */
	public void WemixSignHanler(TreeMap<String, String> map) {
		String nonce = map.get("nonce");
		String contractAddr = map.get("constractAddress");
		String amount = map.get("amount");
		String coinType = map.get("column");
		Log.i(GameView.TAG, "MainActivity.WemixSignHanler: nonce=" + nonce
				+ ", constractAddress=" + contractAddr + ", amount=" + amount);
		if(mSDK != null) {
			mSDK.SdkWemixSign(nonce, contractAddr, amount, coinType);
		}else{
			Log.e(GameView.TAG, "WemixSignHanler before sdk init, failed !");
		}
	}

	public void WemixSignHanler(ArrayList<String> arg) {
		Log.i(GameView.TAG, "MainActivity.WemixSignHanler Array");
		if(mSDK != null) {
			mSDK.SdkWemixSign(arg);
		}else{
			Log.e(GameView.TAG, "WemixSignHanler Array before sdk init, failed !");
		}
	}

	/**
	 * Both bind requests carry no data; only the message code reaches the main thread.
	 */
	static public void WemixCheckBind() {
		Log.i(GameView.TAG, "MainActivity.WemixCheckBind");
		sHandlerMain.sendEmptyMessage(WEMIX_CHECK_BIND);
	}

	public void WemixCheckBindHanler() {
		Log.i(GameView.TAG, "MainActivity.WemixCheckBindHanler");
		if(mSDK != null) {
			mSDK.SdkWemixCheckBind();
		}else{
			Log.e(GameView.TAG, "WemixCheckBindHanler before sdk init, failed !");
		}
	}

	static public void WemixBind() {
		Log.i(GameView.TAG, "MainActivity.WemixBind");
		sHandlerMain.sendEmptyMessage(WEMIX_BIND);
	}

	public void WemixBindHanler() {
		Log.i(GameView.TAG, "MainActivity.WemixBindHanler");
		if(mSDK != null) {
			mSDK.SdkWemixBind();
		}else{
			Log.e(GameView.TAG, "WemixBindHanler before sdk init, failed !");
		}
	}

	static public void SDKSendAnalyticsInfoLog(String key, HashMap<String, Object> map) {
		if (mSDK != null) {
			mSDK.SDKSendAnalyticsInfoLog(key, map);
		} else {
			Log.e(GameView.TAG, "SDKSendAnalyticsInfoLog before sdk init, failed logKey !" + key);
		}
	}
	
	/**
	 * Sends the key with an empty parameter map.
	 */
	static public void SendAnalyticsInfoLog(String key){
		if (mSDK != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			SDKSendAnalyticsInfoLog(key, map);
		} else {
			Log.e(GameView.TAG, "SendAnalyticsInfoLog before sdk init, failed logKey !" + key);
		}
	}

	/************************* AD_SDK 接口 ************************/
	static public void PlayInterstitialAd(String placement, String scene, String module){
		if (mSDK != null) {
			mSDK.SDKLoadAndShowInterstitialAd(placement,scene,module);
		} else {
			Log.e(GameView.TAG, "LoadAndShowInterstitialAd before sdk init!");
		}
	}


	/**
	 * The ad callback string goes to the engine on the GL thread, or is dropped without a
	 * GameView.
	 */
	public void onAdsAdmobHandler(final String param) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onAdsAdmobCallBack(param);
			}
		});
	}


	// ==============================================================
	// 购买石头
	static public void buyStone(int item, String orderNo, int serverId) {
		// Packs item into arg1, server id into arg2 and the order number into obj. MainHandler
		// unpacks them into BuyStone, which sets sPayState before calling the SDK.
		Log.i(GameView.TAG, "MainActivity.buyStone: stone=" + item + ", seq="
				+ orderNo + ", zoneid=" + serverId);
		Message msg = new Message();
		msg.what = MSG_PAYMENT;
		msg.arg1 = item;
		msg.arg2 = serverId;
		msg.obj = orderNo;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * The handler's JoinPub only logs its arguments.
	 */
	static public void joinPub(String pubName, int zoneId) {
		Log.i(GameView.TAG, "MainActivity.joinPub: serviceCode=" + pubName
				+ ", zoneid=" + zoneId);
		Message msg = new Message();
		msg.what = MSG_JOINPUB;
		msg.arg1 = zoneId;
		msg.obj = pubName;
		sHandlerMain.sendMessage(msg);
	}

	// 获取CP游戏角色信息
	static public void getRoleInfo() {
		// Reads the role fields from the engine on the caller's thread, then posts the GameRole so
		// GetRoleInfo stores it and pushes it to the user center on the main thread.
		GameRole roleInfo = new GameRole();
		roleInfo.id = ModMudEngine.getRoleInfoId();
		roleInfo.level = ModMudEngine.getRoleInfoLevel();
		roleInfo.name = ModMudEngine.getRoleInfoName();
		roleInfo.serverId = ModMudEngine.getRoleInfoServerId();
		roleInfo.serverName = ModMudEngine.getRoleInfoServerName();
		roleInfo.vip = ModMudEngine.getRoleInfoVip();
		roleInfo.yuanbao = ModMudEngine.getRoleInfoYuanbao();
		roleInfo.guildName = ModMudEngine.getRoleInfoGuildName();
		Log.i(GameView.TAG, "MainActivity.getRoleInfo: id=" + roleInfo.id
				+ ", name=" + roleInfo.name + ", level=" + roleInfo.level
				+ ", serverId=" + roleInfo.serverId + ", serverName="
				+ roleInfo.serverName + ", yuanbao=" + roleInfo.yuanbao
				+ ", vip=" + roleInfo.vip + ", guildName=" + roleInfo.guildName);

		Message msg = new Message();
		msg.what = MainActivity.MSG_ROLEINFO;
		msg.obj = roleInfo;
		sHandlerMain.sendMessage(msg);
	}

	// 分享内容给游戏好友
	static public void shareGameFriends(String fopenId, String title,
			String summary, String url, String imageUrl, String activity) {
		// Packs the share fields under fixed keys ("fopenid", "targetUrl", "gameTag" and so on)
		// for MSG_SHARE_GAME_FRIEND.
		HashMap<String, String> content = new HashMap<String, String>();
		content.put("fopenid", fopenId);
		content.put("title", title);
		content.put("summary", summary);
		content.put("targetUrl", url);
		content.put("imageUrl", imageUrl);
		content.put("gameTag", activity);

		Message msg = new Message();
		msg.what = MSG_SHARE_GAME_FRIEND;
		msg.obj = content;
		sHandlerMain.sendMessage(msg);
	}

	// 分享内容给所有好友
	static public void shareAllFriends(String title, String summary,
			String url, String imageUrl, String activity) {
		HashMap<String, String> content = new HashMap<String, String>();
		content.put("title", title);
		content.put("summary", summary);
		content.put("targetUrl", url);
		content.put("imageUrl", imageUrl);
		content.put("tag", activity);

		Message msg = new Message();
		msg.what = MSG_SHARE_ALL_FRIEND;
		msg.obj = content;
		sHandlerMain.sendMessage(msg);
	}

	// 分享照片给所有好友
	static public void shareAllFriendsWithPhoto(String filePath) {
		HashMap<String, String> content = new HashMap<String, String>();
		content.put("filename", filePath);

		Message msg = new Message();
		msg.what = MSG_SHARE_PHOTO_FRIEND;
		msg.obj = content;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * The handler opens the URL in WebActivity via OpenUrl.
	 */
	static public void openUrl(String url) {
		Message msg = new Message();
		msg.what = MSG_OPENURL;
		msg.obj = url;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Stores the text as a plain clip with a null label; failures are only logged.
	 */
	static public void copyToClipboard(String text) {
		ClipboardManager cbm = sClipBoardWRef.get();
		if (null != cbm) {
			try {
				Log.i(GameView.TAG, "copyToClipboard:text=" + text);
				ClipData aClipData = ClipData.newPlainText(null, text);
				cbm.setPrimaryClip(aClipData);
			} catch (Exception e) {
				Log.i(GameView.TAG, "copyToClipboard:" + e.toString());
			}
		} else {
			Log.i(GameView.TAG, "copyToClipboard: clipboard is null.");
		}
	}

	/**
	 * VideoStart runs on the main thread and may skip small screens.
	 */
	static public void startVideo() {
		sHandlerMain.sendEmptyMessage(MSG_VIDEO_START);
	}

	static public void playVideo(String fileName) {
		Message msg = new Message();
		msg.what = MSG_PLAY_VIDEO;
		msg.obj = fileName;
		sHandlerMain.sendMessage(msg);
	}

	static public void startDownloadMyPicture() {
		sHandlerMain.sendEmptyMessage(MSG_DL_MYPIC);
	}

	static public void startDownloadFriendPicture() {
		sHandlerMain.sendEmptyMessage(MSG_DL_FRIENDPIC);
	}

	/**
	 * Drops the payload when its declared length differs from the array length; otherwise posts
	 * the bytes with the length in arg1.
	 */
	static public void safeSdKSendToClient(byte[] msg, int nLen) {
		if (msg.length != nLen) {
			return;
		}

		Log.i(GameView.TAG, "SafeSdk S2C size=" + nLen);
		Message message = new Message();
		message.what = MSG_SAFESDK_S2C;
		message.obj = msg;
		message.arg1 = nLen;
		sHandlerMain.sendMessage(message);
	}

	/**
	 * Makes sure "<sd>/rxjh/" exists, then posts the copy only if both the screenshot and that
	 * folder exist, so a failed mkdirs stops the copy.
	 */
	static public void snapShotFinish(final String path) {
		Log.i(GameView.TAG, "snapShotFinish:" + path);
		File file = new File(path);
		File file1 = new File(InitresView.getSDPath() + "/rxjh/");
		if (!file1.exists()) {
			file1.mkdirs();
		}
		if (file.exists() && file1.exists()) {
			Message msg = new Message();
			msg.what = MainActivity.MSG_SNAP_SHOT_COPY;
			msg.obj = file.getAbsolutePath();
			MainActivity.sHandlerMain.sendMessage(msg);
		}
	}

	/**
	 * When no share is pending, copies the file on the GL thread, which does nothing without a
	 * GameView. The target keeps the part after the first "screenshot", so "/a//screenshot_01.png"
	 * is copied from "/a/screenshot_01.png" to "<sd>/rxjh/screenshot_01.png".
	 */
	public void copySnapShot(final String filePath) {
		if (!sIsShare) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					InputStream is = null;
					OutputStream os = null;
					try {
						File file1 = new File(
								InitresView.getSDPath()
										+ "/rxjh/"
										+ "screenshot"
										+ filePath
												.split("screenshot")[1]);
						String fpath = filePath.replace("//", "/");
						is = new FileInputStream(fpath);
						os = new FileOutputStream(
								file1.getAbsolutePath());
						byte[] buffer = new byte[1024];
						int length;
						// Copies in 1 KB chunks until read returns 0 or -1.
						while ((length = is.read(buffer)) > 0) {
							os.write(buffer, 0, length);
						}
						// The streams are closed here and again in finally; the second close only
						// matters when an exception skipped these lines.
						is.close();
						os.close();
						Log.i(GameView.TAG, "copySnapShot success! :"
								+ file1.getAbsolutePath());
					} catch (Exception e) {
						Log.i(GameView.TAG, "copySnapShot failed!" + e);
					} finally {
						try {
							if (is != null) {
								is.close();
							}
						} catch (IOException e) {
						}
						try {
							if (os != null) {
								os.close();
							}
						} catch (IOException e) {
						}
					}

				}
			});
		} else {
			// A pending share sends the path to onShareScreenSnapShotAndText on the main thread
			// instead of copying it.
			Message msg = new Message();
			msg.what = MainActivity.MSG_SHARE_SNAPSHOT;
			msg.obj = filePath;
			MainActivity.sHandlerMain.sendMessage(msg);
		}

	}

	/**
	 * Stores the path in sShareText and sets the flag, so later copySnapShot calls take the share
	 * branch.
	 */
	static public void shareScreenSnapShotAndText(final String path) {
		sIsShare = true;
		sShareText = path;
	}

	public void onShareScreenSnapShotAndText(final String path) {
	}

	public static void shareTaskID(String msg) {
		Message message = new Message();
		message.what = MSG_SHARE_TASKID;
		message.obj = msg;
		sHandlerMain.sendMessage(message);
	}

	public void onShareTaskID(String msg) {
	}

	// 是否支持分享
	public static int getSupportShare() {
		if (sSupportShare) {
			return 1;
		} else {
			return 0;
		}
	}
	public static void SetScreenAutoBrightness(boolean status) {
		Log.i(GameView.TAG, "enter SetScreenAutoBrightness");
	}
	
	// 是否自动调节屏幕亮度
	public static int IsScreenAutoBrightness() {
		// Reports automatic brightness as on (1) unconditionally.
		int time = 1;
		return time;
	}

	// 获取当前屏幕亮度
	public static int GetScreenBrightness() {
		// Reads the system brightness, normally 0 to 255, defaulting to 255 when the setting is
		// missing or the read fails. Needs instanceTest.
		int nowBrightnessValue = 255;

		try { 
			nowBrightnessValue = android.provider.Settings.System.getInt(instanceTest.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 

		return nowBrightnessValue;
	}

	// 设置屏幕亮度
	public static void SetScreenBrightness(int brightness) {
		// The window change must run on the main thread, so the value travels as arg1 to
		// handleSetScreenBrightness.
		Message msg = new Message();
		msg.what = MSG_SET_SCREEN_BRIGHTNESS;
		msg.arg1 = brightness;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Scales 0-255 to the window's 0-1 range, e.g. 128 gives about 0.502. This overrides
	 * brightness for this window only. A negative input such as -255 gives -1.0, which makes the
	 * window follow the system setting.
	 */
	public void handleSetScreenBrightness(int brightness) {
		Window window = instanceTest.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();  
		float f = brightness / 255.0f;  
		lp.screenBrightness = f;
		window.setAttributes(lp);
		Log.i(GameView.TAG, "handleSetScreenBrightness <m");
	}

	/****************
	 * 获取当前网络状态
	 ****************/
	static public int getCurrentNetworkStatus() {
		// Same values as getNetworkType: 0 unknown, 1 Wi-Fi, 2 cellular.
		int state = getNetworkType();
		Log.i(GameView.TAG, "getCurrentNetworkStatus:" + state);
		return state;
	}

	/***************
	 * 查看内存使用情况
	 ****************/
	static public void dumpProcessMemory(String tag) {
		// Logs free, total and max JVM heap in KB, e.g. a 256 MB max heap shows as 262144K.
		// Per-process details are added only when processID is above 0. It calls into instanceTest
		// first, so onCreate must have run.
		String str0 = Integer.valueOf((int) (Runtime.getRuntime().freeMemory() / 1024))
				.toString();
		String str1 = Integer.valueOf((int) (Runtime.getRuntime().totalMemory() / 1024))
				.toString();
		String str2 = Integer.valueOf((int) (Runtime.getRuntime().maxMemory() / 1024))
				.toString();

		String str = "[jvm max=" + str2 + "K]";
		str += "[jvm total=" + str1 + "K]";
		str += "[jvm free=" + str0 + "K]";

		ActivityManager am = (ActivityManager) instanceTest
				.getSystemService(Context.ACTIVITY_SERVICE);

		// 本应用
		int a = instanceTest.processID;
		if (a > 0) {
			int[] pids = new int[] { a };
			Debug.MemoryInfo[] dmis = am.getProcessMemoryInfo(pids);

			String ret = "\n\t{priDalvik="
					+ Integer.valueOf(dmis[0].dalvikPrivateDirty).toString() + "K}";
			ret += "\t{pssDalvik="
					+ Integer.valueOf(dmis[0].dalvikPss).toString() + "K}";
			ret += "\t{shareDalvik="
					+ Integer.valueOf(dmis[0].dalvikSharedDirty).toString() + "K}";
			ret += "\n\t{priNative="
					+ Integer.valueOf(dmis[0].nativePrivateDirty).toString() + "K}";
			ret += "\t{pssNative="
					+ Integer.valueOf(dmis[0].nativePss).toString() + "K}";
			ret += "\t{shareNative="
					+ Integer.valueOf(dmis[0].nativeSharedDirty).toString() + "K}";
			ret += "\n\t{priOther="
					+ Integer.valueOf(dmis[0].otherPrivateDirty).toString() + "K}";
			ret += "\t{pssOther="
					+ Integer.valueOf(dmis[0].otherPss).toString() + "K}";
			ret += "\t{shareOther="
					+ Integer.valueOf(dmis[0].otherSharedDirty).toString() + "K}";
			ret += "\n\t{uss="
					+ Integer.valueOf(dmis[0].getTotalPrivateDirty()).toString() + "K}";
			ret += "\t{pss="
					+ Integer.valueOf(dmis[0].getTotalPss()).toString() + "K}";
			ret += "\t{rss="
					+ Integer.valueOf(dmis[0].getTotalSharedDirty()).toString() + "K}";
			ret += "\t\t\t\t\t";
			ret += "{pss="
					+ Integer.valueOf(dmis[0].getTotalPss()).toString()
					+ "K}";

			str += ret + "-" + tag + "\n\n\n";
		}

		Log.i(GameView.TAG, tag + "-" + str);
	}
	
	/**
	 * Permission results go to LTBaseSDK as well as the framework's default handling.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LTBaseSDK.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	private void requetPermission() {
	}

	/**
	 * Kept in mGameRole even while no user center is registered; it is pushed only when one
	 * exists.
	 */
	public void GetRoleInfo(GameRole info) {
		mGameRole = info;
		if(mUserCenter != null) {
			mUserCenter.pushGameRoleInfo(mGameRole);
		}
	}

	/**
	 * Without an SDK it returns before setting sPayState, so the pause and resume messages still
	 * report no payment in progress.
	 */
	public void BuyStone(int stone, String seqnum, int zoneid) {
		Log.i(GameView.TAG, "MainActivity.BuyStone: stone=" + stone
				+ ",seqnum=" + seqnum
				+ ", userName=" + mUserName + ", userId=" + mUserId
				+ ", nickName=" + mNickName + ", zoneid=" + zoneid);
		if(mSDK == null) {
			return ;
		}
		sPayState = true;
		mSDK.BuyStone(stone, seqnum, zoneid);
	}

	public void JoinPub(String role, int zoneid) {
		Log.i(GameView.TAG, "MainActivity.JoinPub: serviceCode=" + role
				+ ",zid=" + zoneid);
	}

	/**
	 * Login details reach the engine only when gameUserId, accessToken and userName are all
	 * present. A supplied deviceInfo replaces the one built locally. The game then launches unless
	 * SDEBUGMODE is set.
	 */
	public void LaunchGameBySDK(TreeMap<String, String> info) {
		mAccessToken = info.get("accessToken");
		mUserName = info.get("userName");
		mUserId = info.get("userId");
		mNickName = info.get("nickName");
		String gameUserId = info.get("gameUserId");
		String deviceInfo = info.get("deviceInfo");

		Log.i(GameView.TAG,
				"MainActivity. LaunchGameBySDK: userName=" + mUserName + ", userId=" + mUserId
						+ ", nickName=" + mNickName + ", gameUserId=" + gameUserId + ", dvcInfo= "+ deviceInfo);

		if (gameUserId != null && mAccessToken != null && mUserName != null) {
			ModMudEngine.setLoginUserName(gameUserId, mAccessToken, mUserName);
		}
		if (deviceInfo != null) {
			ModMudEngine.setDeviceInfo(deviceInfo);
		}
		if (!SDEBUGMODE)
			LaunchGame();
	}

	/**
	 * Relogin maps to SWITCH and a plain restart to LOGIN. Without an SDK the restart becomes a
	 * full exit.
	 */
	public void RestartApp(boolean bRelogin) {
		if(mSDK != null) {
			mStartIntent = (bRelogin ? SDK_START_SWITCH : SDK_START_LOGIN);
			terminateGame(mStartIntent);
		}else{
			terminateGame(SDK_START_INVALID);
		}
	}

	/**
	 * With a user center, its exit page decides: the game ends only when showExitPage returns
	 * true.
	 */
	public void ExitApp() {
		if (mUserCenter == null) {
			terminateGame(SDK_START_INVALID);
		} else {
			boolean killMe = mUserCenter.showExitPage(this);
			if(killMe) {
				terminateGame(SDK_START_INVALID);
			}
		}
	}
	/**
	 * Safe to call repeatedly; a second call finds mInitresView null and does nothing.
	 */
	public void HideInitView() {
		Log.i(GameView.TAG, "MainActivity.HideInitView()");
		if (mInitresView != null) {
			mMainView.removeView(mInitresView.getView());
			mInitresView.destroy();
			mInitresView = null;
		}
	}

	public GameView GetGameView() {
		return mGameView;
	}

	public InitresView GetInitView() {
		return mInitresView;
	}

	/**
	 * Launch game
	 */
	public void LaunchGame() 
	{
		// Creates the GameView once, at index 0 beneath the init view, so the loading text stays
		// on top until HideInitView. A repeated call only updates the init view and the state.
		Log.i(GameView.TAG, "MainActivity.LaunchGame()");
		if (mInitresView != null) {
			mInitresView.hideLoginButtons();
			mInitresView.setLoadText();
		}
		if (mGameView == null) {
			// Create and initialize game view
		    hideNavigationBar();
			mGameView = new GameView(this);
			mMainView.addView(mGameView, 0);
		}
		GlobalSettings.mState = GlobalSettings.STATE_LAUNCHGAME;
		onRoleBreakPoint("Game_Start_Run", "");
	}

	/**
	 * Terminate game
	 * 
	 * @param intent
	 *            : SDK start type
	 */
	public void terminateGame(int intent) 
	{
		// Hides the init view first in every case. With a GameView, SWITCH starts an SDK logout
		// and any other intent asks the GameView to exit. Without a GameView the activity finishes
		// and the process exits, whatever the intent.
		Log.i(GameView.TAG, "terminateGame" + intent);
		
		if(sHandlerMain != null)
		{
			sHandlerMain.sendEmptyMessage(MSG_HIDE_INITVIEW);
		}
		
		if (mGameView != null) {
			if (intent == SDK_START_SWITCH) {
				if (mSDK != null) {
					mSDK.LogoutGame(intent);
				}
			} else {
				mGameView.onMsgExit(intent);
			}
		} else {
			Log.i(GameView.TAG, "terminateGame finish");
			finish();
			System.exit(0);
		}
	}

	/**
	 * Runs on MSG_SDK_LOGOUT_SUCCESS and completes a SWITCH begun in terminateGame by asking the
	 * GameView to exit.
	 */
	public void handleSDKLogout(int intent) {
		Log.i(GameView.TAG, "MainActivity.handleSDKLogout: " + intent);
		if (mGameView != null) {
			mGameView.onMsgExit(intent);
		}
	}

	/**
	 * Handle relaunch message from view
	 * 
	 * @param relogin
	 *            : If needs relogin after exit
	 */
	public void GameViewExit(int relogin) {
		// Removes the GameView first. relogin 0 ends the process. Any other value reinitializes
		// engine networking and restores the init view at index 0 for a new login, logging out
		// through the SDK first when it is SWITCH.
		Log.i(GameView.TAG, "Receive GameViewExit. relogin:" + relogin);
		if (mGameView != null) {
			mMainView.removeView(mGameView);
			mGameView = null;
		}
		
		if (relogin == 0) {
			finish();
			System.exit(0);
		} else {
			if (relogin == SDK_START_SWITCH && mSDK != null) {
				mSDK.LogoutGame(relogin);
			}
			ModMudEngine.initNetwork();
			ModMudEngine.setClientVersion(GetmChannel(), GlobalSettings.mInnerVersion);
			if (mInitresView == null) {
				mInitresView = new InitresView(this);
				mMainView.addView(mInitresView.getView(), 0);
			}
		}
	}

	/**
	 * A null argument still replaces loginData but leaves the flag unchanged.
	 */
	public void setLoginData(TreeMap<String, String> data) {
		loginData = data;
		if (data != null) {
			loginDataFlag = true;
		}
	}

	public TreeMap<String, String> getLoginData() {
		return loginData;
	}

	/**
	 * Asks the game view's handler to take the snapshot; the handler must already exist.
	 */
	public void SnapshotScreen() {
		Log.i(GameView.TAG, "onKeyDown: snapshotScreen.");
		GameView.sHandlerGameView
				.sendEmptyMessage(MSG_SNAPSHOT);
	}

	/**
	 * Passes the URL as the "url" extra to WebActivity and fades between activities.
	 */
	public void OpenUrl(String url) {
		Log.i(GameView.TAG, "OpenUrl:" + url);
		Intent intent = new Intent(this, WebActivity.class);
		Bundle b = new Bundle();
		b.putString("url", url);
		intent.putExtras(b);
		this.startActivity(intent);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Skips the video when the shorter screen side is 480 px or less. For example, 800x480 returns
	 * and 1920x1080 starts DummyActivity.
	 */
	public void VideoStart() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int low = (width < height) ? width : height;

		if (low <= 480) {
			return;
		}
		startActivity(new Intent(this, DummyActivity.class));
	}

	/**
	 * The single button exits through ExitApp, so the user center's exit page still gets its say.
	 */
	public void ShowNotSupport() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(GetStr(GlobalSettings.GetResID("string", "s6")))
				.setMessage(GetStr(GlobalSettings.GetResID("string", "s45")))
				.setPositiveButton(
						GetStr(GlobalSettings.GetResID("string", "s6")),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								MainActivity.this.ExitApp();
							}
						});
		builder.create().show();
	}

	/**
	 * The message text comes from a fixed resource; szMsg is only logged.
	 */
	public void ShowException(String szMsg) {
		Log.i(GameView.TAG, "assertMsg:" + szMsg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(GetStr(GlobalSettings.GetResID("string", "s6")))
				.setMessage(GetStr(GlobalSettings.GetResID("string", "s34")))
				.setPositiveButton(
						GetStr(GlobalSettings.GetResID("string", "s6")),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								MainActivity.this.ExitApp();
							}
						});
		builder.create().show();
	}

	/**
	 * When mSDK.Exit() returns true nothing more happens here. Otherwise a confirm dialog offers
	 * exit through ExitApp or a cancel button that only closes it.
	 */
	public void SDKBack() {
		boolean exitNow = true;
		if (mSDK != null) {
			exitNow = !mSDK.Exit();
		}
		if (exitNow) {
			Log.i(GameView.TAG, "onKeyDown mSDK is null");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(GetStr(GlobalSettings.GetResID("string", "s6")))
					.setMessage(
							GetStr(GlobalSettings.GetResID("string", "s35")))
					.setPositiveButton(
							GetStr(GlobalSettings.GetResID("string", "s6")),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									MainActivity.this.ExitApp();
								}
							})
					.setNegativeButton(
							GetStr(GlobalSettings.GetResID("string", "s36")),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
			builder.create().show();
		} else {
			Log.i(GameView.TAG, "onKeyDown mSDK not null");
		}
	}

	/**
	 * Key code 4 is KEYCODE_BACK. It goes to the game view when that view's handler exists, and to
	 * SDKBack otherwise. Returning false marks the event as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		Log.i(GameView.TAG, "keycode " + keyCode + " is pressed");
		
		if (keyCode == 4) //KEY_BACK
		{
			if (null != GameView.sHandlerGameView) 
			{
				GameView.sHandlerGameView.sendEmptyMessage(MSG_BACK);
			}
			else
			{
				SDKBack();
			}
		}
		
		return false;
	}

	@Override
	public void showDialog(String title, String message) {
		// Not implemented so far
	}

	/*********************
	 * Native小键盘
	 * 
	 *********************/
	@Override
	public void showEditTextDialog(String content, String placeholder,
			int maxLen, int inputMode, int textSize, int inputFlag) {
		// Codes 2 and 3 are the ones MsgHandler takes to open and close the edit box; the
		// parameters travel as an EditBoxMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new MsgHandler.EditBoxMessage(content, placeholder, maxLen,
				inputMode, textSize, inputFlag);
		mHandler.sendMessage(msg);
	}

	@Override
	public void closeEditTextDialog() {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = null;
		mHandler.sendMessage(msg);
	}

	/*********************
	 * Cocos2dxRenderer
	 * 
	 *********************/

	@Override
	public void runOnGLThread(Runnable r) {
		// Queues the task on the GameView's GL thread. Before LaunchGame or after GameViewExit
		// there is no GameView, and the task is dropped without running.
		if (mGameView != null) {
			mGameView.queueEvent(r);
		}
	}

	/** YUNVA **/
	public String GetGamePlatform() {
		// Sent as the channel parameter in the announcement and server-list URLs. Both this and
		// GetmChannel fall back to the manifest channel when there is no SDK.
		String platform;
		if (mSDK != null) {
			platform = mSDK.getCfgChannel();
		} else {
			platform = GlobalSettings.mChannel;
		}
		return platform;
	}
	public String GetmChannel(){
		String platform;
		if (mSDK != null) {
			platform = mSDK.getCurChannel();
		} else {
			platform = GlobalSettings.mChannel;
		}
		return platform;
	}
	
	/**
	 * Text of the YUNVA_AppId meta-data integer; "0" when the key was missing, null if the
	 * meta-data block failed first.
	 */
	public String getVoiceAppId() {
		return GlobalSettings.yunva_apiId;
	}

	public void onPlayComplete() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onVoiceRecordFinishPlay();
			}
		});
	}

	/**
	 * A playback error is reported to the engine as a finished playback.
	 */
	public void onPlayException() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onVoiceRecordFinishPlay();
			}
		});
	}

	public void onPlayStart() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onVoiceRecordStartPlay();
			}
		});
	}

	private class luaStackException extends Exception {
		public luaStackException(String string) {
			super(string);
		}
	}

	/**
	 * Each branch first needs the weak reference to still hold the activity, so messages that
	 * arrive after the activity is collected are ignored.
	 */
	static class MainHandler extends Handler {
		private WeakReference<MainActivity> m_wref;

		public MainHandler(MainActivity inst) {
			m_wref = new WeakReference<MainActivity>(inst);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivity ref = m_wref.get();

			if (msg.what == MainActivity.MSG_SHOW_GAMEVIEW) 
			{
				if (ref != null) 
				{
					ref.LaunchGame();
				}
			}
			
			if (msg.what == MainActivity.MSG_HIDE_INITVIEW) {

				if (ref != null) {
					ref.HideInitView();
				}
			}

			// mSDK.Exit() returning false means this class runs its own exit path through ExitApp;
			// a true result ends handling here.
			if (msg.what == MainActivity.MSG_EXIT_APP) 
			{
				if(ref == null)
				{
					return ;
				}
				
				if(mSDK != null)
				{			
					if(!mSDK.Exit())
					{				
						Log.i(GameView.TAG, "MSG_EXIT_APP mSDK != null");
						ref.ExitApp();
					}
				}
				else
				{
					Log.i(GameView.TAG, "MSG_EXIT_APP mSDK == null");
					ref.ExitApp();
				}		
			}
			if (msg.what == MainActivity.MSG_RESTART_APP) 
			{
				if (ref != null) 
				{
					boolean bRelogin = (msg.arg1 == 1);
					ref.RestartApp(bRelogin);
				}
			}

			if (msg.what == MainActivity.MSG_PAYMENT) {
				if (ref != null) {
					int stone = msg.arg1;
					int zoneid = msg.arg2;
					String seq = (String) msg.obj;
					ref.BuyStone(stone, seq, zoneid);
				}
			}
			if (msg.what == MainActivity.MSG_JOINPUB) {
				if (ref != null) {
					int zoneid = msg.arg1;
					String role = (String) msg.obj;
					ref.JoinPub(role, zoneid);
				}
			}
			if (msg.what == MainActivity.MSG_OPENURL) {
				if (ref != null) {
					ref.OpenUrl((String) msg.obj);
				}
			}
			if (msg.what == MainActivity.SDKMSG_STARTGAME) {
				if (ref != null) {
					TreeMap<String, String> data = (TreeMap<String, String>) msg.obj;
					ref.LaunchGameBySDK(data);
					// The user center is created and shown on an SDK start unless setLoginData
					// supplied data for this start; the flag is then cleared for the next one.
					if (!loginDataFlag && ref.mUserCenter != null) {
						ref.mUserCenter.create(ref);
						ref.mUserCenter.show();
					}
					loginDataFlag = false;
				}
			}
			// The SDK registers its user center through this message; every later show, hide and
			// pause-page call depends on it.
			if (msg.what == MainActivity.SDKMSG_REG_USERCENTER) {
				if (ref != null)
					ref.mUserCenter = (IUserCenter)msg.obj;
			}
			if (msg.what == MainActivity.MSG_ROLEINFO) {
				if (ref != null) {
					GameRole info = (GameRole) msg.obj;
					ref.GetRoleInfo(info);
				}
			}
			if (msg.what == MainActivity.MSG_FRIENDINFO) {
				if (ref != null) {
					ref.GetTencentFriendInfo();
				}
			}
			if (msg.what == MainActivity.MSG_MYINFO) {
				if (ref != null) {
					ref.GetTencentMyInfo();
				}
			}
			if (msg.what == MainActivity.MSG_LAUNCH) {
				if (ref != null) {
					ref.LaunchGame();
				}
			}
			if (msg.what == MainActivity.MSG_LEAVE_SPLASH) {
				if (ref != null) {
					ref.LeaveSplashView();
				}
			}
			if (msg.what == MainActivity.MSG_NOT_SUPPORT) {
				if (ref != null) {
					ref.ShowNotSupport();
				}
			}
			if (msg.what == MainActivity.MSG_SHOW_EXCEPTION) {
				if (ref != null) {
					ref.ShowException((String) msg.obj);
				}
			}
			if (msg.what == MainActivity.MSG_VIDEO_START) {
				if (ref != null) {
					ref.VideoStart();
				}
			}
			if (msg.what == MainActivity.MSG_SAFESDK_S2C) {
				if (ref != null) {
					byte[] to = (byte[]) msg.obj;
					ref.SafeSdkS2C(to, msg.arg1);
				}
			}
			if (msg.what == MainActivity.MSG_GAMEVIEW_EXIT) {
				if (ref != null) {
					ref.GameViewExit(msg.arg1);
				}
			}
			if (msg.what == MainActivity.MSG_SNAP_SHOT_COPY) {
				if (ref != null) {
					ref.copySnapShot((String) msg.obj);
				}
			}
			// A malformed push configuration only prints the JSON error; the message service has
			// already been stopped by then.
			if (msg.what == MainActivity.MSG_PUSH_SERVICE) {
				if (ref != null) {
					try {
						ref.handleSetPushServiceData((String) msg.obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (msg.what == MainActivity.MSG_RE_GET_SERVERLIST) {
				if (ref != null) {
					ref.reGetServerList();
				}
			}
			if (msg.what == MainActivity.MSG_RE_GET_ANNOUNCEMENT) {
				if (ref != null) {
					ref.reGetAnnouncement();
				}
			}
			if (msg.what == MainActivity.MSG_RE_GET_ANNOUNCEMENT_DONE) {
				if (ref != null) {
					ref.onReGetAnnouncementDone();
				}
			}
			if (msg.what == MainActivity.MSG_RE_GET_SERVERLIST_DONE) {
				if (ref != null) {
					ref.onReGetServerlistDone();
				}
			}
			if (msg.what == MainActivity.MSG_SHARE_SNAPSHOT) {
				if (ref != null) {
					ref.onShareScreenSnapShotAndText((String) msg.obj);
				}
			}
			if (msg.what == MainActivity.MSG_SHARE_TASKID) {
				if (ref != null) {
					ref.onShareTaskID((String) msg.obj);
				}
			}
			if (msg.what == MainActivity.MSG_SDK_LOGOUT_SUCCESS) {
				if (ref != null) {
					ref.handleSDKLogout((Integer) msg.obj);
				}
			}
			if (msg.what == MainActivity.MSG_SET_SCREEN_BRIGHTNESS) {
				if (ref != null) {
					ref.handleSetScreenBrightness(msg.arg1);
				}
			}

			// Unpacks the recorded file, duration, URL and text for onVoiceRecordCreated.
			if (msg.what == MainActivity.MSG_VOICE_RECORD_CREATED) {
				if (ref != null) {
					RecordMessage revMessage = (RecordMessage) msg.obj;
					ref.onVoiceRecordCreated(revMessage.filePath, revMessage.voiceDuration, revMessage.url, revMessage.text);
				}
			}

			// obj is turned into the file name with toString; a failed download reaches
			// onImageDownloadCallback with false.
			if (msg.what == MainActivity.MSG_DOWNLOAD_IMAGE_SUCCESS) {
				if (ref != null) {
					ref.onImageDownloadCallback(true, msg.obj.toString());
				}
			}

			if (msg.what == MainActivity.MSG_DOWNLOAD_IMAGE_FAILED) {
				if (ref != null) {
					ref.onImageDownloadCallback(false, msg.obj.toString());
				}
			}

			if (msg.what == MainActivity.MSG_PLAY_VOICE_FINISH) {
				if (ref != null) {
					ref.onPlayComplete();
				}
			}

			if (msg.what == MainActivity.MSG_PLAY_VOICE_START) {
				if (ref != null) {
					ref.onPlayStart();
				}
			}

			if (msg.what == MainActivity.MSG_PLAY_VOICE_ERROR) {
				if (ref != null) {
					ref.onPlayException();
				}
			}
			if (msg.what == MainActivity.MSG_SET_CURRENCY_SYMBOL) {
				if (ref != null) {
					ref.setCurrencySymbol(msg.obj.toString());
				}
			}
			
			if (msg.what == MainActivity.MSG_REQUEST_PERMISSION) {
				if (ref != null) {
					ref.requetPermission();
				}
			}
			if (msg.what == MainActivity.MSG_SDK_BACK) {
				if (ref != null) {
					ref.SDKBack();
				}
			}
			if (msg.what == MainActivity.MSG_SET_LAYOUT_SIZE) {
				if (ref != null) {
					MainActivity.setLayoutSize((Point)msg.obj);
				}
			}
			
			if (msg.what == MainActivity.GIFTCODE_EXCHANGE_SUCCESS) {
				if (ref != null) {
					ref.onGiftcodeExchangeSuccess();
				}
			}
			if (msg.what == MainActivity.GIFTCODE_EXCHANGE_FAIL) {
				// Unboxing assumes obj is a non-null Integer.
				if (ref != null) {
					Integer errorCd = (Integer) msg.obj;
					ref.onGiftcodeExchangeFail(errorCd);
				}
			}

			if(msg.what == MainActivity.WEMIX_SIGN) {
				if (ref != null) {
					ref.WemixSignHanler((TreeMap<String, String>) msg.obj);
				}
			}

			if(msg.what == MainActivity.WEMIX_SIGN_ARRAY) {
				if (ref != null) {
					ref.WemixSignHanler((ArrayList<String>) msg.obj);
				}
			}

			if(msg.what == MainActivity.WEMIX_CHECK_BIND) {
				if (ref != null) {
					ref.WemixCheckBindHanler();
				}
			}

			if(msg.what == MainActivity.WEMIX_BIND) {
				if (ref != null) {
					ref.WemixBindHanler();
				}
			}

			if(msg.what == MainActivity.WEMIX_SIGN_CALLBACK) {
				if (ref != null) {
					ref.onWemixSignCallback((String) msg.obj);
				}
			}

			if(msg.what == MainActivity.WEMIX_CHECK_BIND_CALLBACK) {
				if (ref != null) {
					ref.onWemixCheckBindCallback((String) msg.obj);
				}
			}

			if(msg.what == MainActivity.WEMIX_BIND_CALLBACK) {
				if (ref != null) {
					ref.onWemixBindCallback((String) msg.obj);
				}
			}

			// Uses the static mSDK directly; arg1 1 and 2 map to process stages 3 and 4.
			if(msg.what == SDK_MSG_SEND_GAME_PROCESS) {
				if(ref != null) {
					if(msg.arg1 == 1) {
						mSDK.SendGameProcess(3);
					} else if (msg.arg1 == 2) {
						mSDK.SendGameProcess(4);
					}
				}
			}
			// String.valueOf turns the appId object into text for OpenSDKActivity.
			if(msg.what == SDK_MSG_OPEN_SDK_ACTIVITY) {
				if(ref != null) {
					mSDK.OpenSDKActivity(String.valueOf(msg.obj));
				}
			}

			if(msg.what == MainActivity.ADMOB_CALLBACK) {
				if (ref != null) {
					ref.onAdsAdmobHandler((String) msg.obj);
				}
			}
		}
	}

	private void initLTShareSDK() {

	}

	/**
	 * Posts the raw JSON so the parsing and service start happen on the main thread.
	 */
	public static void setPushServiceData(String text) {
		Log.i(GameView.TAG, "setPushServiceData");
		Message msg = new Message();
		msg.what = MSG_PUSH_SERVICE;
		msg.obj = text;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	/**
	 * Marks the game as loaded, which lets battery changes reach the engine. It stops the message
	 * service first, so empty text clears the scheduled notifications. Non-empty text is parsed,
	 * then the service is started and the text is saved through InitresView.
	 */
	public void handleSetPushServiceData(String text) throws JSONException {
		gameLoaded = true;
		Log.i(GameView.TAG, "handleSetPushServiceData:" + text);
		stopMessageService();
		if (text != null && !text.isEmpty()) {
			ArrayList<LocalNotification> list = null;
			list = getNotificationList(text);
			if (list != null) {
				startMessageService(list);
				InitresView.writePushService(text);
			}
		}
	}

	// Parses the push config JSON array into local notifications
	public static ArrayList<LocalNotification> getNotificationList(String text) throws JSONException {
		// Expects an array such as [{"name":"n","desc":"d","days":1,"times":[{"h":9,"m":30}]}].
		// Only the first entry of "times" is used and seconds are 0. A missing key or wrong type
		// throws JSONException to the caller.
		ArrayList<LocalNotification> list = new ArrayList<LocalNotification>();
		JSONArray array = new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = (JSONObject) array.get(i);
			if (item == null) {
				return null;
			}
			String name = item.getString("name");
			String desc = item.getString("desc");
			int days = item.getInt("days");
			JSONObject time = (JSONObject) ((JSONArray) item.get("times")).get(0);
			int hour = time.getInt("h");
			int minute = time.getInt("m");
			list.add(new LocalNotification(hour, minute, 0, name, desc, days));
		}
		Log.i(GameView.TAG, "LocalNotification list size = " + list.size());
		return list;
	}

	/**
	 * An empty list starts nothing; the list travels to MessageService as the
	 * "LocalNotificationList" extra.
	 */
	public void startMessageService(ArrayList<LocalNotification> list) {
		if (list.size() == 0) {
			return;
		}
		Intent intent = new Intent(this, MessageService.class);
		intent.putExtra("LocalNotificationList", list);
		startService(intent);
	}

	public void stopMessageService() {
		stopService(new Intent(this, MessageService.class));
	}

	/**
	 * Share results reach the engine only while a GameView exists.
	 */
	private void onShareCallback(final int errorCode) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.onShareResultCallBack(errorCode);
			}
		});
	}

	/**
	 * Two sources. With mUseAnnounceUrl set, the fetch runs inside a GL-thread task and the inner
	 * check is already true, so the request always goes to mAnnounceUrl. Otherwise the SDK
	 * supplies the text. Each path that stores text also posts MSG_RE_GET_ANNOUNCEMENT_DONE.
	 */
	public void reGetAnnouncement() {
		Log.i(GameView.TAG, "runnable -> reGetAnnouncement");
		if (GlobalSettings.mUseAnnounceUrl) {
			final MainActivity context = this;
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					InputStream dataStream = null;
					HttpURLConnection connection = null;
					try {
						String url = GlobalSettings.GetCfgPath()
								+ GlobalSettings.mAnnouncementFile + "?channel="
								+ context.GetGamePlatform() + "&version="
								+ GlobalSettings.mInnerVersion;
						if (GlobalSettings.mUseAnnounceUrl) {
							url = GlobalSettings.mAnnounceUrl;
						}
						Log.i(GameView.TAG, "re get Announcement file:" + url);
						connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setRequestProperty("User-Agent", "PacificHttpClient");
						connection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
						connection.setRequestProperty("Accept-Encoding", "identity");
						connection.setConnectTimeout(10000);
						connection.setReadTimeout(20000);
						int contentLength = connection.getContentLength();
						if (connection.getResponseCode() == 404) {
							throw new Exception("404 Error!");
						}
						dataStream = connection.getInputStream();
						int bufferSize = 4096;
						byte[] data = new byte[bufferSize];
						int nRead = 0;
						int totalRead = 0;
						ByteArrayOutputStream buffer = new ByteArrayOutputStream();
						while ((nRead = dataStream.read(data, 0, bufferSize)) != 0 && nRead != -1) {
							buffer.write(data, 0, nRead);
							totalRead += nRead;
							if (totalRead == contentLength) {
								break;
							}
						}
						// Incomplete download
						if (totalRead != contentLength && contentLength > 0) {
							return;
						}
						sAnnouncement = new String(buffer.toByteArray());
						Log.i(GameView.TAG, "ReAnnouncement:" + sAnnouncement);
						Message msg = new Message();
						msg.what = MSG_RE_GET_ANNOUNCEMENT_DONE;
						sHandlerMain.sendMessage(msg);
					} catch (Exception e) {
						Log.i(GameView.TAG, "get ReAnnouncement failed. " + e.toString());
					} finally {
						try {
							if (dataStream != null) {
								dataStream.close();
							}
							if (connection != null) {
								connection.disconnect();
							}
						} catch (Exception e) {
						}
					}
				}
			});
		} else {
			// On error the SDK's text is still stored as the announcement and the done message is
			// still sent.
			mSDK.GetAnnounce("0", new MsdkProxy.GetAnnounceListener() {
				@Override
				public void OnComplete(String announcement) {
					sAnnouncement = announcement;
					Log.i(GameView.TAG, "ReAnnouncement:" + sAnnouncement);
					Message msg = new Message();
					msg.what = MSG_RE_GET_ANNOUNCEMENT_DONE;
					sHandlerMain.sendMessage(msg);
				}

				@Override
				public void OnError(String announcement) {
					sAnnouncement = announcement;
					Message msg = new Message();
					msg.what = MSG_RE_GET_ANNOUNCEMENT_DONE;
					sHandlerMain.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Fetches the list from the config path with channel and inner version parameters, on the GL
	 * thread. sServerList is replaced only after a complete body parses. A short body, failed
	 * parse or exception, including an empty list at get(0), keeps the old list and sends no done
	 * message.
	 */
	public void reGetServerList() {
		Log.i(GameView.TAG, "runnable -> reGetServerList");
		final MainActivity context = this;
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ServerList list = new ServerList();
				InputStream dataStream = null;
				HttpURLConnection connection = null;
				try {
					String url = GlobalSettings.GetCfgPath() + GlobalSettings.mServerListFile
							+ "?channel=" + context.GetGamePlatform() + "&version="
							+ GlobalSettings.mInnerVersion;
					Log.i(GameView.TAG, "ServerList file " + url);
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestProperty("User-Agent", "PacificHttpClient");
					connection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
					connection.setRequestProperty("Accept-Encoding", "identity");
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					int contentLength = connection.getContentLength();
					if (connection.getResponseCode() == 404) {
						throw new Exception("404 Error!");
					}
					dataStream = connection.getInputStream();
					int bufferSize = 4096;
					byte[] data = new byte[bufferSize];
					int nRead = 0;
					int totalRead = 0;
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					while ((nRead = dataStream.read(data, 0, bufferSize)) != 0 && nRead != -1) {
						buffer.write(data, 0, nRead);
						totalRead += nRead;
						if (totalRead == contentLength) {
							break;
						}
					}
					// Incomplete download
					if (totalRead != contentLength && contentLength > 0) {
						return;
					}
					if (!list.parse(new String(buffer.toByteArray()))) {
						return;
					}
					String versionMajor = list.versionMajor;
					String versionInner = list.versionInner;
					String ip = list.serverList.get(0).m_ip;
					String port = list.serverList.get(0).m_port;
					list.dump();
					// The replacement happens before the done message, so engine code reacting to
					// MSG_RE_GET_SERVERLIST_DONE reads the new list.
					sServerList = list;
					Message msg = new Message();
					msg.what = MSG_RE_GET_SERVERLIST_DONE;
					sHandlerMain.sendMessage(msg);
				} catch (Exception e) {
					Log.i(GameView.TAG, "re get ServerList failed. " + e.toString());
				} finally {
					try {
						if (dataStream != null) {
							dataStream.close();
						}
						if (connection != null) {
							connection.disconnect();
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	public void SafeSdkS2C(byte[] msg, int nLen) {
	}

	public void GetTencentFriendInfo() {
	}

	public void GetTencentMyInfo() {
	}

	public void onVoiceRecordCreated(String filePath, long voiceDuration, String url, String text) {
	}

	public static void yunvaSdkLogout() {
	}
	public static void YayaStartSpeak() {
	}
	public static void YayaStopSpeak() {
	}
	public static void YayaChatEnterRoom(String roomId) {

	}
	public static void YayaChatLeaveRoom() {

	}

	public static void YayaPauseLesten() {

	}

	public static void YayaResumeLesten() {

	}

	/**
	 * Returns the UNKNOW value (1) without asking the system.
	 */
	public static int getFrontCameraPermission() {
		return 1;
	}
	public static int startVoiceRecord() {
		return 0;
	}
	public static void playVoiceRecord(String url) {
	}

	private static void micAction(byte value) {
	}

	/**
	 * Returns MIC_PERMISSION_UNKNOW (1) without asking the system.
	 */
	public static int getMicPermission() {
		return 1;
	}

	public static void stopVoiceRecord(boolean transfromText) {

	}

	static public void stopPlayVoiceRecord() {

	}

	private void initVoiceSDK(Context context){

	}

	private void voiceOnDestroy() {
	}

	private void voiceOnPause() {
	}

	private void voiceOnResume() {
	}

	/**
	 * Passes the limit straight to GameView's static setter after logging it.
	 */
	public static void setFPSLimit(int val) {
		Log.i(GameView.TAG, "setFPSLimit " + val);
		GameView.setFPSLimitValue(val);
	}

	/**
	 * Both arguments are only logged; the SDK is asked to show its user center with no parameters.
	 */
	public static void ShowUserCenter(String llxxdealpay, int someint) {
		Log.i(GameView.TAG, "setShowUserCenter " + llxxdealpay + " " + someint);

		mSDK.showUserCenter();
	}
	
	//下载图片接口
	private static FileDownloader fileDownloader = null;
	/**
	 * Saves into InitresView's image folder through the downloader created at the end of onCreate.
	 */
	static public void DownloadImageByUrl(String url, String fileName) {
		Log.i(GameView.TAG, "DownloadImageByUrl " + url + " " + fileName);
		String imageDir = InitresView.getImageDownloadFoler();
		fileDownloader.download(url, fileName, imageDir);
	}
	
	/**
	 * Only a successful download reaches the engine, with the full file name and 0 as the second
	 * argument; a failure produces no engine call.
	 */
	public void onImageDownloadCallback(final boolean suc, final String fullName) {
		if (suc) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					ModMudEngine.onImageDownloadSuccess(fullName, 0);
				}
			});
		}
	}
	
	/**
	 * Both language calls use instanceTest as their Context.
	 */
	static public String GetCurLanguage() {
		return Language.GetLanguagePreference(instanceTest);
	}
	
	static public void SetCurLanguage(String lang) {
		// The value is normalized through Language.getFinalLan before it is stored as the
		// preference.
		lang = Language.getFinalLan(lang);		
		Language.SetLanguagePreference(instanceTest, lang);
	}

	/**
	 * Sends the item id to the SDK under the key "itemId".
	 */
	static public void SetCurrencySymbolItemID(String itemId) {
		Log.i(GameView.TAG, "SetCurrencySymbolItemID = " + itemId);
		Map<String, String> map = new HashMap<>();
		map.put("itemId", itemId);
		mSDK.getCurrencySymbol(map);
	}

	/**
	 * Only appId is put in the message; strContent and second are logged nowhere and not
	 * forwarded.
	 */
	static public void OpenSDKActivity(String appId, String strContent, String second) {
		Log.i(GameView.TAG, "OpenSDKActivity: activityId=" + appId);
		if (null != sHandlerMain) {
			Message.obtain(sHandlerMain, SDK_MSG_OPEN_SDK_ACTIVITY, 0, 0, appId).sendToTarget();
		}
	}

	static public void SetIsInSelectServerUI(int isInSelect) {
		// The log treats only 1 as "true". The handler's mapping is 1 to stage 3 and 2 to stage 4.
		Log.i(GameView.TAG, "SetIsInSelectServerUI : " + ((isInSelect == 1) ? "true":"false"));
		if (null != sHandlerMain) {
			Message.obtain(sHandlerMain, SDK_MSG_SEND_GAME_PROCESS, isInSelect, 0).sendToTarget();
		}
	}

	/**
	 * The SDK's boolean is returned as 1 or 0 for the caller.
	 */
	static public int GetSwitchAccountEnable() {
		boolean canSwitch = mSDK.GetSwitchAccountEnable();
		Log.i(GameView.TAG, "GetSwitchAccountEnable :" + canSwitch);
		return canSwitch ? 1 : 0;
	}

	static public void OpenUserAgreementUI() {
		mSDK.OpenUserAgreementUI();
		return ;
	}

	/**
	 * Called from MainHandler on MSG_SET_CURRENCY_SYMBOL.
	 */
	public void setCurrencySymbol(String currency) {
		currencySymbol = currency;
	}
	static public String GetCurrencySymbol() {
		return currencySymbol;
	}

	/**
	 * Empty until setCurrencySymbol runs; GetCurrencySymbol returns it as is.
	 */
	static private String currencySymbol = "";

	/**
	 * Set by handleSetPushServiceData and never cleared in this class; it gates the battery
	 * forwarding.
	 */
	static private boolean gameLoaded = false;

	/**
	 * Set once, by the first onCreate in the process. Static helpers such as getNetworkType,
	 * GetScreenBrightness and dumpProcessMemory use it as their Context.
	 */
	private static MainActivity instanceTest = null;

}
