/*
 * Hosts a dialog around a bridge-enabled WebView that shows the SDK's H5 pages and gives those
 * pages access to native SDK services. The dialog's onCreate runs init, which inflates the layout
 * and calls init_webview. init_webview configures the WebView, installs the chrome and page
 * clients, and registers named bridge handlers. Most handlers decode the page's argument with
 * LTSDKUtils.WebViewDataDeCode and answer through their CallBackFunction with an encoded string.
 * show_webview loads a URL with the shared net headers; after the page loads, callJS_pageInit
 * pushes SDK, user, game and device data to the page's pageInit handler and arms a 60-second
 * watchdog in mHandler. A meta-tag probe run after each load decides whether the back key asks the
 * page to go back or closes the dialog.
 */
package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.callback.InitNetCallback;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.init.LTInitNet;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpConversationConfig;
import com.zenmelin.sdk.base.net.LTWebPageNet;
import com.zenmelin.sdk.base.opservice.LTOpServiceActivity;
import com.zenmelin.sdk.base.opservice.LTOpServiceUpdateImageModel;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.BridgeWebView;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog subclass whose protected hooks (closeBtnOnClick, webviewUpdateFinished, pageBack,
 * closeDialog and the invokeSdk registration methods) are the points a subclass can override. Most
 * state lives in the shared LTBaseDataCollector singleton rather than in this object.
 */
@SuppressWarnings("deprecation")
public class LTJsWebviewBase extends Dialog {
    /**
     * Activity used to launch the file chooser and the loading indicator. When it is still null,
     * show_webview fills it from LTBaseDataCollector.
     */
    protected Activity mActivity;
    /**
     * Assigned in init from the layout and set to null in onStop. Code that can run after the
     * dialog stops (the watchdog handler, callJS_pageInit, MetaCallback) tests it for null first.
     */
    public BridgeWebView mWebView;
    /**
     * Notified by closeDialog right after dismiss. It may stay null, and closeDialog checks for
     * that.
     */
    protected ZenmeLin_Webview_Base_Close_callback mClose_callback;
    /**
     * Stays true until MetaCallback sees a page whose meta value is not "sdk2.0". dispatchKeyEvent
     * reads it to choose between asking the page to go back and closing the dialog outright.
     */
    protected boolean isZenmeLin_Web = true;
    /**
     * Set by onReceivedError for every error code except -10 and cleared at each onPageStarted.
     * While it is true, MetaCallback returns early, so the error page keeps the default layout.
     */
    protected boolean isError = false;
    protected LinearLayout mBaseLayout;
    protected ImageView mClosebtn;
    protected RelativeLayout mcloselayout;
    /**
     * Raised in show_webview and lowered in closeDialog. It is the dialog's own record of whether
     * the H5 view is currently presented.
     */
    protected boolean isWebviewBaseOpen = false;
    /**
     * Context passed to the constructor. It is used for resource lookups, the cache directory,
     * cookie and database removal, and starting the browser intent.
     */
    private Context mContext;
    /**
     * Login result handed over by show_webview and forwarded unchanged to the page in
     * callJS_pageInit. When it is null, the page receives a default object whose status is "1".
     */
    private JSONObject mloginResultData = null;
    /**
     * 1000 * 60 = 60,000 ms. This is the delay of the pageInit watchdog posted in callJS_pageInit.
     */
    private static final long WebviewCleanCacheTime = 1000 * 60;

    /**
     * File-chooser callback for the API 21+ path, set in onShowFileChooser. afterFileChooseGoing
     * invokes it once and clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackForHighApi;
    private ValueCallback<Uri> mUploadCallbackForLowApi;
    /**
     * Chooses the forum layout in init, so it has to be set before the dialog is first shown,
     * because that is when onCreate runs init.
     */
    private boolean isForumView = false;

    /**
     * Takes effect only on the next init, because init is where the layout is chosen.
     */
    public void setForumView(boolean forumView) {
        isForumView = forumView;
    }

    /**
     * Creates the dialog without a close callback; setWebview_Base_Close_callback can add one
     * later.
     */
    public LTJsWebviewBase(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Same as the two-argument constructor, but stores the callback that closeDialog will notify.
     */
    public LTJsWebviewBase(Context context, int themeResId, ZenmeLin_Webview_Base_Close_callback zenmeLin_Webview_Base_Close_callback) {
        super(context, themeResId);
        mContext = context;
        mClose_callback = zenmeLin_Webview_Base_Close_callback;
    }

    /**
     * Implemented by the opener. Close_Webview is called from closeDialog after the dialog has
     * been dismissed.
     */
    public interface ZenmeLin_Webview_Base_Close_callback {
        void Close_Webview();
    }

    protected void showErrorHtml(WebView _WebView) {
        Logs.i("LTBaseSDKLog", "showErrorHtml 打开错误页面 ");

        _WebView.loadUrl(
                "file:///android_asset/longtubase_html/zenmelin_error.html?localeId=" + LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId());
    }

    /**
     * Runs from onCreate, so it runs once per dialog instance, on the first show. The views must
     * be looked up after setContentView. init_webview must run last, because it needs mWebView
     * assigned before it can register bridge handlers.
     */
    public void init() {


        Logs.i("LTBaseSDKLog", " LTJsWebviewBase init start isForumView:" + isForumView);
        // The floating entry view is hidden while the H5 dialog is up; closeDialog shows it again.
        LTBaseFloatManager.getInstance().gone();
        // The forum layout keeps the window's title and size settings. The default layout removes
        // the title and goes full screen first.
        if (isForumView) {
            this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "ltbase_ui_forum_webview"));
        } else {
            // Android requires requestWindowFeature to come before setContentView; calling it
            // afterwards throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LTSDKUtils.windowsFullscreen(this.getWindow());
            this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "ltbase_ui_baseview_webview"));
        }
        // 灰色背景
        mBaseLayout =
                findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_baseview_baselayout"));
        // 关闭按钮
        mClosebtn =
                (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_ui_webview_closebtn"));
        // The close bar starts hidden and is only revealed by MetaCallback when a page is not an
        // SDK page.
        mcloselayout = findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_ui_webview_closelayout"));
        mcloselayout.setVisibility(View.GONE);

        // A tap on the close button goes through the overridable closeBtnOnClick, which closes the
        // dialog by default.
        mClosebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeBtnOnClick();
            }
        });
        // 内置浏览器
        mWebView = (BridgeWebView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_ui_webview"));

        // WebView
        init_webview();
    }

    /**
     * Configures mWebView and registers every bridge handler. The watchdog in mHandler runs it
     * again on the same WebView after clearing the cache. Each run installs a fresh page client,
     * which resets that client's isPageStart flag.
     */
    private void init_webview() {
        Logs.i("LTBaseSDKLog", " LTJsWebviewBase init_webview start ");
        // 透明背景
        mWebView.setBackgroundColor(0);
        mWebView.setVisibility(View.VISIBLE);
        // Focus is requested so the page can take key and text input straight away.
        mWebView.requestFocus(View.FOCUS_DOWN);
        // WebView timers are process-wide, so this resumes any timers paused elsewhere in the app.
        mWebView.resumeTimers();
        if (Build.VERSION.SDK_INT >= 14) {
            // A fixed 100% text zoom keeps the page layout from following the system font size.
            mWebView.getSettings().setTextZoom(100);
        }
        // Chrome client handling file chooser requests and progress logging. The JavaScript dialog
        // hooks keep the default behaviour.
        WebChromeClient webChromeClient = new WebChromeClient() {



            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logs.i("LTBaseSDKLog", " onProgressChanged progress:" + newProgress);
            }




            // Stores the page's callback and starts the system chooser. Returning true commits
            // this code to calling filePathCallback later, which afterFileChooseGoing does through
            // onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Logs.i("LTBaseSDKLog", " onShowFileChooser onShowFileChooser ");

                // Records this dialog on the collector before the chooser starts, so the activity
                // that receives the result can reach it.
                LTBaseDataCollector.getInstance().mLTJsWebviewBase = LTJsWebviewBase.this;
                mUploadCallbackForHighApi = filePathCallback;
                // The intent comes from the page's accept types; the OPENABLE category limits
                // results to content that can be opened as a stream.
                Intent intent = fileChooserParams.createIntent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // Before show_webview has run, mActivity can still be null, so the collector's
                    // activity launches the chooser instead.
                    if (mActivity == null) {
                        LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(intent, LTBaseConstant.REQUEST_CODE_FILE_CHOOSER);
                    }else {
                        mActivity.startActivityForResult(intent, LTBaseConstant.REQUEST_CODE_FILE_CHOOSER);
                    }
                } catch (ActivityNotFoundException e) {
                    // With no chooser app installed, the stored callback is dropped and false is
                    // returned, which tells the WebView that no result will follow.
                    mUploadCallbackForHighApi = null;
                    return false;
                }
                return true;
            }

            // Older WebView versions call the single-Uri openFileChooser signatures by name. Both
            // variants store the callback and launch the same generic chooser.
            protected void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType)
            {
                Logs.i("LTBaseSDKLog", " onShowFileChooser openFilerChooser For3.0 acceptType:" + acceptType);
                openFilerChooser(valueCallback);
            }

            // The capture argument is ignored. This variant is handled the same way as the
            // two-argument form.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture)
            {
                Logs.i("LTBaseSDKLog", " onShowFileChooser openFileChooser For4.2 acceptType:" + acceptType);
                openFilerChooser(valueCallback);
            }

            // The alert, confirm and prompt overrides only defer to WebChromeClient, so JavaScript
            // dialogs keep the default WebView handling.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        };
        // Both clients are replaced each time init_webview runs. A new ZenmeLinBridgeWebViewClient
        // starts with isPageStart false.
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new ZenmeLinBridgeWebViewClient());
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // 是否开启javascript
        mWebView.getSettings().setJavaScriptEnabled(true);

        // 隐藏竖向滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        // 隐藏横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);

        // The app cache and the database share one folder under the cache directory.
        // clearWebviewCacheFile deletes that folder, and the next init_webview recreates it.
        mWebView.getSettings().setAppCacheEnabled(true);
        // The folder is created before it is handed to the settings, so the cache path always
        // names an existing directory.
        String cacheDirPath = mContext.getCacheDir().getAbsolutePath() + "/webviewCache";
        File _cacheFile = new File(cacheDirPath);
        if (!_cacheFile.exists())
        {
            _cacheFile.mkdirs();
        }
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        // 1024 * 1024 * 5 = 5,242,880 bytes is the application cache limit.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5); // 缓存空间大小
        mWebView.getSettings().setDatabaseEnabled(true);

        // 开启 DOMStorage 缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        // LOAD_DEFAULT uses cached resources when they are valid and fetches from the network
        // otherwise.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP
            // subresources instead of blocking all of them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Stops the WebView from offering to save passwords typed into the login pages.
        mWebView.getSettings().setSavePassword(false);

        // The name "LTBase_Meta" must match the window.LTBase_Meta.MetaCallback call injected in
        // onPageFinished; otherwise the meta probe reaches nothing.
        mWebView.addJavascriptInterface(new Zenmelin_Base_JavaScriptInterface(), "LTBase_Meta");

        // Each call binds one handler name that pages call through the bridge. The names must
        // match the page's strings exactly, including the spellings invokeSdkCloseWebiew and
        // invokeSdkOPenKeyboard.
        invokeSdkGameUpdateInfo();
        invokeSdkSetUpdatePrompt();
        invokeSdkOpenBrowser();
        invokeSdkEncryptData();
        invokeSdkDecodeData();
        invokeSdkNativeToast();
        invokeSdkCloseWebiew();
        invokeSdkQuitApp();
        invokeSdkGetCurrentUser();
        invokeSdkGetActivateInfo();
        invokeSdkCloseKeyboard();
        invokeSdkClipboardCopy();
        invokeSdkOPenKeyboard();
        invokeSdkUploadImg();
        invokeSdkClearAppcache();
        invokeSdkIdentityAuthBindNotify();
        invokeSdkReloadSessionId();
        invokeSdkDelUserByUserName();
        invokeSdkPageLoadNotify();
        invokeSdkPrintConsole();
        invokeSdkLogOut();
        invokeSdkSwitchAccount();
        invokeSdkGetStaticSource();
        invokeSdkOpenWebview();
        invokeSdkActivateNotify();
        invokeSdkUserBillingStatus();
        invokeSdkUbiDnaId();
        invokeSdkPrivacySetNotify();
        invokeSdkPrivacySettingSet();
        invokeSdkGetPromptInfo();
        invokeSdkUbiPrivacySettingGet();
        invokeSdkUbiPrivacySettingSet();
        invokeSdkPrivacySettingGet();
        invokeSdkReportEvent();
        invokeSdkGetHttpRequestHeader();
        invokeSdkGetThirdLoginSupportList();
        invokeSdkHttpRequest();
        invokeSdkGetPluginIdList();
        invokeSdkCallOtherLoginAuthorize();
        invokeSdkGetConfigMessage();
    }

    /**
     * Opens the URL with no login result, so pageInit sends the default object whose status is
     * "1".
     */
    public void show_webview(String _url) {
        show_webview(_url, null);
    }

    /**
     * Shows the dialog, records state, sends analytics points and loads the URL. The first show()
     * triggers onCreate and therefore init, which is why mWebView exists by the time loadUrl runs
     * at the end.
     */
    public void show_webview(String _url, JSONObject _loginResultData) {
        Logs.i("LTBaseSDKLog", "show_webview url 1: "+_url);
        // show() has to come before the WebView is touched, because the layout and the WebView are
        // only created during the first show.
        this.show();
        Logs.i("LTBaseSDKLog", " showwebview url:" + _url);
        // Stored before loadUrl so that callJS_pageInit, which runs on page finish, sees this
        // call's login data.
        mloginResultData = _loginResultData;
        // mActivity is filled only once; a value set earlier is kept.
        if (mActivity == null) {
            mActivity = LTBaseDataCollector.getInstance().getmActivity();

        }
        // When the user has chosen a locale, the activity's resources are switched to it before
        // the loading text is fetched, so that text appears in the chosen language.
        if (LTBaseDataCollector.getInstance().getmUserLocale() != null) {
            LTLocaleUtils.updateLocale(LTBaseDataCollector.getInstance().getmActivity(), LTBaseDataCollector.getInstance().getmUserLocale());
        }
        // The loading indicator is stopped 100 ms after each onPageFinished, or by closeDialog.
        LTLoading.show_Loading(mActivity,
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"), false);
        this.setCanceledOnTouchOutside(false);
        // gone(true) is used here, while init uses gone(); both hide the floating view while the
        // dialog is shown.
        LTBaseFloatManager.getInstance().gone(true);
        isWebviewBaseOpen = true;
        Logs.i("LTBaseSDKLog", " show_webview URL = " + _url);
        LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_loadh5url", "打开H5页面", "其他", "其他", "url:" + _url);

        // Only URLs ending in the two login paths add login-start points. For example,
        // ".../login/login_switch" sends sdkclient_loadh5url, then sdkclient_userlogin_start and
        // sdkclient_switchloginpage_load.
        if (_url.endsWith("/login/login_first"))
        {
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userlogin_start", "登录开始", "注册登录", "注册登录", "url:" + _url);
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_firstloginpage_load", "打开首登页面", "注册登录", "注册登录", "url:" + _url);
        } else if (_url.endsWith("/login/login_switch")) {
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userlogin_start", "登录开始", "注册登录", "注册登录", "url:" + _url);
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_switchloginpage_load", "打开切换登录页面", "注册登录", "注册登录", "url:" + _url);
        }
        // The collector's header map is sent with the first request only; later navigations inside
        // the WebView do not carry these headers.
        mWebView.loadUrl(_url, LTBaseDataCollector.getInstance().getNetHeader());
    }

    /**
     * Receives the content of the page's oppage-usetype meta tag from the script injected in
     * onPageFinished.
     */
    class Zenmelin_Base_JavaScriptInterface{
        /**
         * Methods marked this way are called on a WebView background thread, which is why the body
         * below moves its work to the UI thread.
         */
        @JavascriptInterface
        public void MetaCallback(final String jsResult) {
            Logs.i("LTBaseSDKLog", "BridgeWebViewClient Zenmelin_Base_JavaScriptInterface, MetaCallback == " + jsResult
            +" isError : " + isError);

            // After a load error the error page is showing, and its probe result must not change
            // the layout or the back-key mode.
            if (isError) {
                return;
            }

            // View changes must happen on the UI thread, so the result is applied through the
            // collector's activity.
            LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The exact value "sdk2.0" marks an SDK page: the close bar stays hidden and
                    // the back key is handed to the page through pageBack.
                    if ("sdk2.0".equals(jsResult)) {
                        mcloselayout.setVisibility(View.GONE);
                        isZenmeLin_Web = true;
                    } else {
                        // Any other value, including the empty string the probe returns when the
                        // tag is absent, is treated as a foreign page. The pending pageInit
                        // watchdog is cancelled for it.
                        Logs.i("LTBaseSDKLog","BridgeWebViewClient Zenmelin_Base_JavaScriptInterface, MetaCallback ==  mHandler" + mHandler);
                        if (mHandler != null) {
                            mHandler.removeCallbacks(runnable);
                        }
                        mcloselayout.setVisibility(View.VISIBLE);
                        // Height 0 with weight 1 lets the WebView take the space left beside the
                        // now-visible close bar. This requires the WebView's parent to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams webview_lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                        webview_lp.setMargins(0, 0, 0, 0);
                        // requestLayout makes the new parameters apply immediately instead of
                        // waiting for the next layout pass.
                        mWebView.setLayoutParams(webview_lp);
                        mWebView.requestLayout();
                        isZenmeLin_Web = false;
                        if (mWebView != null) {
                            mWebView.setBackgroundColor(Color.WHITE);
                        }

                    }
                }
            });
        }
    }

    /**
     * Dialog calls onCreate once, on the first show, so the layout and the bridge setup happen
     * exactly there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    public void setWebview_Base_Close_callback(ZenmeLin_Webview_Base_Close_callback _mZenmeLin_Webview_Base_Close_callback) {
        mClose_callback = _mZenmeLin_Webview_Base_Close_callback;
    }

    /**
     * Dialog calls onStop when it is dismissed, so every closeDialog path ends here and tears the
     * WebView down.
     */
    @Override
    protected void onStop() {

        Logs.i("LTBaseSDKLog", " webviewbase onStop ");
        super.onStop();

        // Loading is stopped before the WebView is destroyed, and destroy comes last because the
        // object can't be used afterwards.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Clearing the field lets the null checks elsewhere detect that the WebView has been
            // destroyed.
            mWebView = null;
        }
        // Only a hint to the runtime; the JVM may ignore it.
        System.gc();
    }


    /**
     * Consumes the BACK, MENU and SEARCH key-down events so that only the key-up event acts. On
     * key-up, BACK either asks the page to go back or closes the dialog, and ENTER key-up is
     * swallowed. Example: back on an SDK page gives DOWN → true, then UP → pageBack; if the page
     * replies "false", the dialog closes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.i("LTBaseSDKLog", " webviewbase dispatchKeyEvent  event.getKeyCode() = " + event.getKeyCode());
        // Acting on key-up means a single press triggers one action even though the key-down was
        // already consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                // isZenmeLin_Web comes from MetaCallback. SDK pages handle back themselves, while
                // foreign pages close the dialog directly.
                if (isZenmeLin_Web) {
                    pageBack();
                } else {
                    closeBtnOnClick();
                }

                // Returning true stops Dialog's default back handling, which would otherwise
                // cancel the dialog without going through closeDialog.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                Logs.i("LTBaseSDKLog", "dispatchKeyEvent  按下了");
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
        }else {
            // For any other action code, BACK is consumed as well.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        // Every key not handled above goes through normal dialog dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 接收js调用sdk关闭webview
     */
    protected void invokeSdkCloseWebiew() {
        // The argument is used as plain text rather than passed through WebViewDataDeCode. An
        // empty value or the literal "null" shows no toast. No reply is sent, because closeDialog
        // destroys the WebView.
        mWebView.registerHandler("invokeSdkCloseWebiew", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkCloseWebiew : " + data);
                if (!LTSDKUtils.isEmpty(data) && !data.equals("null")) {
                    LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), data, Toast.LENGTH_SHORT);
                }
                closeDialog();
            }

        });
    }
    /**
     * Closes the H5 view and restores the game UI. dismiss leads to onStop, which destroys the
     * WebView, so nothing may use mWebView after this call. The close callback runs after dismiss.
     * The upload-image model is reset so that the next upload request can open the service
     * activity again.
     */
    protected void closeDialog() {
        Logs.i("LTBaseSDKLog", " invokeSdkCloseWebiewinvokeSdkCloseWebiew ");
        isWebviewBaseOpen = false;
        LTLoading.stop_Loading();
        dismiss();
        if (mClose_callback != null)
            mClose_callback.Close_Webview();
        LTOpServiceUpdateImageModel.getInstance().cleanUpdateImageModel();

        LTBaseFloatManager.getInstance().show(false);
    }

    /**
     * 接收js调用sdk加密数据
     */
    protected void invokeSdkEncryptData() {
        // Decodes the argument, encrypts it with LTSDKUtils.EncryptToDESFromKey, and encodes the
        // result for the page. An empty decoded value skips encryption and replies with an empty
        // string that is not encoded.
        mWebView.registerHandler("invokeSdkEncryptData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String result = LTSDKUtils.WebViewDataDeCode(data);
                if (!LTSDKUtils.isEmpty(result)) {
                    result = LTSDKUtils.EncryptToDESFromKey(result);
                    result = LTSDKUtils.WebViewDataEnCode(result);
                } else {
                    result = "";
                }
                function.onCallBack(result);
            }
        });

    }

    /**
     * 接收js调用sdk解密数据
     */
    protected void invokeSdkDecodeData() {
        // Mirrors the encrypt handler. The decrypted value, or "" when the decoded input is empty,
        // is always passed through WebViewDataEnCode before the reply.
        mWebView.registerHandler("invokeSdkDecodeData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String result = LTSDKUtils.WebViewDataDeCode(data);
                if (!LTSDKUtils.isEmpty(result)) {
                    result = LTSDKUtils.DecryptByDESFromKey(result);
                } else
                    result = "";

                result = LTSDKUtils.WebViewDataEnCode(result);
                function.onCallBack(result);
            }

        });
    }

    /**
     * 接收js调用sdk,native弹toast
     */
    protected void invokeSdkNativeToast() {
        // Shows the decoded text as a short toast and replies with the encoded "true".
        mWebView.registerHandler("invokeSdkNativeToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", " invokeSdkNativeToast data:" + data);
                LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), data, Toast.LENGTH_SHORT);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Opens the decoded URL with ACTION_VIEW through mContext. If startActivity throws, for
     * example when no app handles the URI, the reply is never sent.
     */
    protected void invokeSdkOpenBrowser() {
        mWebView.registerHandler("invokeSdkOpenBrowser", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String url = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", "invokeSdkOpenBrowser url = " + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * 接收js调用sdk,QuitApp
     */
    protected void invokeSdkQuitApp() {
        // Exits the game through the collector. No reply is sent to the page.
        mWebView.registerHandler("invokeSdkQuitApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LTBaseDataCollector.getInstance().exitGame();
            }

        });
    }

    /**
     * 接收js调用sdk,复制剪贴板
     */
    protected void invokeSdkClipboardCopy() {
        // Copies the decoded text to the clipboard under the label "text" and replies with the
        // encoded "true". Empty text is not copied, and the reply is the encoded "false".
        mWebView.registerHandler("invokeSdkClipboardCopy", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String result = LTSDKUtils.WebViewDataDeCode(data);
                if (!LTSDKUtils.isEmpty(result)) {
                    ClipboardManager clipboard = (ClipboardManager) LTBaseDataCollector.getInstance().getmActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", result);
                    clipboard.setPrimaryClip(clip);

                    result = LTSDKUtils.WebViewDataEnCode("true");
                } else {
                    result = LTSDKUtils.WebViewDataEnCode("false");
                }
                function.onCallBack(result);
            }

        });
    }

    /**
     * 接收js调用sdk,游戏更新信息
     */
    @Deprecated
    protected void invokeSdkGameUpdateInfo() {
        // Adds the collector's update fields to the JSON sent by the page. If the argument is not
        // JSON, json stays null and the reply is an encoded empty string. If a later step throws,
        // the fields added so far are still returned.
        mWebView.registerHandler("invokeSdkGameUpdateInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    json.put("updateType", LTBaseDataCollector.getInstance().getUpdateInfo().getUpdateType());
                    json.put("version", LTBaseDataCollector.getInstance().getUpdateInfo().getNewVersionName());
                    json.put("versionCode", LTBaseDataCollector.getInstance().getUpdateInfo().getNewVersionCode());
                    json.put("description", LTBaseDataCollector.getInstance().getUpdateInfo().getHtmlData());
                    json.put("fileSize", LTBaseDataCollector.getInstance().getUpdateInfo().getFileSize());
                    json.put("updateUrl", LTBaseDataCollector.getInstance().getUpdateInfo().getUpdateUrl());
                    json.put("name", LTSDKUtils.getAppName(LTBaseDataCollector.getInstance().getmActivity()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = json != null ? json.toString() : "";
                result = LTSDKUtils.WebViewDataEnCode(result);
                function.onCallBack(result);
            }

        });
    }

    /**
     * 接收js调用sdk,设置更新提示
     */
    protected void invokeSdkSetUpdatePrompt() {
        // A prompt value of false stores the version under "lt_not_toast_version" in the default
        // SharedPreferences; commit writes synchronously. The reply is "true" even when parsing
        // fails.
        mWebView.registerHandler("invokeSdkSetUpdatePrompt", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", " LTJsWebviewBase invokeSdkSetUpdatePrompt arg0 = " + data);

                JSONObject json = null;
                try {
                    json = new JSONObject(data);

                    String version = json.getString("version");
                    boolean prompt = json.getBoolean("prompt");

                    Logs.i("LTBaseSDKLog", " LTJsWebviewBase invokeSdkSetUpdatePrompt prompt = " + prompt);

                    if (!prompt) {

                        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(LTBaseDataCollector.getInstance().getmActivity());
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("lt_not_toast_version", version).commit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data = LTSDKUtils.WebViewDataEnCode("true");
                function.onCallBack(data);
            }

        });
    }

    /**
     * 接收js调用sdk,客服上传图片
     */
    protected void invokeSdkUploadImg() {
        /**
         * js调用native上传图片，只允许响应一次
         */
        LTOpServiceUpdateImageModel.getInstance().setOpServiceActFlag(false);
        // Stores the upload URL, the file size and this call's callback in
        // LTOpServiceUpdateImageModel; no reply is sent here, because the model keeps the
        // callback. The service activity is started only while the model's flag is false. The flag
        // is set to true first, so a later request just replaces the stored info until closeDialog
        // resets the model.
        mWebView.registerHandler("invokeSdkUploadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                try {
                    JSONObject json = new JSONObject(data);
                    String uploadurl = json.getString("uploadurl");
                    String filesize = json.getString("filesize");
                    LTOpServiceUpdateImageModel.getInstance().setUpdateImageInfo(uploadurl, filesize, function);
                    LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            boolean opServiceFlag = LTOpServiceUpdateImageModel.getInstance().getOpServiceActFlag();
                            Logs.i("LTBaseSDKLog", "invokeSdkUploadImg checkFlag=, opServiceFlag=" + opServiceFlag);

                            if (!opServiceFlag) {
                                Logs.i("LTBaseSDKLog", "invokeSdkUploadImg startActivity");
                                //如果不在则需要打开客服聊天页面
                                LTOpServiceUpdateImageModel.getInstance().setOpServiceActFlag(true);
                                Intent intent = new Intent(LTBaseDataCollector.getInstance().getmActivity(), LTOpServiceActivity.class);
                                LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
                            }
                        }
                    });

                } catch (Exception e) {
                    Logs.e("LTBaseSDKLog", "opservice updateImage e =" + e);
                }

            }
        });
    }

    /**
     * 接收js调用sdk,清空Appcache
     */
    protected void invokeSdkClearAppcache() {
        // Clears the WebView's in-memory state and the cache files, then replies "true". The
        // current page stays loaded.
        mWebView.registerHandler("invokeSdkClearAppcache", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                clearWebViewCache();
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * 接收js调用sdk,获取激活信息
     */
    protected void invokeSdkGetActivateInfo() {
        // Returns the activate code and token id from the init data as encoded JSON. A failed put
        // leaves out the remaining key.
        mWebView.registerHandler("invokeSdkGetActivateInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = new JSONObject();
                try {
                    json.put("activateCode", LTBaseDataCollector.getInstance().getNetInitData().getActivateCode());
                    json.put("activateTokenId", LTBaseDataCollector.getInstance().getNetInitData().getActivateTokenId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }

        });
    }

    /**
     * The watchdog task. callJS_pageInit replaces it on each call, and the cancel points remove
     * whichever task is current.
     */
    protected Runnable runnable;
    /**
     * A Handler built without a looper binds to the looper of the thread that creates it. The
     * watchdog posts message 1 here after 60 s. It reports the failure, clears the cache, re-runs
     * init_webview and offers a tip whose confirm button reloads the current URL with the net
     * headers. Nothing happens if the WebView has already been destroyed.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Logs.i("LTBaseSDKLog", "pageInit mHandler mHandler 清楚缓存 ");
                LTBaseDataCollector.getInstance().SendSDKCustomDBUG("sdk-crash-page", "页面显示异常", "页面", "页面", " 20秒没有收到 页面返回的消息 " + "failingUrl:" + (mWebView != null ? mWebView.getUrl() : ""));
                if (mWebView != null) {
                    clearWebViewCache();
                    init_webview();
                    new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true,
                            LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"),
                            "", LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_basewebview_loadurl_error_msg"), new LTTip.OnTipClickListener() {
                        @Override
                        public void onClickConfirm() {
                            if (mWebView != null) {
                                mWebView.loadUrl(mWebView.getUrl(), LTBaseDataCollector.getInstance().getNetHeader());
                            }
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).show();
                }
            }
        }

    };

    /**
     * Shared between calls to invokeSdkGetConfigMessage. Each call resets it to null before the
     * lookup.
     */
    String configKey = null;

    /**
     * webview加载完成调用js的初始化方法
     */
    protected void callJS_pageInit() {
        // Builds the page's start-up JSON and sends it to the page's pageInit handler, then arms
        // the watchdog. Many values come from the net header map, and JSONObject.put removes a key
        // whose value is null. For example, if the header map has no "opid", sdkData simply has no
        // opid key. A JSONException or NameNotFoundException stops the filling, but the partly
        // built json is still sent.
        Logs.i("LTBaseSDKLog", "  LTJsWebviewBase  callJS_pageInit ");
        HashMap<String, String> header = LTBaseDataCollector.getInstance().getNetHeader();

        JSONObject json = new JSONObject();
        JSONObject sdkdata = new JSONObject();
        JSONObject gamedata = new JSONObject();
        JSONObject userdata = new JSONObject();

        try {
            PackageInfo packageinfo = null;
            // The package lookup can throw NameNotFoundException, which skips all of the data
            // building below.
            packageinfo = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getPackageInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), 0);
            String GameName = packageinfo.applicationInfo.loadLabel(LTBaseDataCollector.getInstance().getmActivity().getPackageManager()).toString();

            sdkdata.put("devicePlatformId", "0");
            sdkdata.put("opid", header.get("opid"));
            sdkdata.put("advertising", header.get("advertising_id"));
            sdkdata.put("oService", header.get("oService"));
            sdkdata.put("deviceGroupId", header.get("deviceGroupId"));
            sdkdata.put("localeId", header.get("localeId"));
            sdkdata.put("oChannel", header.get("oChannel"));
            sdkdata.put("version", header.get("version"));
            sdkdata.put("gameType", header.get("gameType"));
            sdkdata.put("ucenterEntryUrl",
                    LTSDKUtils
                            .getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl()));
            sdkdata.put("ucenterCoreUrl",
                    LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getUserCoreUrl()));
            sdkdata.put("bcenterUrl",
                    LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl()));
            sdkdata.put("statisUrl",
                    LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getStatisticsUrl()));
            sdkdata.put("sdkLogSwitch",
                    LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getLogSwitch()));
            sdkdata.put("protocolSwitch",
                    LTBaseDataCollector.getInstance().getNetInitData().getProtocolSwitch());
            sdkdata.put("gscFrontUrl",
                    LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getGscFrontUrl()));
            sdkdata.put("actionId", "01");
            sdkdata.put("nativeLanguage", getCurrentLocale());
            sdkdata.put("olocalcode", LTSDKUtils.getNotNull(LTSDKUtils.getLocale()));
            // The screen orientation is sent as the string "landscape" or "portrait".
            String ori = LTSDKUtils.IsLandscape(LTBaseDataCollector.getInstance().getmActivity()) ? ("landscape") : ("portrait");
            sdkdata.put("screenOrientation", ori);

            sdkdata.put("pushServerUrl", LTBaseDataCollector.getInstance().getNetInitData().getPushServerUrl());
            sdkdata.put("identityAuthUrl", LTBaseDataCollector.getInstance().getNetInitData().getIdentityAuthUrl());
            sdkdata.put("identityAuth", LTBaseDataCollector.getInstance().getNetInitData().getIdentityAuth());
            sdkdata.put("debug", Logs.isShowLog);
            sdkdata.put("forceBindUIShowSwitch", LTBaseDataCollector.getInstance().getNetInitData().getPayUpgradeSwitch());
            sdkdata.put("sandBoxSwitch", LTBaseDataCollector.getInstance().getNetInitData().getSandBoxSwitch());
            sdkdata.put("forceTouristBindSwitch", LTBaseDataCollector.getInstance().getNetInitData().getForceTouristBindSwitch());
            // These two values are sent as strings via String.valueOf, whatever type the getters
            // return.
            sdkdata.put("forceIdentityAuthBindSwitch", String.valueOf(LTBaseDataCollector.getInstance().getNetInitData().getPayIdentityAuth()));
            sdkdata.put("promptNotistyle", String.valueOf(LTBaseDataCollector.getInstance().getLocalInitData().getPromptNotistyle()));

            json.put("sdkData", sdkdata);
            userdata.put("sessionId", header.get("sessionId"));
            userdata.put("oUser", header.get("oUser"));
            userdata.put("userName", header.get("userName"));
            userdata.put("palmId", header.get("palmId"));
            userdata.put("userPhone", header.get("userPhone"));
            userdata.put("userEmail", header.get("userEmail"));
            userdata.put("currentUserLoginType", LTBaseDataCollector.getInstance().getCurrentUserLoginType());
            // Without user info, both keys are left out instead of being sent as null.
            if (LTBaseDataCollector.getInstance().getUserInfo() != null){
                userdata.put("loginForceBindUIShowSwitch",LTBaseDataCollector.getInstance().getUserInfo().getSpeedyLoginforceBindUIShowSwitch());
            }
            if (LTBaseDataCollector.getInstance().getUserInfo() != null){
                userdata.put("bindChannelIds", LTBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId());
            }
            json.put("userData", userdata);
            gamedata.put("gameName", GameName);
            gamedata.put("oServer", header.get("oServer"));
            gamedata.put("oRole", header.get("oRole"));
            gamedata.put("oRoleName",
                    LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName()));

            json.put("gameData", gamedata);

            String deviceUniqueId = header.get("deviceUniqueID");

            JSONObject  deviceData = new JSONObject();
            JSONObject properties = new JSONObject();
            properties.put("os.version",System.getProperty("os.version"));
            properties.put("android.os.Build.VERSION.INCREMENTAL",android.os.Build.VERSION.INCREMENTAL);
            properties.put("android.os.Build.VERSION.SDK_INT",android.os.Build.VERSION.SDK_INT);
            properties.put("android.os.Build.DEVICE",android.os.Build.DEVICE);
            properties.put("android.os.Build.MODEL",android.os.Build.MODEL);

            deviceData.put("properties",properties);
            // The device field is the mac value followed by "|0|0", so a value "m" becomes
            // "m|0|0".
            deviceData.put("device", LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")) + "|0|0");
            deviceData.put("deviceIM", LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei")));
            deviceData.put("workNetType", LTSDKUtils.getHeaderValue(LTPhoneState.getInstance().getDeviceType(mContext)));
            deviceData.put("networkSubType", LTSDKUtils.getNetWorkSubType(mContext));
            deviceData.put("oUa", LTBaseDataCollector.getInstance().getOriginalOuaID());
            deviceData.put("mac", LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
            deviceData.put("idfa", "0");
            deviceData.put("device_IDFV", "0");
            deviceData.put("deviceUniqueId", deviceUniqueId);
            deviceData.put("osVersion", LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_firmwareos")));
            deviceData.put("ISEmulator", LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_isemulator")));
            deviceData.put("sdkheaderversion", "2.0");
            deviceData.put("excode", header.get("excode"));
            String bytesHumeChannelID = LTBaseDataCollector.getInstance().getBytesHumeChannelID();
            // The literal string "null" is sent as an empty string.
            deviceData.put("bytesHumeChannelID", bytesHumeChannelID.equals("null") ? "": bytesHumeChannelID);
            json.put("deviceData", deviceData);
            json.put("initData",  LTBaseDataCollector.getInstance().getNetInitData().getInitNetRes());
            json.put("cpuInfo", LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_cpuinfo"));
            json.put("deviceAndroidId", LTSDKUtils.getHeaderValue(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_androidid")));

            // The default object tells the page that a login result with status "1" and empty
            // error fields applies when show_webview got none.
            if (null == mloginResultData) {
                JSONObject login = new JSONObject();
                login.put("errorCode", "");
                login.put("errorDesc", "");
                login.put("status", "1");
                json.put("loginResultData", login);
            } else {
                json.put("loginResultData", mloginResultData);
            }

            // Tells the page which handler names it can call. The list is kept by hand and differs
            // from the registration calls in init_webview.
            JSONArray functionData = new JSONArray();
            functionData.put("invokeSdkGameUpdateInfo");
            functionData.put("invokeSdkSetUpdatePrompt");
            functionData.put("invokeSdkOpenBrowser");
            functionData.put("invokeSdkEncryptData");
            functionData.put("invokeSdkDecodeData");
            functionData.put("invokeSdkNativeToast");
            functionData.put("invokeSdkCloseWebiew");
            functionData.put("invokeSdkQuitApp");
            functionData.put("invokeSdkGetCurrentUser");
            functionData.put("invokeSdkGetActivateInfo");
            functionData.put("invokeSdkCloseKeyboard");
            functionData.put("invokeSdkClipboardCopy");
            functionData.put("invokeSdkOPenKeyboard");
            functionData.put("invokeSdkUploadImg");
            functionData.put("invokeSdkClearAppcache");
            functionData.put("invokeSdkIdentityAuthBindNotify");
            functionData.put("invokeSdkReloadSessionId");
            functionData.put("invokeSdkDelUserByUserName");
            functionData.put("invokeSdkPageLoadNotify");
            functionData.put("invokeSdkLogOut");
            functionData.put("invokeSdkSwitchAccount");
            functionData.put("invokeSdkLoginFinished");
            functionData.put("invokeSdkLoginSuccess");
            functionData.put("invokeSdkGetFastLoginDeviceId");
            functionData.put("invokeSdkGetLoginedUsers");
            functionData.put("invokeSdkDelUser");
            functionData.put("invokeSdkUserModifyNickNameNotify");
            functionData.put("invokeSdkUserModifyPasswordNotify");
            functionData.put("invokeSdkUserBindNotify");
            functionData.put("invokeSdkUserUpgradeNotify");
            functionData.put("invokeSdkUserLogin");
            functionData.put("invokeSdkUserUnBindNotify");
            functionData.put("invokeSdkRegisterNotify");
            functionData.put("invokeSdkGetOrderInfo");
            functionData.put("invokeSdkOpenNativePay");
            functionData.put("invokeSdkPayResult");
            functionData.put("invokeSdkGetPromptInfo");
            functionData.put("invokeSdkActivateNotify");
            functionData.put("invokeSdkDownloadGame");
            functionData.put("invokeSdkUnreadMessageStatus");
            functionData.put("invokeSdkGetStaticSource");
            functionData.put("invokeSdkOpenWebview");
            functionData.put("invokeSdkThirdLogin");
            functionData.put("invokeSdkUserBillingStatus");
            functionData.put("invokeSdkUbiPrivacySettingGet");
            functionData.put("invokeSdkUbiPrivacySettingSet");
            functionData.put("invokeSdkUbiDnaId");
            functionData.put("invokeSdkBindThirdUser");
            functionData.put("invokeSdkPrivacySetNotify");
            functionData.put("invokeSdkPrivacySettingSet");
            functionData.put("invokeSdkPrivacySettingGet");
            functionData.put("invokeSdkReportEvent");
            functionData.put("invokeSdkGetHttpRequestHeader");
            functionData.put("invokeSdkGetThirdLoginSupportList");
            functionData.put("invokeSdkHttpRequest");
            functionData.put("invokeSdkGetPluginIdList");
            functionData.put("invokeSdkCallOtherLoginAuthorize");
            functionData.put("invokeSdkGetConfigMessage");
            json.put("functionData", functionData);

        } catch (JSONException e) {
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", "LTJsWebviewBase callJS == " + e.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", "LTJsWebviewBase callJS == " + e.toString());
        }
        Logs.i("LTBaseSDKLog", " Init = " + json.toString());

        // After onStop, nothing is sent and no watchdog is armed.
        if (mWebView != null) {
            mWebView.callHandler("pageInit", LTSDKUtils.WebViewDataEnCode(json.toString()), new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    Logs.i("LTBaseSDKLog", "pageInit CallBackFunction  == " + data);
                }

            });
            // If none of the cancel points runs in time, the watchdog posts message 1 to mHandler.
            runnable = new Runnable() {
                @Override
                public void run() {
                    // 超时未收到页面消息，通知 mHandler 清除缓存并重新初始化
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                    Logs.i("LTBaseSDKLog", "pageInit 清楚缓存 ");
                }
            };
            boolean isPostDelayed = mHandler.postDelayed(runnable, WebviewCleanCacheTime);
            Logs.i("LTBaseSDKLog", "pageInit ispostDelayed: " + isPostDelayed);
        }

    }

    /**
     * Asks the page through its pageBack handler whether it can go back. Only a decoded reply
     * equal to "false" closes the dialog; any other reply leaves it open. The method returns true
     * before the reply arrives.
     */
    protected boolean pageBack() {

        mWebView.callHandler("pageBack", "", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", "pageBack CallBackFunction  == " + data);
                if(data.equals("false")) {
                    closeDialog();
                }
            }

        });

        return true;
    }

    /**
     * 接收js调用sdk,get当前用户信息
     */
    protected void invokeSdkGetCurrentUser() {
        // Converts the collector's user info with LTAccountWebview.JSpraseToBaseInfo and returns
        // the encoded JSON string.
        mWebView.registerHandler("invokeSdkGetCurrentUser", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String userinfo = LTAccountWebview.JSpraseToBaseInfo((LTBaseDataCollector.getInstance().getUserInfo())).toString();
                Logs.i("LTBaseSDKLog", "invokeSdkGetCurrentUser  userinfo = " + userinfo);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(userinfo));
            }

        });
    }

    /**
     * 接收js调用sdk,引导关闭软键盘
     */
    protected void invokeSdkCloseKeyboard() {
        // isActive() with no argument reports whether any view is active in the input method. The
        // keyboard is hidden from the WebView's window, and the reply is "true" either way.
        mWebView.registerHandler("invokeSdkCloseKeyboard", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                InputMethodManager imm = (InputMethodManager) mWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mWebView.getApplicationWindowToken(), 0);
                    // 隐藏软键盘

                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * 接收js调用sdk,发起软键盘
     */
    protected void invokeSdkOPenKeyboard() {
        // The keyboard is forced open only when no view is active in the input method. The reply
        // is "true" whether or not it was shown.
        mWebView.registerHandler("invokeSdkOPenKeyboard", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                InputMethodManager imm = (InputMethodManager) mWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!imm.isActive()) {
                    imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);
                    // 显示软键盘

                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Updates identity fields only when userId matches the current user. The three getters run in
     * order, so a missing identityAuthIdNum leaves the new status set but skips the ID number and
     * the name. The reply is "true" even after a parse error.
     */
    protected void invokeSdkIdentityAuthBindNotify() {
        mWebView.registerHandler("invokeSdkIdentityAuthBindNotify", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                try {
                    JSONObject json = new JSONObject(data);
                    String userId = json.getString("userId");
                    if (userId.equals(LTBaseDataCollector.getInstance().getUserInfo().getUserID())) {
                        LTBaseDataCollector.getInstance().getUserInfo()
                                .setUserIdentity(json.getString("identityAuthStatus"));
                        LTBaseDataCollector.getInstance().getUserInfo()
                                .setUserIdentityIdNum(json.getString("identityAuthIdNum"));
                        LTBaseDataCollector.getInstance().getUserInfo()
                                .setUserIdentityRealName(json.getString("identityAuthRealName"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Re-runs network init and replies asynchronously. Success sends {"sessionId": ...} encoded,
     * and failure sends the encoded "false". A JSONException on success sends no reply.
     */
    protected void invokeSdkReloadSessionId() {
        Logs.i("LTBaseSDKLog", " LTJsWebviewBase  >>  invokeSdkReloadSessionId  ");
        mWebView.registerHandler("invokeSdkReloadSessionId",
                new BridgeHandler() {
                    @Override
                    public void handler(String s, final CallBackFunction callBackFunction) {
                        LTInitNet localLTInitNet = new LTInitNet(LTBaseDataCollector.getInstance().getmActivity(), new InitNetCallback() {
                            @Override
                            public void InitSuccess(int value) {
                                Logs.i("LTBaseSDKLog", " LTJsWebviewBase  >>  LTInitNet  ");
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
                                    callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void InitFail(int value) {
                                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                            }

                        });
                        localLTInitNet.startInit(LTInitNet.INIT_NET_INIT);

                    }
                });
    }


    /**
     * Only logs and replies "true"; no user record is touched here.
     */
    protected void invokeSdkDelUserByUserName() {
        mWebView.registerHandler("invokeSdkDelUserByUserName", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", "invokeSdkDelUserByUserName ");

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }


    /**
     * The page's signal that it loaded, which cancels the watchdog. status, errorType and
     * errorInfo must all be present, because a JSONException before removeCallbacks leaves the
     * watchdog armed and it fires after 60 s. A status of "false" also sends a debug report with
     * the current URL.
     */
    protected void invokeSdkPageLoadNotify() {
        mWebView.registerHandler("invokeSdkPageLoadNotify", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", "pageInit invokeSdkPageLoadNotify ");
                data = LTSDKUtils.WebViewDataDeCode(data);

                try {
                    JSONObject json = new JSONObject(data);
                    String status = json.getString("status");
                    json.getString("errorType");
                    String error_info = json.getString("errorInfo");

                    if (mHandler != null) {
                        mHandler.removeCallbacks(runnable);
                    }

                    if (status.equals("false")) {
                        LTBaseDataCollector.getInstance().SendSDKCustomDBUG("sdk-crash-page", "页面显示异常", "页面", "页面", " 页面打开报错，打开了错误页面。 failingUrl:" + (mWebView != null ? mWebView.getUrl() : "") + ",description:" + error_info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Logs out through LTAccountEntry and replies "true" straight away, without waiting for the
     * logout to finish.
     */
    protected void invokeSdkLogOut() {
        mWebView.registerHandler("invokeSdkLogOut", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LTAccountEntry.getInstance().LTAccountLogout();
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }


    /**
     * Starts an account switch through LTAccountEntry and replies "true" straight away.
     */
    protected void invokeSdkSwitchAccount() {
        mWebView.registerHandler("invokeSdkSwitchAccount", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LTAccountEntry.getInstance().LTAccountSwitchAccount();
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * The argument is ignored, and the reply is always the encoded "true".
     */
    protected void invokeSdkPrintConsole() {
        mWebView.registerHandler("invokeSdkPrintConsole", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }


    /**
     * Reads an asset under "zenmelin_web_file/". A type of "content" returns the text via
     * LTSDKUtils.getFile_Assets; any other type returns Base64 via getFile_Assets_Base64. The
     * reply uses this class's WebViewDataEnCode. Invalid JSON gets no reply.
     */
    protected void invokeSdkGetStaticSource() {
        mWebView.registerHandler("invokeSdkGetStaticSource", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkGetStaticSource arg0 = " + data);
                data = LTSDKUtils.WebViewDataDeCode(data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);

                    String name = json.getString("name");
                    String type = json.getString("type");

                    String source = null;
                    if (type.equals("content")) {
                        source = LTSDKUtils.getFile_Assets("zenmelin_web_file/" + name);
                    } else {
                        source = getFile_Assets_Base64("zenmelin_web_file/" + name);
                    }

                    function.onCallBack(WebViewDataEnCode(source));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Dispatches on type: "coffeeForum" and "aihelp" open those services, and anything else opens
     * url in another SDK webview. closeCurrentWebview is read before dispatch, so when it is
     * missing nothing opens and the reply is "false". A navbarView of "0" hides the tab bar; any
     * other value shows it.
     */
    protected void invokeSdkOpenWebview() {
        mWebView.registerHandler("invokeSdkOpenWebview", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", " LTJsWebviewBase invokeSdkOpenWebview arg0 = " + data);

                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    String type = "";
                    if(json.has("type")){
                            type = json.getString("type");
                    }
                    String closeCurrentWebview = json.getString("closeCurrentWebview");
                    if (!LTSDKUtils.isEmpty(type) && type.equals("coffeeForum")){
                        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseOpenNaverCafeHome();
                    }else if (!LTSDKUtils.isEmpty(type) && type.equals("aihelp")){
                        LTBaseAIHelpConversationConfig config = new LTBaseAIHelpConversationConfig();
                        config.setShowHumanInBotPage(true);
                        config.setConversationIntent(1);
                        LTBaseAIHelp.getInstance().LTAIHelpShowAllFAQSections(LTBaseAIHelp.MOMENT_ALWAYS,config );
                    }else {
                        // The single-argument URLDecoder.decode uses the platform default charset;
                        // for example, "a%2Fb" becomes "a/b".
                        String weburl = URLDecoder.decode(json.getString("url"));
                        String navbarView = json.getString("navbarView");
                        boolean tab = true;
                        if (navbarView.equals("0"))
                        {
                            tab = false;
                        }
                        Logs.i("LTBaseSDKLog", " LTJsWebviewBase invokeSdkOpenWebview webUrl = " + weburl + ", tabflag=" + tab);
                        LTWebViewEntry.getInstance().OpenSpecificWebView(weburl, tab);
                    }

                    // A value of "1" closes this dialog after the new view is opened; the reply is
                    // still sent afterwards.
                    if (closeCurrentWebview.equals("1"))
                    {
                        closeDialog();
                    }

                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                } catch (Exception e) {
                    Logs.e("LTBaseSDKLog", "LTJsWebviewBase  e=" + e);
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));

                }

            }

        });
    }

    /**
     * 接收js调用sdk,激活通知
     */
    public void invokeSdkActivateNotify() {
        // Stores the activate code and token, then clears the activate-window and login-limit
        // flags. LTPromptWebview.ISPromptPostFlow picks the follow-up: 4 reports a switch-login
        // success, 3 reports a login success, and either resets it to 0 first. Other values send
        // no login callback.
        mWebView.registerHandler("invokeSdkActivateNotify", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", " invokeSdkActivateNotify data = " + data);


                JSONObject json = null;
                try {
                    json = new JSONObject(data);

                    LTBaseDataCollector.getInstance().getNetInitData()
                            .setActivateCode(LTSDKUtils.getJsonString(json, "activateCode"));
                    LTBaseDataCollector.getInstance().getNetInitData()
                            .setActivateTokenId(LTSDKUtils.getJsonString(json, "activateTokenId"));

                    LTBaseDataCollector.getInstance().getNetInitData().setOpenActivateWin(0);
                    LTBaseDataCollector.getInstance().getUserInfo().setUserLoginIsLimit(0);

                    if (LTPromptWebview.ISPromptPostFlow == 4)
                    {
                        LTPromptWebview.ISPromptPostFlow = 0;

                        LTBaseUnionCallBack.SwitchingLoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),LTBaseDataCollector.getInstance().getmRenturnLoginUserInfo());
                    } else if (LTPromptWebview.ISPromptPostFlow == 3)
                    {

                        LTPromptWebview.ISPromptPostFlow = 0;

                        LTBaseUnionCallBack.LoginSuccess(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(),LTBaseDataCollector.getInstance().getmRenturnLoginUserInfo());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }


    /**
     * Replies {"status": value}. The value comes from the current user's payer flag, or is "0"
     * when no user info exists.
     */
    public void invokeSdkUserBillingStatus() {
        mWebView.registerHandler("invokeSdkUserBillingStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);

                JSONObject json = new JSONObject();


                try {
                    if (LTBaseDataCollector.getInstance().getUserInfo() != null) {

                        json.put("status", LTBaseDataCollector.getInstance().getUserInfo().getUserIsPayedUser());
                    } else {
                        json.put("status", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }

        });
    }

    /**
     * Returns the collector's UBI DNA id as {"dnaId": ...}. The decoded argument is only logged.
     */
    private void invokeSdkUbiDnaId() {
        mWebView.registerHandler("invokeSdkUbiDnaId", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", "invokeSdkUbiDnaId data = " + data);

                JSONObject json = new JSONObject();
                try {
                    json.put("dnaId", LTBaseDataCollector.getInstance().getUbiDnaId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }

        });
    }


    /**
     * status is read before the data object is required. A payload with status "1" but no "data"
     * object still sends the acceptPrivacyPolicy analytics event, because the JSONException comes
     * after status is set.
     */
    private void invokeSdkPrivacySetNotify() {
        mWebView.registerHandler("invokeSdkPrivacySetNotify", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", "invokeSdkPrivacySetNotify data = " + data);
                JSONObject json = null;
                String status = null;
                try {
                    json = new JSONObject(data);
                    status = json.getString("status");
                    json.getJSONObject("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!LTSDKUtils.isEmpty(status) && status.equals("1"))
                {

                    HashMap<String,Object> params = new HashMap<String,Object>();
                    LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendAnalyticsInfoLog("acceptPrivacyPolicy", params);

                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Applies a privacy choice. privacyVersion is read first, so if it is missing, status stays ""
     * and the rejection branch runs. The channel extension always receives the status. Status "1"
     * persists the agreement and data, sends the UBI GDPR callback when privacyLocale ends with
     * "12", and calls AgreementListener. Any other status clears the stored version and the agreed
     * flag.
     */
    private void invokeSdkPrivacySettingSet() {
        mWebView.registerHandler("invokeSdkPrivacySettingSet", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", "invokeSdkPrivacySettingSet data = " + data);

                JSONObject json = null;
                JSONObject jsonData = null;
                String status = "";
                String privacyVersion = "";
                String privacyLocale = "";
                try {
                    json = new JSONObject(data);
                    privacyVersion = json.getString("privacyVersion");
                    status = json.getString("privacyStatus");
                    if (json.has("privacyLocale")) {
                        privacyLocale = json.getString("privacyLocale");
                    }

                    if (json.has("privacyData")) {
                        jsonData = json.getJSONObject("privacyData");

                    }else{
                        jsonData = new JSONObject();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Guarantees a non-null object for the channel and callback calls even when
                // parsing stopped early.
                if (jsonData == null) {
                    jsonData = new JSONObject();
                }

                LTChannelsManage.getInstance().Channel_Extend("LT_Extend_PrivacyData", status);

                if (status.equals("1")) {

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", true);

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", privacyVersion);

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", status);

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", jsonData.toString());

                    if (privacyLocale.endsWith("12")) {
                        LTBaseDataCollector.getInstance().callbackUbiGDPR(jsonData);
                    }

                    LTBaseUnionCallBack.AgreementListener(false, true, jsonData);

                } else {

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "");

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", false);

                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }


    /**
     * Assembles notice, update, exit-prompt, activate and privacy info for the page. putOpt skips
     * null values, so absent data drops keys instead of failing. Without update info, the defaults
     * are updateType "3" and empty strings. Any exception replies with an empty string that is not
     * encoded.
     */
    public void invokeSdkGetPromptInfo() {
        mWebView.registerHandler("invokeSdkGetPromptInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkGetPromptInfo  start ");
                try {
                    JSONObject json = new JSONObject();
                    JSONObject noticeInfo = new JSONObject();
                    noticeInfo.putOpt("switch", LTBaseDataCollector.getInstance().getNetInitData().getNoticeSwitch()+"");
                    noticeInfo.putOpt("content", LTBaseDataCollector.getInstance().getNetInitData().getNoticeContent());

                    JSONObject gameUpdateInfo = new JSONObject();
                    if (LTBaseDataCollector.getInstance().getUpdateInfo() != null)
                    {
                        gameUpdateInfo.putOpt("updateType", String.valueOf(LTBaseDataCollector.getInstance().getUpdateInfo().getUpdateType()));
                        gameUpdateInfo.putOpt("version", LTBaseDataCollector.getInstance().getUpdateInfo().getNewVersionName());
                        gameUpdateInfo.putOpt("versionCode", LTBaseDataCollector.getInstance().getUpdateInfo().getNewVersionCode());
                        gameUpdateInfo.putOpt("description", LTBaseDataCollector.getInstance().getUpdateInfo().getHtmlData());
                        gameUpdateInfo.putOpt("fileSize", LTBaseDataCollector.getInstance().getUpdateInfo().getFileSize());
                        gameUpdateInfo.putOpt("updateUrl", LTBaseDataCollector.getInstance().getUpdateInfo().getUpdateUrl());
                    }else
                    {
                        gameUpdateInfo.putOpt("updateType", "3");
                        gameUpdateInfo.putOpt("version", "");
                        gameUpdateInfo.putOpt("versionCode", "");
                        gameUpdateInfo.putOpt("description", "");
                        gameUpdateInfo.putOpt("fileSize", "");
                        gameUpdateInfo.putOpt("updateUrl", "");
                    }

                    JSONObject promptInfo = new JSONObject();
                    promptInfo.putOpt("message", LTBaseDataCollector.getInstance().getNetInitData().getTipExitGameText());
                    promptInfo.putOpt("type", "0");
                    promptInfo.putOpt("hasPromp", LTBaseDataCollector.getInstance().getNetInitData().isTipExitGame()? "1":"0");

                    JSONObject activateActivity = new JSONObject();
                    activateActivity.putOpt("switch", String.valueOf(LTBaseDataCollector.getInstance().getNetInitData().getActivateCodeSwitch()));
                    activateActivity.putOpt("openActivateWin", String.valueOf(LTBaseDataCollector.getInstance().getNetInitData().getOpenActivateWin()));

                    JSONObject policyAgreenment = new JSONObject();
                    policyAgreenment.putOpt("privacyStatus", LTBaseDataCollector.getInstance().isOpenAgreement() ? "1":"0");
                    policyAgreenment.putOpt("privacyVersion", LTBaseDataCollector.getInstance().getNetInitData().getAgreementVersion());
                    json.put("noticeInfo", noticeInfo);
                    json.put("gameUpdateInfo", gameUpdateInfo);
                    json.put("promptInfo", promptInfo);
                    json.put("activateCode", activateActivity);
                    json.put("privacyInfo", policyAgreenment);
                    Logs.i("LTBaseSDKLog", "  promptInfo.toString()  = " + json.toString());
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }

        });
    }

    /**
     * Reads the two stored UBI consent values, each defaulting to "0". Errors reply with an empty
     * string that is not encoded.
     */
    private void invokeSdkUbiPrivacySettingGet() {
        mWebView.registerHandler("invokeSdkUbiPrivacySettingGet", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkUbiPrivacySettingGet  start ");
                try {
                    JSONObject json = new JSONObject();
                    String personalizedDiscounts = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_personalizedDiscounts_Key", "0");
                    String marketingPurposes = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_marketingPurposes_Key", "0");

                    json.put("personalizedDiscounts",personalizedDiscounts);
                    json.put("marketingPurposes",marketingPurposes);

                    function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));


                } catch ( JSONException e) {
                    Logs.fi("LTBaseSDKLog", " JSONException e: " + e.getMessage());
                    function.onCallBack("");
                } catch ( Exception e) {
                    Logs.fi("LTBaseSDKLog", " Exception e: " + e.getMessage());
                    function.onCallBack("");
                }
            }

        });
    }

    /**
     * The argument is parsed as raw JSON, not passed through WebViewDataDeCode. A key that is
     * absent is stored as "0". Both values are persisted before the GDPR and agreement callbacks,
     * and the reply is "true" even after an error.
     */
    private void invokeSdkUbiPrivacySettingSet() {
        mWebView.registerHandler("invokeSdkUbiPrivacySettingSet", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkUbiPrivacySettingSet  start arg0 ："+data);
                try {
                    JSONObject json = new JSONObject(data);

                    String personalizedDiscounts = "0";
                    if (json.has("personalizedDiscounts")) {
                        personalizedDiscounts = json.getString("personalizedDiscounts");
                    }
                    String marketingPurposes = "0";
                    if (json.has("marketingPurposes")) {
                        marketingPurposes = json.getString("marketingPurposes");
                    }

                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_personalizedDiscounts_Key", personalizedDiscounts);
                    LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_marketingPurposes_Key", marketingPurposes);
                    LTBaseDataCollector.getInstance().callbackUbiGDPR(json);
                    LTBaseUnionCallBack.AgreementListener(false, true, json);

                } catch ( JSONException e) {
                    Logs.fi("LTBaseSDKLog", " JSONException e: " + e.getMessage());
                } catch ( Exception e) {
                    Logs.fi("LTBaseSDKLog", " Exception e: " + e.getMessage());
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Returns the stored privacy version, status and data. The data string defaults to "", which
     * new JSONObject rejects, so before any agreement is stored the reply has the version and
     * status but no privacyData key.
     */
    private void invokeSdkPrivacySettingGet() {
        mWebView.registerHandler("invokeSdkPrivacySettingGet", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = new JSONObject();

                try {
                    String status = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", "");
                    String privacyVersion = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "");
                    String privacyDatas = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", "");

                    json.put("privacyVersion", privacyVersion);
                    json.put("privacyStatus", status);
                    json.put("privacyData", new JSONObject(privacyDatas));

                } catch ( JSONException e) {
                    Logs.fi("LTBaseSDKLog", " JSONException e: " + e.getMessage());
                } catch (Exception e) {
                    Logs.fi("LTBaseSDKLog", " Exception e: " + e.getMessage());
                }
                Logs.i("LTBaseSDKLog", " invokeSdkPrivacySettingGet  start arg0 ："+data);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * Parses raw JSON. eventKey falls back to the literal string "eventKey", while event and the
     * data object are required; a parse failure skips the send but still replies "true".
     */
    private void invokeSdkReportEvent() {
        mWebView.registerHandler("invokeSdkReportEvent", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkReportEvent  start arg0 ："+data);
                try {
                    JSONObject json = new JSONObject(data);

                    String eventKey = "eventKey";
                    if (json.has("eventKey")) {
                        eventKey = json.getString("eventKey");
                    }

                    String event = json.getString("event");
                    JSONObject jsonData = json.getJSONObject("data");

                    LTStatisticsEntry.getInstance().sendGameInfoLog(event, eventKey, LTSDKUtils.JsonObjectToHashMap(jsonData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * Copies every entry of the net header map into a JSON object. Entries with null values end up
     * absent, because put with null removes the key.
     */
    private void invokeSdkGetHttpRequestHeader() {
        mWebView.registerHandler("invokeSdkGetHttpRequestHeader", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkGetHttpRequestHeader  start arg0 ："+data);

                JSONObject json = new JSONObject();

                try {
                    for (Map.Entry<String, String> entry : LTBaseDataCollector.getInstance().getNetHeader().entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * Builds the array from four channel checks in a fixed order. For example, if only "70001" and
     * "50035" are loaded, the page gets the second and fourth names in that order.
     */
    private void invokeSdkGetThirdLoginSupportList() {
        mWebView.registerHandler("invokeSdkGetThirdLoginSupportList", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkGetThirdLoginSupportList  start arg0 ："+data);

                JSONArray json = new JSONArray();

                if (LTBaseDataCollector.getInstance().checkChannelsSDK("70000")) {
                    json.put("QQ");
                }

                if (LTBaseDataCollector.getInstance().checkChannelsSDK("70001")) {
                    json.put("Wechat");
                }

                if (LTBaseDataCollector.getInstance().checkChannelsSDK("70002")) {
                    json.put("Weibo");
                }

                if (LTBaseDataCollector.getInstance().checkChannelsSDK("50035")) {
                    json.put("appleLogin");
                }
                Logs.i("LTBaseSDKLog",  " invokeSdkGetThirdLoginSupportList  LoginSupportList: "+json.toString());
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }


    /**
     * Handles only the decoded value "appleLogin". When that channel is loaded, the reply is
     * deferred to the extension listener, which forwards values[0]. When the channel is not
     * loaded, the reply is a JSON object with status "2". Any other value gets the encoded
     * "false".
     */
    protected void invokeSdkCallOtherLoginAuthorize() {
        mWebView.registerHandler("invokeSdkCallOtherLoginAuthorize", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("LTBaseSDKLog", " invokeSdkCallOtherLoginAuthorize..." + "data=" + data);

                if ("appleLogin".equals(data)) {

                    if (LTBaseDataCollector.getInstance().checkChannelsSDK("50035")) {
                        LTChannelsManage.getInstance().Channel_Extend("appleAuthorize", null, new LTBaseExtendListener() {
                            @Override
                            public void extendListener(String type, String... values) {

                                Logs.i("LTBaseSDKLog", " LTBASESDK_OVERSEA_OTHER_AUTHORIZE_APPLE 调用谷歌登录");
                                function.onCallBack(LTSDKUtils.WebViewDataEnCode(values[0]));
                            }
                        });
                        return;
                    } else {
                        JSONObject oJson = new JSONObject();
                        try {
                            oJson.put("status", "2");//登录返回状态
                            oJson.put("type", data);//渠道名称
                            oJson.put("", "");//详细描述
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        function.onCallBack(LTSDKUtils.WebViewDataEnCode(oJson.toString()));
                        return;
                    }
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
            }
        });
    }


    /**
     * Runs an HTTP request for the page from raw JSON. url and method are required, while data and
     * headers are optional. A non-null response replies status "1" with ResponseData. A null
     * response replies status "0", and its ResponseData key is dropped because the value is null.
     * Invalid JSON replies {"status":"0"} at once.
     */
    private void invokeSdkHttpRequest() {
        mWebView.registerHandler("invokeSdkHttpRequest", new BridgeHandler() {

            @Override
            public void handler(String data, final CallBackFunction callBackFunction) {
                Logs.i("LTBaseSDKLog", " invokeSdkHttpRequest  start arg0 ："+data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    String url = json.getString("url");
                    String method = json.getString("method");

                    String requestData = json.has("data")? json.getString("data"): null;
                    JSONObject headers = json.has("headers")? json.getJSONObject("headers") : null;

                    new LTWebPageNet(LTBaseDataCollector.getInstance().getmActivity(), new LTWebPageNet.WebPageNet_Net_callback() {
                        @Override
                        public void Response(String responseData) {
                            JSONObject oCommonRender = new JSONObject();
                            try {
                                if (responseData != null)
                                {
                                    oCommonRender.put("status","1");
                                    oCommonRender.put("ResponseData",responseData);
                                }else {
                                    oCommonRender.put("status","0");
                                    oCommonRender.put("ResponseData",responseData);
                                }
                                Logs.i("LTBaseSDKLog", " invokeSdkHttpRequest  callBackFunction  callBackJson ："+oCommonRender.toString());
                                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(oCommonRender.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).startTask(url, method, requestData,headers);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("{\"status\":\"0\"}"));
                }

            }

        });
    }

    /**
     * Lists the keys of the collector's mLoadSdkChannels map; a null map gives an empty array.
     */
    private void invokeSdkGetPluginIdList() {
        mWebView.registerHandler("invokeSdkGetPluginIdList", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkGetPluginIdList  start arg0 ："+data);

                JSONArray json = new JSONArray();
                if (LTBaseDataCollector.getInstance().mLoadSdkChannels != null) {
                    for (Map.Entry<String, String> entry : LTBaseDataCollector.getInstance().mLoadSdkChannels.entrySet()) {

                        json.put(entry.getKey());
                    }
                }

                Logs.i("LTBaseSDKLog",  " invokeSdkGetPluginIdList  LoginSupportList: "+json.toString());
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * The file name "ltgame.cfg" looks up LTSDKUtils.getCfgValue, and "prop.cfg" looks up
     * getCfgPropValue. Any other file name, or invalid JSON, leaves configKey null, and that null
     * is what gets encoded for the reply.
     */
    private void invokeSdkGetConfigMessage() {
        Logs.i("LTBaseSDKLog", " invokeSdkGetConfigMessage...");

        mWebView.registerHandler("invokeSdkGetConfigMessage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("LTBaseSDKLog", " invokeSdkGetConfigMessage  start arg0 ："+data);
                configKey = null;
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    String fileName = json.getString("fileName");
                    String key = json.getString("key");

                    if ("ltgame.cfg".equals(fileName))
                    {
                        configKey = LTSDKUtils.getCfgValue(key);
                    }else if ("prop.cfg".equals(fileName))
                    {
                        configKey = LTSDKUtils.getCfgPropValue(key);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Logs.i("LTBaseSDKLog", " invokeSdkGetConfigMessage  configKey: "+configKey);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(configKey));
            }

        });
    }


    /**
     * returned base64 callback
     */
    public String WebViewDataEnCode(String data) {
        // Base64 of data.getBytes(), which uses the platform default charset, so "true" becomes
        // "dHJ1ZQ==". Empty input returns "". The invokeSdkGetStaticSource reply uses this version
        // rather than LTSDKUtils.WebViewDataEnCode.
        String result = "";

        if (!LTSDKUtils.isEmpty(data)) {
            result = new String(Base64.encodeBase64(data.getBytes()));
        }

        return result;
    }

    /**
     * Override point for the close button and for the back key on non-SDK pages. By default it
     * only calls closeDialog.
     */
    protected void closeBtnOnClick() {
        closeDialog();

    }

    /**
     * Empty hook called on every onPageFinished, before the pageInit check, with the finished URL.
     */
    protected void webviewUpdateFinished(String _url) {

    }

    /**
     * Clears the WebView's in-memory cache, history, form data, focus, find matches and SSL
     * choices, then the on-disk files and cookies. Requires a live mWebView.
     */
    private void clearWebViewCache() {
        mWebView.clearCache(true);
        mWebView.clearHistory();//清除历史记录
        mWebView.clearFormData();//清除自动完成填充的表单数据
        mWebView.clearDisappearingChildren();
        mWebView.clearFocus();
        mWebView.clearMatches();
        mWebView.clearSslPreferences();
        clearWebviewCacheFile();
    }

    /**
     * Deletes the "WebView" cache folder, all cookies, two WebView databases, this class's
     * webviewCache folder and the app_webview directory. The webviewCache folder is recreated the
     * next time init_webview runs.
     */
    private void clearWebviewCacheFile() {
        deleteFile(new File(mContext.getCacheDir(), "WebView"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, removal is asynchronous and the null callbacks mean the result
            // is not awaited.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieSyncManager.stopSync();
        }
        try {
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cacheDirPath = mContext.getCacheDir().getAbsolutePath() + "/webviewCache";
        File webviewCacheDir = new File(cacheDirPath);
        deleteFile(webviewCacheDir);
        // getDir creates the directory if it is absent, so the folder exists here and is then
        // deleted.
        File webviewCacheDir2 = mContext.getApplicationContext().getDir("webview", 0);
        deleteFile(webviewCacheDir2);
    }

    /**
     * Deletes depth-first, children before the directory itself, because File.delete fails on a
     * directory that still has contents. A path that does not exist is only logged.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    Logs.i("LTBaseSDKLog", "BridgeWebViewClient webviewCacheDir deleteFiledeleteFile i  == " + i + " path = " + files[i].getAbsolutePath());
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Logs.i("LTBaseSDKLog", "BridgeWebViewClient webviewCacheDir deleteFile exists ");
        }
    }

    /**
     * Reads the whole asset in a single read sized by available() and returns it as a Base64
     * string. Any failure returns "", and the stream is closed in finally.
     */
    public String getFile_Assets_Base64(String path) {
        String fileString = "";
        InputStream in = null;
        try {
            in = LTBaseDataCollector.getInstance().getmActivity().getAssets().open(path);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            fileString = new String(Base64.encodeBase64(bytes), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fileString;
    }

    /**
     * Page client installed by init_webview. It routes non-web schemes to other apps, handles
     * close markers in URLs, injects the meta probe and triggers pageInit.
     */
    private class ZenmeLinBridgeWebViewClient extends WebViewClient {

        /**
         * Guards against calling pageInit twice for one navigation. onPageStarted resets it, and
         * the first onPageFinished on a non-file URL sets it.
         */
        private boolean isPageStart = false;

        /**
         * Both branches cancel the request. When the collector reports the oversea build, the
         * loading indicator is also stopped and the dialog closed.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            if (LTBaseDataCollector.getInstance().isLTBaseIsOversea()) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
                LTLoading.stop_Loading();
                closeDialog();
            } else {
                sslErrorHandler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebView == null || view == null) {
                return true;
            }
            Logs.fi("LTBaseSDKLog", " shouldOverrideUrlLoading  url:" + url);
            String myScheme = "http://";
            String mySchemes = "https://";
            String exitScheme = "exit://";

            if (url != null && (!url.startsWith(myScheme) && !url.startsWith(mySchemes) && !url.startsWith(exitScheme))) {
                if (url.startsWith("intent://")) { // 识别是否为intent协议
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        LTBaseDataCollector.getInstance().getmActivity().startActivityIfNeeded(intent, -1);
                    } catch (URISyntaxException e) { // 处理异常
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logs.i("LTBaseSDKLog", "需要打开deeplink 连接");
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(LTBaseDataCollector.getInstance().getmActivity().getPackageManager()) != null) {
                            Logs.i("LTBaseSDKLog", "尝试打开deeplink 连接");
                            LTBaseDataCollector.getInstance().getmActivity().startActivityIfNeeded(intent, -1);

                        }else {
                            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                            LTBaseDataCollector.getInstance().getmActivity().startActivityIfNeeded(intent, -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Clearing the flag here lets MetaCallback act again for the new page after an earlier
            // error.
            isError = false;
            super.onPageStarted(view, url, favicon);

            Logs.i("LTBaseSDKLog", "LTJsWebviewBase BridgeWebViewClient onPageStarted, url == " + url);
            // Reset for each navigation, so every non-file page that finishes gets its own
            // pageInit.
            isPageStart = false;
            // Only URLs ending in "login_prompt" or "ucenter/privacy" show the loading indicator
            // here.
            if (url.endsWith("login_prompt") || url.endsWith("ucenter/privacy")) {
                LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_loading"), false);
            }

            if (url.startsWith("file://")) {
                if (mHandler != null){
                    mHandler.removeCallbacks(runnable);
                }

            }

            if (url.indexOf("event=close") != -1) {
                closeDialog();
            }

            if (url.indexOf("exit://") != -1) {
                closeDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Injects a script that reads the content of the oppage-usetype meta tag and passes it
            // to LTBase_Meta.MetaCallback; a missing tag sends "".
            Logs.i("LTBaseSDKLog", "LTJsWebviewBase BridgeWebViewClient onPageFinished11, url == " + url);
            if (mWebView != null) {
                mWebView.loadUrl(
                        "javascript:( function () { " +
                                "var resultSrc = ''; " +
                                "try {" +
                                "resultSrc = document.querySelector('meta[name=\"oppage-usetype\"]').getAttribute('content');" +
                                "}catch(e){ " +
                                "resultSrc = ''; " +
                                "} " +
                                "window.LTBase_Meta.MetaCallback(resultSrc); " +
                                "})()"
                );
            }
            // A hardware layer is set for the WebView's rendering once each page finishes.
            view.setLayerType(View.LAYER_TYPE_HARDWARE,null);
            super.onPageFinished(view, url);

            webviewUpdateFinished(url);

            if (!isPageStart) {
                if (!url.startsWith("file://")) {
                    callJS_pageInit();
                    isPageStart = true;
                }
            }

            Logs.i("LTBaseSDKLog", "LTJsWebviewBase BridgeWebViewClient onPageFinished, url == " + url);

            // A bundled page whose URL carries "event=close" closes the dialog once it has loaded.
            if (url.startsWith("file://")) {
                if (url.indexOf("event=close") != -1) {
                    closeDialog();
                }

            }


            // The loading indicator stops 100 ms after the page finishes, on the thread running
            // this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LTLoading.stop_Loading();
                }
            }, 100);

        }

        /**
         * Every error is reported as a debug point. For any code other than -10, the error page
         * replaces the content and isError blocks the meta probe.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Logs.i("LTBaseSDKLog", "BridgeWebViewClient onReceivedError, errorCode =  " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
            LTBaseDataCollector.getInstance().SendSDKCustomDBUG("sdk-crash-page", "页面显示异常", "页面", "页面", " 页面打开报错，打开了错误页面。 " + "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);

            if (errorCode != -10) {
                isError = true;
                showErrorHtml(view);
            }
        }

        /**
         * Only logs the HTTP error details; the page stays as loaded.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse){
            super.onReceivedHttpError(view, request, errorResponse);

            Logs.i("LTBaseSDKLog", "BridgeWebViewClient onReceivedHttpError, errorCode = " + request.getMethod() + " he = " + request.getRequestHeaders() + " description = " + errorResponse.getReasonPhrase() + " ,getEncoding = " + errorResponse.getEncoding()+" getMimeType = " + errorResponse.getMimeType() + " ,code ="+errorResponse.getStatusCode()+" failingUrl = " + view.getUrl());
        }

    }

    /**
     * Prefers the user locale from the header data and falls back to LTSDKUtils.getLocale when it
     * is empty.
     */
    private String getCurrentLocale() {
        String locale = "";

        if (LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getHeaderUserLocale())) {
            locale = LTSDKUtils.getLocale();
        } else {
            locale = LTBaseDataCollector.getInstance().getHeaderUserLocale();

        }
        return locale;
    }


    /**
     * Stores the single-Uri callback and opens a generic chooser for openable content through the
     * collector's activity.
     */
    private void openFilerChooser(ValueCallback<Uri> uploadMsg)
    {
        mUploadCallbackForLowApi = uploadMsg;
        LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(Intent.createChooser(getFilerChooserIntent(), "File Chooser"), LTBaseConstant.REQUEST_CODE_FILE_CHOOSER);
    }


    private Intent getFilerChooserIntent()
    {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        return i;
    }


    /**
     * requestCode is not checked, so every result forwarded here is treated as a file-chooser
     * result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        afterFileChooseGoing(resultCode, intent);
    }

    /**
     * On API 21 and later, only the Uri[] callback is served; parseResult returns null for a
     * cancelled chooser. Older versions deliver intent.getData(), or null when there is no intent.
     * Each callback is cleared after one delivery, so a second result does nothing.
     */
    private void afterFileChooseGoing(int resultCode, Intent intent)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (mUploadCallbackForHighApi == null) return;
            Uri[] arrayOfUri = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadCallbackForHighApi.onReceiveValue(arrayOfUri);
            mUploadCallbackForHighApi = null;
        } else
        {
            if (mUploadCallbackForLowApi == null) return;
            Uri uri;

            if (intent == null)
                uri = null;
            else
                uri = intent.getData();

            mUploadCallbackForLowApi.onReceiveValue(uri);
            mUploadCallbackForLowApi = null;
        }
    }

    /**
     * Accepts a title flag but does nothing with it.
     */
    public void setShowTitle(boolean bTitle){
    }
}
