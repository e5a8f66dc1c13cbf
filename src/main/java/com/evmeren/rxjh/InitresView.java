/*
 * Runs the startup loading screen and the chain of background steps that must finish before login.
 * The constructor builds the progress and version views and starts the first step. Package assets
 * are copied into the resource directory, or an obb archive is fetched from CDN hosts when the APK
 * lacks them. The native resource update, announcement fetch and server list fetch follow, and
 * then the game launches. Worker threads never touch views: they post messages to the static
 * sHandler, which updates text, shows retry dialogs and starts the next step. A res_version file
 * holding GlobalSettings.mInnerVersion records which resource version is installed.
 */
package com.evmeren.rxjh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.rxjh.googleDownload.GoogleApkExpansion;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class InitresView{
    /**
     * Appended to the directory from getPushServicePath by both writePushService and
     * readPushService, so the two always address the same file.
     */
    private static final String PUSH_SERVICE_FILE_PATH = "/rxjh/rxjh_push_service.txt";
    /**
     * Message.what codes posted to sHandler from worker threads and dialog buttons;
     * InitresHandler.handleMessage switches on them to update the screen or start the next step of
     * the startup chain.
     */
    static final int MSG_COPYASSET = 1;
    static final int MSG_START_COPYASSET = 2;
    static final int MSG_CHECK_APPUPDATE = 3;
    static final int MSG_LAUNCH = 4;
    static final int MSG_ERROR = 5;
    static final int MSG_UPDATE_SERVER_LIST = 6;
    static final int MSG_CHECKRES = 7;
    static final int MSG_DOWNLOAD_RES = 8;
    static final int MSG_DOWNLOAD_SIZE = 9;
    static final int MSG_IMAGEPIC = 10;
    static final int MSG_UPLOAD_ASSERT = 11;
    static final int MSG_YINGYONGBAO = 12;
    static final int MSG_CHECK_APPUPDATE_RET = 13;
    static final int MSG_UPDATE_ANNOUNCEMENT = 14;
    static final int MSG_DOWNLOAD_OBB_START = 15;
    static final int MSG_DOWNLOAD_OBB_PROG = 16;
    static final int MSG_DOWNLOAD_OBB_UNZIP = 17;
    static final int MSG_DOWNLOAD_OBB_DONE = 18;
    static final int MSG_UNZIP_OBB_FAILED = 19;
    static final int MSG_CALL_SDK_DOWNLOAD_UNZIP = 20;

    /**
     * Error kinds carried in arg1 of a MSG_ERROR message; the nested switch in handleMessage picks
     * the progress text and, for some kinds, a retry dialog.
     */
    static final int ERR_NO_EXTERNAL_STORAGE = 1;
    static final int ERR_CREATE_DOWNLOAD = 2;
    static final int ERR_DOWNLOAD_APP = 3;
    static final int ERR_UPDATE_RES = 4;
    static final int ERR_GET_SERVER_LIST = 5;
    static final int ERR_GET_ANNOUNCEMENT = 6;
    static final int ERR_DOWNLOAD_OBB = 7;

    View mInitView;
    TextView mTexProgress;
    TextView mTexVersion;
    ImageView mImageView;
    ImageView mImgPicture;
    /**
     * Human-readable size of the pending resource update, built by the MSG_DOWNLOAD_SIZE case and
     * appended to the update progress text; null when the engine reports -1.
     */
    String mContentSize;
    ImageButton mBtnLogin;
    /**
     * Stays -1 until a MSG_CHECK_APPUPDATE_RET message copies arg1 here; a value of -1 in either
     * version field is treated as a failed check.
     */
    int mForceVersion;
    int mNewestVersion;
    String mVersionName;
    /**
     * Filled from PackageInfo in InitCtrls and compared against the force and newest versions;
     * stays -1 if the package lookup throws.
     */
    int mVersionCode;
    /**
     * Canonical path of the app's external files directory, set by the constructor; getResDir uses
     * it first and only falls back to the storage root plus packageName when it is null.
     */
    static String extFileDir;
    /**
     * Replaced by the real package name in the constructor; getResDir uses it as the folder name
     * under the storage root in its fallback path.
     */
    static String packageName = "rxjh";
    /**
     * Asset-relative paths of the form "packages/<name>" listed by CopyAssetToStorage.Init; the
     * -1004 update handler deletes the copies of these files before copying them again.
     */
    static Vector<String> kpkFiles;


    /**
     * Set by destroy(), after which the handler drops every message, because destroy() has nulled
     * the views the handler would write to.
     */
    boolean mbDestroyed;
    /**
     * Static so worker Runnables and dialog listeners can post without holding this view; each new
     * InitresView replaces it.
     */
    static Handler sHandler;

    MainActivity mContext;
    /**
     * Reports obb download progress as analytics breakpoints in 10% steps, at most one step per
     * call. downloadBreakPoint holds the last tier reported. Starting from 0, p is 10; at 35%
     * done, 10 is reported and the tier becomes 1, so the next progress message reports 20 even if
     * the percentage is far past it. After the tier reaches 10, p becomes 110, which a percentage
     * never reaches, so reporting stops.
     */
    private static void onDownloadObbBreakPoint(int totalSize,int cur){
        double tmp = ((double) cur / totalSize);
        double percent = tmp * 100;

        if(downloadBreakPoint <= 10){
            int p = (downloadBreakPoint + 1) * 10;
            if (percent >= p) {
                MainActivity.onRoleBreakPoint("Game_Download_Obb", "" + p);
                Log.i(GameView.TAG, "Download obb at percent: " + p + "%");
                downloadBreakPoint = p / 10;
            }
        }
    }

    /**
     * Index into GlobalSettings.GetCdnServerIpArrayList of the host serving the current obb
     * download; the ERR_DOWNLOAD_OBB handler reads it to pick the next host.
     */
    public int currentCndServerForObbIndex=0;

    /**
     * Resolves a string through the activity's resources; callers get the id from
     * GlobalSettings.GetResID by resource name.
     */
    private String GetStr(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * Order matters here: the views are looked up before InitCtrls sizes them, extFileDir and
     * packageName are set before the first getResDir call, and sHandler exists before
     * copyAssetToStorage starts a thread that posts to it. When getResDir returns null, only the
     * s25 text is shown and no step starts.
     */
    public InitresView(Context context) {
        mForceVersion = -1;
        mNewestVersion = -1;
        mVersionName = "";
        mVersionCode = -1;
        mbDestroyed = false;
        mContext = (MainActivity) context;
        // The later casts to AbsoluteLayout.LayoutParams require these children to sit in an
        // AbsoluteLayout inside the inflated layout.
        mInitView = LayoutInflater.from(context).inflate(GlobalSettings.GetResID("layout", "initres"), null);

        // Keeps the display on while the long copy and download steps run.
        mInitView.setKeepScreenOn(true);
        mTexProgress = (TextView) mInitView.findViewById(GlobalSettings.GetResID("id", "progress"));
        mTexVersion = (TextView) mInitView.findViewById(GlobalSettings.GetResID("id", "version_info"));
        mImageView = (ImageView) mInitView.findViewById(GlobalSettings.GetResID("id", "background"));

        mBtnLogin=(ImageButton)mInitView.findViewById(GlobalSettings.GetResID("id", "loginBtn"));

        // getExternalFilesDir returns null when shared storage is unavailable; extFileDir then
        // stays null and getResDir takes its fallback path.
        File extFilesDir = mContext.getExternalFilesDir(null);
        if (extFilesDir != null) {
            try {
                extFileDir = extFilesDir.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null == extFileDir)
            {
                Log.e(GameView.TAG, "extFileDir get null");
            }
        } else {
            Log.e(GameView.TAG, "mContext.getExternalFilesDir(null); get null");
        }
        // Must run before getResDir so the fallback directory is named after the real package
        // rather than the default.
        packageName = mContext.getPackageName();

        // The button only forwards to the SDK login; it starts invisible (InitCtrls hides it) and
        // showLoginButtons reveals it.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainActivity.mSDK != null) {
                     MainActivity.mSDK.PlatformLogin();
                }
            }
        });


        // Sizes and positions the views and fills the version text and mVersionCode before any
        // version comparison.
        InitCtrls();
        // Created before any worker thread posts to it; the handler binds to the looper of the
        // thread that constructs this view.
        sHandler = new InitresHandler(this);

        if (getResDir() != null) {
            Log.i(GameView.TAG, "Copy config file to sdcard ...\n");
            initYunvaVoice(context);
            // Returns true only when assets/packages lists at least one file and every listed file
            // can be opened; in that case a background copy has already been started.
            boolean hasKPK = copyAssetToStorage();
            // Runs independently of the copy: it uploads an AssertErr.txt left in the resource
            // directory, if there is one.
            uploadAssert();


            // With no complete package set in the APK, the resources must come from the
            // GoogleApkExpansion check or from the CDN obb archive.
            if(!hasKPK)
            {
                Log.i(GameView.TAG, "kpk not in apk, download kpk from url");

                GoogleApkExpansion apkChecker = new GoogleApkExpansion(mContext);
                boolean check = apkChecker.check();

                // When check() returns true, this constructor starts no further step itself.
                if(!check){
                    Log.i(GameView.TAG, "google obb check false, download obb.zip from cdn");
                    // downloadObbFile still skips the download and goes straight to the resource
                    // check when a readable res_version file exists.
                    downloadObbFile(true);
                }

            }
        } else {
            // Without a usable resource directory nothing can be copied or downloaded, so only the
            // s25 message is shown.
            mTexProgress.setText(GetStr(GlobalSettings.GetResID("string", "s25")));
        }
    }

    /**
     * Recomputes the absolute positions for the new display size; this also hides the login button
     * again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(GameView.TAG, "Initres onConfigurationChanged invoked");
        InitCtrls();
    }

    /**
     * Lays out the screen in landscape terms from the current display size and fills the version
     * text.
     */
    private void InitCtrls(){
        Display display = mContext.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Swaps the sides so width is always the longer one, keeping the layout landscape even if
        // the display reports portrait.
        if (width < height) {
            int temp = height;
            height = width;
            width = temp;
        }

        float wScale = (float) width / 1280.0f;
        float hScale = (float) height / 720.0f;
        float scale = Math.max(wScale, hScale);

        AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) mTexProgress.getLayoutParams();
        // Progress text spans 90% of the width from a 5% margin, with a height of 20% of the
        // screen but at least 128 px, anchored to the bottom. At 1280x720 that is x=64,
        // width=1152, height=max(144,128)=144, y=576; at 800x480 the height is max(96,128)=128, so
        // y=352.
        p.x = (int) (0.05f * (float) width);
        float textHeight = Math.max(0.2f * (float) height, 128);
        p.y = (int) Math.max((float) height - textHeight, 0);
        p.width = (int) (0.9f * (float) width);
        p.height = (int) textHeight;
        mTexProgress.setLayoutParams(p);

        // Version text sits at (5,5) across the full width minus the margin, with the same height
        // rule as the progress text.
        AbsoluteLayout.LayoutParams v = (AbsoluteLayout.LayoutParams) mTexVersion.getLayoutParams();
        v.x = 5 ;
        v.y = 5;
        v.width = width - 5 ;
        v.height = (int)(Math.max(0.2f * (float) height,128));
        mTexVersion.setLayoutParams(v);

        // Login button is placed at 42% of the width and 70% of the height, and hidden until
        // showLoginButtons makes it visible.
        AbsoluteLayout.LayoutParams b = (AbsoluteLayout.LayoutParams) mBtnLogin.getLayoutParams();
        b.x = (int) (width * 0.42);
        b.y = (int)(height*0.7);
        mBtnLogin.setLayoutParams(b);
        mBtnLogin.setVisibility(View.INVISIBLE);

        // 应用版本信息显示
        try {
            // Builds "  Version <name>_<code>(<inner>) Model: <model> OS: <release>" and caches
            // the version name and code; any exception is swallowed, leaving the version text
            // unchanged and mVersionCode at -1.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0);
            String verFrom = "  Version ";
            String verTo = " Model: ";
            String verOS = " OS: ";
            String szVer = verFrom + packageInfo.versionName + "_" + packageInfo.versionCode + "(" + GlobalSettings.mInnerVersion
                    + ")" + verTo + Build.MODEL + verOS
                    + Build.VERSION.RELEASE;
            mVersionName = packageInfo.versionName;
            mVersionCode = packageInfo.versionCode;

            mTexVersion.setText(szVer);
        } catch (Exception e) {
        }
    }

    /**
     * Makes sure the voice folder exists under the resource directory; the result is only logged,
     * so startup continues even when mkdirs fails.
     */
    public void initYunvaVoice(Context context) {
        boolean createVoiceFolderStatus = createVoiceFolder();
        if(false == createVoiceFolderStatus){
            Log.i(GameView.TAG, "InitresView.createVoiceFolderStatus is false");
        }else{
            Log.i(GameView.TAG, "InitresView.createVoiceFolderStatus is true");
        }
        getVoiceFolder();
    }

    public void hideLoginButtons()
    {
        mBtnLogin.setVisibility(View.INVISIBLE);
    }

    public void setLoadText() {
        mTexProgress.setText(GetStr(GlobalSettings.GetResID("string", "s26")));
    }

    /**
     * Starts the SDK login at once and also shows the button, so the player can start login again
     * by hand.
     */
    public void showLoginButtons() {
        if(MainActivity.mSDK != null) {
            MainActivity.mSDK.PlatformLogin();
        }
        mBtnLogin.setVisibility(View.VISIBLE);
        mTexProgress.setText(GetStr(GlobalSettings.GetResID("string", "s27")));
    }

    public View getView() {
        return mInitView;
    }

    /**
     * Drops references to the views and sets mbDestroyed; background threads may still post
     * afterwards, but the handler ignores those messages.
     */
    public void destroy() {
        if (mImgPicture != null) {
            mImgPicture.destroyDrawingCache();
        }
        mImgPicture =null;

        if (mImageView != null) {
            mImageView.destroyDrawingCache();
        }
        mImageView = null;
        mTexProgress.destroyDrawingCache();
        mTexProgress=null;
        mTexVersion.destroyDrawingCache();
        mTexVersion=null;
        mInitView.destroyDrawingCache();
        mInitView=null;
        // Checked at the top of handleMessage; without it, later messages would dereference the
        // views nulled above.
        mbDestroyed = true;
    }

    /**
     * Reads the stream to end of input in 1 KB chunks and returns all bytes; the input stream is
     * left open for the caller.
     */
    private static byte[] readInputStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        return outStream.toByteArray();
    }

    /**
     * Performs a GET with a 5-second read timeout and returns the whole response body in memory;
     * the connection timeout is left at its default.
     */
    private static byte[] getImage(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(5000);
        return readInputStream(conn.getInputStream());
    }

    /**
     * Sleeps the calling worker thread; an interruption is only printed, so the caller continues
     * early rather than stopping.
     */
    private void waitWhile(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler that applies worker results on its looper thread. It holds the view weakly, so
     * queued messages do not keep a discarded view alive.
     */
    static class InitresHandler extends Handler {
        private WeakReference<InitresView> m_wref;

        public InitresHandler(InitresView iv) {
            m_wref = new WeakReference<InitresView>(iv);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the view was collected or destroyed are dropped without
            // effect.
            InitresView iv = m_wref.get();
            if (iv == null) {
                return;
            }
            if (iv.mbDestroyed == true) {
                return;
            }
            switch (msg.what) {
                case MSG_LAUNCH:
                    iv.launchGame();
                    break;
                // arg1 is the force version and arg2 the newest version. If either is -1, a dialog
                // offers to retry the check or exit. Otherwise a code below the force version goes
                // to updateFromYingyongbao, and a code below the newest version asks whether to
                // update or continue. Any other code goes to the resource check. Example: code 5,
                // force 4, newest 6 shows the optional dialog; code 3 takes the forced path.
                case MSG_CHECK_APPUPDATE_RET: {
                    iv.mForceVersion = msg.arg1;
                    iv.mNewestVersion = msg.arg2;
                    Log.i(GameView.TAG, "CurrentVersion=" + iv.mVersionCode + ", ForceVersion=" + msg.arg1 + ", NewestVersion=" + msg.arg2);
                    if (iv.mForceVersion == -1 || iv.mNewestVersion == -1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(iv.mContext);
                        builder.setTitle(iv.GetStr(GlobalSettings.GetResID("string","s3"))).setMessage(iv.GetStr(GlobalSettings.GetResID("string","s43"))).setPositiveButton(iv.GetStr(GlobalSettings.GetResID("string","s4")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sHandler.sendEmptyMessage(MSG_CHECK_APPUPDATE);
                            }
                        }).setNegativeButton(iv.GetStr(GlobalSettings.GetResID("string","s6")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        // Touches outside the dialog do not dismiss it, so the flow waits for a
                        // button choice.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        if(iv.mContext != null) {
                            MainActivity.onRoleBreakPoint("Game_Check_Update_Fail", "");
                        }
                        break;
                    }
                    // 1. 先判断版本是否过老
                    if (iv.mVersionCode < iv.mForceVersion) {
                        iv.updateFromYingyongbao();
                        break;
                    }
                    // 2. 版本比最新老
                    if (iv.mVersionCode < iv.mNewestVersion) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(iv.mContext);
                        builder.setTitle(iv.GetStr(GlobalSettings.GetResID("string","s3"))).setMessage(iv.GetStr(GlobalSettings.GetResID("string","s7"))).setPositiveButton(iv.GetStr(GlobalSettings.GetResID("string","s44")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The update button posts MSG_YINGYONGBAO; the other button skips
                                // the update and continues with the resource check.
                                sHandler.sendEmptyMessage(MSG_YINGYONGBAO);
                            }

                        }).setNegativeButton(iv.GetStr(GlobalSettings.GetResID("string","s8")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sHandler.sendEmptyMessage(MSG_CHECKRES);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                    }
                    // Versions are current, so the skip_update.txt test and then either the
                    // resource check or the announcement step follow.
                    iv.sendCheckRes();
                    break;
                }
                case MSG_UPDATE_SERVER_LIST:
                    iv.updateServerList();
                    break;
                case MSG_CHECKRES:
                    iv.checkRes();
                    break;
                case MSG_COPYASSET:
                    // arg1 is the copy percentage from 0 to 100, or -1 when the copy failed or the
                    // resource directory could not be found.
                    int percent = msg.arg1;
                    String text;
                    if (percent == -1) {
                        text = iv.GetStr(GlobalSettings.GetResID("string", "s1"));
                    } else {
                        text = iv.GetStr(GlobalSettings.GetResID("string", "s2")) + percent + "%";
                    }
                    Log.i(GameView.TAG, text);
                    iv.mTexProgress.setText(text);
                    break;
                case MSG_START_COPYASSET:
                    // Posted after the -1004 cleanup; the copy re-runs on the handler thread's
                    // schedule, and its boolean result is ignored here.
                    MainActivity.onRoleBreakPoint("Game_Prepare_Run", "");
                    iv.copyAssetToStorage();
                    MainActivity.onRoleBreakPoint("Game_Finish_Copy_Asset", "");
                    break;
                case MSG_UPDATE_ANNOUNCEMENT:
                    iv.updateAnnouncement();
                    break;
                case MSG_DOWNLOAD_RES:
                    // arg1 is the engine's progress in tenths of a percent: 1000 means finished,
                    // 950 has its own text, and any negative value is an error code.
                    // sendDownloadResProg(-1) from the SDK CDN-list error also lands here.
                    percent = msg.arg1;

                    if (percent == 1000) {
                        MainActivity.onRoleBreakPoint("Game_End_Update", "");
                        iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s18")));
                    }
                    else if (percent == 950) {
                        iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s19")));
                    }
                    else if (percent < 0) {
                        // -1004 removes the copied package files and the packages folder, then
                        // asks for the assets to be copied again rather than showing an error.
                        if (percent == -1004) {
                            if ( kpkFiles != null ) {
                                for (String kpkFile : kpkFiles) {
                                    File file = new File(getResDir() +"/"+ kpkFile);
                                    Log.i(GameView.TAG, "progress== -1004 -> delete kpk:" + file.toString());
                                    if (file.exists()) {
                                        Log.i(GameView.TAG, "delete " + file.toString());
                                        file.delete();
                                    }
                                }
                            }
                            //delete packages according progress==-1004
                            File packDir = new File(getResDir()+"/packages/");
                            if(packDir.exists()){
                                Log.i(GameView.TAG, packDir.toString() + "exists, delete this folder...");
                                packDir.delete();
                            }

                            //go to copy assets
                            InitresView.sHandler.sendEmptyMessage(MSG_START_COPYASSET);
                        }
                        else {//handle normally
                            // Other errors show the code in a dialog that retries via MSG_CHECKRES
                            // or exits the app.
                            AlertDialog.Builder builder = new AlertDialog.Builder(iv.mContext);
                            builder.setTitle(iv.GetStr(GlobalSettings.GetResID("string", "s21"))).setMessage(iv.GetStr(GlobalSettings.GetResID("string", "s23")) + percent + iv.GetStr(GlobalSettings.GetResID("string", "s24"))).setPositiveButton(iv.GetStr(GlobalSettings.GetResID("string", "s4")), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    InitresView.sHandler.sendEmptyMessage(MSG_CHECKRES);
                                }
                            }).setNegativeButton(iv.GetStr(GlobalSettings.GetResID("string", "s6")), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            if(iv.mContext != null) {
                                MainActivity.onRoleBreakPoint("Game_Check_Update_Fail", "");
                            }
                        }
                    } else {
                        // Positive progress is shown to one decimal place: 437 becomes "43.7%".
                        // The s22 text becomes part of the format pattern, so it must not contain
                        // a bare percent sign.
                        String progress = String.format(iv.GetStr(GlobalSettings.GetResID("string", "s22")) + "...%.1f%%", ((float) percent * 0.1f));
                        // The total size from MSG_DOWNLOAD_SIZE is appended only when known and
                        // non-empty.
                        if (iv.mContentSize != null && !iv.mContentSize.isEmpty()) {
                            progress += String.format(iv.GetStr(GlobalSettings.GetResID("string", "total_size")), iv.mContentSize);
                        }

                        iv.mTexProgress.setText(progress);
                    }
                    break;
                case MSG_DOWNLOAD_SIZE:
                    // arg1 is the update size in bytes, or -1 when unknown, which clears
                    // mContentSize.
                    int size = msg.arg1;
                    if (size == -1) {
                        iv.mContentSize = null;
                    } else if (size < 1024) {
                        iv.mContentSize = String.valueOf(size) + "B";
                    } else {
                        // Units truncate by integer division: 900000 bytes gives 878 K, while
                        // 1572864 bytes gives 1536 K and then 1 M, so anything from 1 MB up is
                        // shown in whole megabytes.
                        size = size / 1024;
                        int m = size / 1024;
                        if (m < 1) {
                            iv.mContentSize = String.valueOf(size) + "K";
                        } else {
                            iv.mContentSize = String.valueOf(m) + "M";
                        }
                    }
                    break;
                case MSG_IMAGEPIC:
                    //显示图片
                    Bitmap bm = (Bitmap) msg.obj;
                    // obj must be a Bitmap; it is shown in mImgPicture.
                    iv.mImgPicture.setImageBitmap(bm);
                    break;
                case MSG_UPLOAD_ASSERT:
                    iv.uploadAssert();
                    break;
                case MSG_YINGYONGBAO:
                    iv.updateFromYingyongbao();
                    break;

                case MSG_ERROR: {
                    AlertDialog.Builder builder;
                    AlertDialog dialog;
                    // Each error kind sets its own progress text; the server list, announcement
                    // and obb kinds also offer a dialog.
                    switch (msg.arg1) {
                        case ERR_NO_EXTERNAL_STORAGE:
                            iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s9")));
                            break;
                        case ERR_CREATE_DOWNLOAD:
                            iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s10")));
                            break;
                        case ERR_DOWNLOAD_APP:
                            iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s12")));
                            break;
                        case ERR_GET_SERVER_LIST:
                            iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s16")));
                            builder = new AlertDialog.Builder(iv.mContext);
                            builder.setTitle(iv.GetStr(GlobalSettings.GetResID("string", "s14"))).setMessage(iv.GetStr(GlobalSettings.GetResID("string", "s17"))).setPositiveButton(iv.GetStr(GlobalSettings.GetResID("string", "s4")), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry fetches the server list again; the other button
                                    // launches with whatever game server GlobalSettings already
                                    // holds.
                                    sHandler.sendEmptyMessage(MSG_UPDATE_SERVER_LIST);
                                }
                            }).setNegativeButton(iv.GetStr(GlobalSettings.GetResID("string", "s8")), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sHandler.sendEmptyMessage(MSG_LAUNCH);
                                }
                            });
                            dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                        case ERR_GET_ANNOUNCEMENT:
                            iv.mTexProgress.setText(iv.GetStr(GlobalSettings.GetResID("string", "s13")));
                            builder = new AlertDialog.Builder(iv.mContext);
                            builder.setTitle(iv.GetStr(GlobalSettings.GetResID("string", "s14"))).setMessage(iv.GetStr(GlobalSettings.GetResID("string", "s15"))).setPositiveButton(iv.GetStr(GlobalSettings.GetResID("string", "s4")), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry fetches the announcement again; the other button skips
                                    // ahead to the server list.
                                    sHandler.sendEmptyMessage(MSG_UPDATE_ANNOUNCEMENT);
                                }
                            }).setNegativeButton(iv.GetStr(GlobalSettings.GetResID("string", "s8")), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sHandler.sendEmptyMessage(MSG_UPDATE_SERVER_LIST);
                                }
                            });
                            dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                        case ERR_DOWNLOAD_OBB:
                            // Before asking the player, the next CDN host is tried automatically.
                            // With three hosts, a failure on host 0 moves to 1, a failure on 1
                            // moves to 2, and only a failure on 2 reaches the dialog.
                            Log.i(GameView.TAG, "download obb error");

                            InitresView m_initresView = m_wref.get();
                            if(m_initresView != null) {
                                ArrayList<String> cdnIpArray = GlobalSettings.GetCdnServerIpArrayList();
                                if(m_initresView.currentCndServerForObbIndex+1 < cdnIpArray.size() ){
                                    Log.i(GameView.TAG,"try next cdn :"+cdnIpArray.get(m_initresView.currentCndServerForObbIndex+1));
                                    m_initresView.CallSDKDownloadAndUnzip(m_initresView.currentCndServerForObbIndex+1);
                                    break;
                                }
                            }
                            else {
                                break;
                            }
                            iv.mTexProgress.setText(GlobalSettings.GetResID("string", "s12"));
                            builder = new AlertDialog.Builder(iv.mContext);
                            // These overloads take resource ids, so the dialog text is resolved by
                            // the platform. Retry posts MSG_DOWNLOAD_OBB_START, which runs
                            // downloadObbFile and starts again from CDN index 0.
                            builder.setTitle(GlobalSettings.GetResID("string", "s12")).setMessage(GlobalSettings.GetResID("string", "s14")).setPositiveButton(GlobalSettings.GetResID("string", "s4"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Message msg = new Message();
                                    msg.what = MSG_DOWNLOAD_OBB_START;
                                    sHandler.sendMessage(msg);
                                }
                            }).setNegativeButton(GlobalSettings.GetResID("string", "s6"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);
                                }
                            });
                            AlertDialog downDialog = builder.create();
                            downDialog.setCanceledOnTouchOutside(false);
                            downDialog.show();
                            break;
                    }
                    break;
                }
                case MSG_DOWNLOAD_OBB_PROG:
                    // arg1 is bytes received and arg2 the total; both are shown in B or K, and the
                    // pair also feeds the 10% breakpoint reporting.
                    String curSize = iv.getSizeDesc(msg.arg1);
                    String totalSize = iv.getSizeDesc(msg.arg2);
                    iv.mTexProgress.setText(iv.RSTR("s2") + "(" + curSize +"/"+totalSize+ ")");

                    onDownloadObbBreakPoint(msg.arg2,msg.arg1);
                    break;

                case MSG_DOWNLOAD_OBB_START:
                    iv.downloadObbFile(false);
                    break;
                case MSG_DOWNLOAD_OBB_UNZIP:
                    // obj carries the name of the file being unpacked; arg1 and arg2 are its
                    // progress counts.
                    curSize = iv.getSizeDesc(msg.arg1);
                    totalSize = iv.getSizeDesc(msg.arg2);
                    iv.mTexProgress.setText(iv.RSTR("initres_unzip_res") + "\n" + (String)msg.obj + "(" + curSize +"/"+totalSize+ ")");
                    break;
                case MSG_UNZIP_OBB_FAILED:
                    String unzipFailedText = iv.GetStr(GlobalSettings.GetResID("string", "s1"));
                    iv.mTexProgress.setText(unzipFailedText);
                    break;
                case MSG_DOWNLOAD_OBB_DONE:
                    // Records success, then removes the archive, writes res_version and moves on
                    // to the resource check.
                    MainActivity.onRoleBreakPoint("Game_Download_Obb_Succ", "");
                    iv.downloadObbSucc();
                    break;
                case MSG_CALL_SDK_DOWNLOAD_UNZIP:
                    // Shown once the download has been handed to the SDK, before any progress
                    // message arrives.
                    String downloadingText = iv.GetStr(GlobalSettings.GetResID("string", "s2"));
                    iv.mTexProgress.setText(downloadingText);
                    break;
            }
        }
    }

    /**
     * Static, and only onDownloadObbBreakPoint changes it, so a restarted download continues from
     * the last tier already reported.
     */
    private static int downloadBreakPoint = 0; //已上报的下载进度档位，每10%为一个埋点记录

    private void uploadAssert(){
        Log.i(GameView.TAG, "uploadAssert called.");
        String filePath = getResDir() + "/AssertErr.txt";
        String cfgPath = getResDir() + "/user.cfg";

        int port;
        if( GlobalSettings.mUseHttps)
        {
            port = GlobalSettings.mHttpsAssertPort;
        }
        else
        {
            port = GlobalSettings.mAssertPort;
        }
        String hostUrl = (GlobalSettings.mUseHttps ? "https://" : "http://") + GlobalSettings.mAssertServer + ":" + port + "/assertserver/submit";

        File assertFile = new File(filePath);
        if (assertFile.exists() && assertFile.isFile()) {
            Log.i(GameView.TAG, "AssertErr.txt exist! upload the fild to server");
            AssertUploader uploader = new AssertUploader( filePath, cfgPath, hostUrl);
            Thread t = new Thread(uploader);
            t.start();
        }
    }

    /**
     * Asks the SDK to unpack <resdir>/obb/<mObbFilename> into the same obb folder.
     */
    private void unzipObb()
    {
        String szObbPath = getResDir() + "/obb/" + GlobalSettings.mObbFilename;
        String unzipDst = getResDir() + "/obb/";
        MainActivity.mSDK.unzipFile(szObbPath, unzipDst);
    }

    /**
     * Deletes the downloaded archive, then writes the inner version to res_version, so a later
     * downloadObbFile sees the file and skips the download. If the write fails, it is only printed
     * and the next start downloads again; the resource check follows either way.
     */
    private void downloadObbSucc() {
        String szObbPath = getResDir() + "/obb/" + GlobalSettings.mObbFilename;
        File f =new File(szObbPath);
        try
        {
            if(f.exists() && f.isFile())
            {
                f.delete();
            }
        }catch (Exception e)
        {}

        try {
            String szResVerPath = getResDir() + "/res_version";
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(szResVerPath));
            String szver = String.valueOf(GlobalSettings.mInnerVersion);
            output.write(szver.getBytes(), 0, szver.getBytes().length);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendCheckRes();
    }

    /**
     * Tells the SDK that resources are in place; updateAnnouncement calls it first, after the
     * resource update has finished or been skipped.
     */
    private void setResIsReady(){
        if(MainActivity.mSDK != null) {
           MainActivity.mSDK.setResReady(true);
        }
    }

    /**
     * Runs the native resource update on a worker thread and polls it once a second. It rotates to
     * other config and CDN servers on retryable errors and reports progress or failure through
     * sHandler. The thread starts at once, or after the SDK supplies a CDN host list.
     */
    private void checkRes() {
        if (mContext == null) {
            return;
        }
        MainActivity.onRoleBreakPoint("Game_Check_Update", "");
        mTexProgress.setText(GetStr(GlobalSettings.GetResID("string","s28")));
        // Sets the global state before the worker starts; the state stays set even if the CDN list
        // request fails.
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;

        Runnable checkRes = new Runnable() {
            @Override
            public void run() {
                String mCdn = GlobalSettings.mCdnKdistDir;
		        String mCdnServer = GlobalSettings.mCdnServer;
		        // The version query identifies the channel and the inner version so the server can
		        // answer per build.
		        String strCfgName = GlobalSettings.GetCfgDir() + GlobalSettings.mVersionFile + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
	            String cfgBackup1=GlobalSettings.mCfgServer1;
                String cfgBackup2=GlobalSettings.mCfgServer2;
                String cfgBackup3=GlobalSettings.mCfgServer3;
                String cfg=GlobalSettings.mCfgServer;
                ArrayList<String> CdnServers = GlobalSettings.GetCdnServerIpArrayList();
                // Config servers in retry order: the primary and then three backups.
                // iRetryCfgServer indexes this array, which is why its bound is 4. The first
                // rotation selects index 0, which is the primary again.
                String cfgList[] ={cfg,cfgBackup1,cfgBackup2,cfgBackup3};
                String CdnServer = mCdnServer;
                String cfgServer = cfg;

                try{
                   // Resource path on the CDN: the kdist directory with "android" appended.
                   String cdnPath =  GlobalSettings.mCdnKdistDir + "android";
                   mCdn = cdnPath;
                }
                catch(Exception e)
                {

                }

                // iRetryDir caps the total restarts at 5, whatever the error; the other two
                // counters track which server in each list is next.
                int iRetryDir=0;

                int iRetryCdnServer=0;
                int iRetryCfgServer=0;
                boolean bStartDownload = false;
                boolean bDownload = false;

                // A one-second pause before the first request.
                waitWhile(1000);

                // Plain ports by default; HTTPS replaces both with the HTTPS ports.
                int dirPort=GlobalSettings.mCfgPort;
                int CdnPort=GlobalSettings.mCdnPort;
                if(GlobalSettings.mUseHttps)
                {
                    dirPort = GlobalSettings.mHttpsCfgPort;
                    CdnPort = GlobalSettings.mHttpsCdnPort;
                }
                String useHttps = "false";
                if(GlobalSettings.mUseHttps)
                {
                    useHttps = "true";
                }

                Log.i(GameView.TAG, "(" + 0 + ")Https:" + useHttps + " StartUpdateRes from DIR Server:("+ GlobalSettings.mCfgServer+":"+dirPort+"), path: "+ strCfgName +
                        "\nCDN Server:("+GlobalSettings.mCdnServer+":"+CdnPort+"), resURL: "+mCdn);
                // The first attempt uses the servers in GlobalSettings; restarts use the rotated
                // local choices.
                ModMudEngine.startUpdateRes(GlobalSettings.mUseHttps, GlobalSettings.mCfgServer, dirPort, strCfgName,
		                                    GlobalSettings.mCdnServer, CdnPort, mCdn, getResDir());

                while (true) {
                    waitWhile(1000);
                    // 0 to 1000 is progress in tenths of a percent; a negative value is a failure
                    // code.
                    int UpdateProgress = ModMudEngine.checkUpdateProgress();
                    Log.i(GameView.TAG, "updateProgress = " + UpdateProgress);

                    if (UpdateProgress < 0) {
                        // Codes in (-2000, -1000] can be retried, up to 5 restarts. -1015 rotates
                        // both the config server and the CDN host, and only while both lists have
                        // entries left. -1011, -1009, -1007 and -1005 rotate only the CDN host,
                        // and -1003 only the config server. Any other code in the range restarts
                        // with the same servers. With 2 CDN hosts, successive -1011 errors select
                        // host 0, then host 1, then keep host 1.
                        if(UpdateProgress > -2000 && UpdateProgress <= -1000)
                        {
                            if(iRetryDir < 5)
                            {
                                waitWhile(1000);
                                switch (UpdateProgress)
                                {
                                    case(-1015):
                                        MainActivity.onRoleBreakPoint("Game_Update_Failed", "-1015|" + CdnServer + ":"+CdnPort + ModMudEngine.getLastUpdateFileName());
                                        if(iRetryCfgServer < 4 && iRetryCdnServer < CdnServers.size()) {
                                            cfgServer = cfgList[iRetryCfgServer++];

                                            CdnServer = CdnServers.get(iRetryCdnServer++);
                                        }
                                        break;
                                    case(-1011):
                                        MainActivity.onRoleBreakPoint("Game_Update_Failed", "-1011|" + CdnServer + ":"+CdnPort + ModMudEngine.getLastUpdateFileName());
                                        if(iRetryCdnServer < CdnServers.size()) {
                                            CdnServer = CdnServers.get(iRetryCdnServer++);
                                        }
                                        break;
                                    case(-1009):
                                        String failedFileName3 =  ModMudEngine.getLastUpdateFileName();
                                        Log.e(GameView.TAG, "-1009|" + CdnServer + ":"+ CdnPort + failedFileName3);
                                        String finalCfgServer3 = CdnServer;
                                        // These three codes also send a "4003" game log with the
                                        // http path of the failed file and the CDN host's resolved
                                        // IP, and the log uses the host in place before rotation.
                                        MainActivity.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String, Object>() {{
                                            put("dataPath", String.format("http://%s%s", finalCfgServer3, failedFileName3));
                                            put("dataCDNIP", SystemInfo.GetDomainIP(finalCfgServer3));
                                            put("failType", -1009);
                                            put("detail", "fail");
                                        }});
                                        if(iRetryCdnServer < CdnServers.size()) {
                                            CdnServer = CdnServers.get(iRetryCdnServer++);
                                        }
                                        break;
                                    case(-1007):
                                        String failedFileName2 =  ModMudEngine.getLastUpdateFileName();
                                        Log.e(GameView.TAG, "-1007|" + CdnServer + ":"+ CdnPort + failedFileName2 );
                                        String finalCfgServer2 = CdnServer;
                                        MainActivity.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String, Object>() {{
                                            put("dataPath", String.format("http://%s%s", finalCfgServer2, failedFileName2));
                                            put("dataCDNIP", SystemInfo.GetDomainIP(finalCfgServer2));
                                            put("failType", -1007);
                                            put("detail", "fail");
                                        }});
                                        if(iRetryCdnServer < CdnServers.size()) {
                                            CdnServer = CdnServers.get(iRetryCdnServer++);
                                        }
                                        break;
                                    case(-1005):
                                        String failedFileName1 =  ModMudEngine.getLastUpdateFileName();
                                        MainActivity.onRoleBreakPoint("Game_Update_Failed", "-1005|" + CdnServer + ":"+ CdnPort + failedFileName1 );
                                        Log.e(GameView.TAG, "-1005|" + CdnServer + ":"+ CdnPort + failedFileName1 );
                                        String finalCfgServer1 = CdnServer;
                                        MainActivity.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String, Object>() {{
                                            put("dataPath", String.format("http://%s%s", finalCfgServer1, failedFileName1));
                                            put("dataCDNIP", SystemInfo.GetDomainIP(finalCfgServer1));
                                            put("failType", -1005);
                                            put("detail", "fail");
                                        }});
                                        if(iRetryCdnServer < CdnServers.size()) {
                                            CdnServer = CdnServers.get(iRetryCdnServer++);
                                        }
                                        break;
                                    case(-1003):
                                        if(iRetryCfgServer < 4) {
                                            cfgServer = cfgList[iRetryCfgServer++];
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Rebuilds the same config path and ports for the restart.
                                String strcdnName = GlobalSettings.GetCfgDir() + GlobalSettings.mVersionFile + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
                                if(GlobalSettings.mUseHttps)
                                {
                                    dirPort = GlobalSettings.mHttpsCfgPort;
                                    CdnPort = GlobalSettings.mHttpsCdnPort;
                                }

                                Log.i(GameView.TAG, "("+iRetryDir+")StartUpdateRes from DIR Server:("+cfgServer+":"+dirPort+"), path:"+strcdnName+"CDN Server:"+"("+CdnServer+":"+CdnPort+")), resURL: "+mCdn);
                                ModMudEngine.startUpdateRes(GlobalSettings.mUseHttps, cfgServer, dirPort,
                                        strcdnName, CdnServer,
                                        CdnPort, mCdn, getResDir());
                                // Once 5 restarts are used up, the next failure, or any code
                                // outside the retryable range, falls through to the final failure
                                // report.
                                ++iRetryDir;
                                continue;
                            }
                        }

                        // Final failure: logs "4003" with the failed file, then posts the code to
                        // the handler, which re-copies assets for -1004 or shows the retry dialog.
                        // The worker thread ends here.
                        String failedPath = String.format("http://%s%s", CdnServer, ModMudEngine.getLastUpdateFileName());
                        String finalCdnServer = CdnServer;
                        MainActivity.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String, Object>() {{
                            put("dataPath", failedPath);
                            put("dataCDNIP", SystemInfo.GetDomainIP(finalCdnServer));
                            put("failType", UpdateProgress);
                            put("detail", "fail");
                        }});
                        sendDownloadResProg(UpdateProgress);
                        return;
                    }

                    // Content size is -1 while unknown. The first positive size sends the "4001"
                    // start log and marks bDownload so the success log is sent later.
                    // bStartDownload is set just below, so the start log is sent only once.
                    int contentLength = ModMudEngine.getUpdateContentSize();
                    if(contentLength > 0 && !bStartDownload) {
                        String finalCfg = String.format("http://%s%s", CdnServer, ModMudEngine.getLastUpdateFileName());
                        MainActivity.mSDK.SendGameInfoLog("4001", "resource-update-start", new HashMap<String, Object>() {{
                            put("dataPath", finalCfg);
                            put("detail", "update");
                        }});
                        bDownload = true;
                        MainActivity.SendAnalyticsInfoLog("downloadBegin");
                        Log.i(GameView.TAG, "downloadBegin");
                    }
                    // Every known size, including 0, is forwarded for the size text;
                    // bStartDownload is set only for a positive size.
                    if (contentLength != -1) {
                        sendContentSize(contentLength);
                        Log.i(GameView.TAG, "GetUpdateContentSize is " + contentLength / 1024 + "K bStartDownload:" + (bStartDownload ? "true" : "false"));
                        if(contentLength > 0) {
                            bStartDownload = true;
                        }
                    }

                    // Progress is posted only when there is content to download, so an update with
                    // nothing to fetch keeps the s28 text.
                    if (contentLength > 0) {
                        sendDownloadResProg(UpdateProgress);
                    }

                    // On completion, the announcement step is queued; the "4002" success log is
                    // sent only when a download actually happened.
                    if (UpdateProgress == 1000) {
                        waitWhile(1000);
                        sendUpdateAnnouncement();
                        if (bDownload) {
                            String finalCfg = String.format("http://%s%s", CdnServer, ModMudEngine.getLastUpdateFileName());
                            MainActivity.mSDK.SendGameInfoLog("4002", "resource-update-success", new HashMap<String, Object>() {{
                                put("dataPath", finalCfg);
                                put("detail", "success");
                            }});
                            MainActivity.SendAnalyticsInfoLog("downloadEnd");
                            Log.i(GameView.TAG, "downloadEnd");
                        }
                        return;
                    }
                }
            }
        };

        // The worker starts at once when CDN config is in use or the SDK host list is already
        // filled. Otherwise the SDK is asked for CDN paths first.
        if(GlobalSettings.mUseCdnCfg == true){
            Thread t = new Thread(checkRes);
            t.start();
        }else{
            if(GlobalSettings.sdkServerIpList.size() > 0){
                Thread t = new Thread(checkRes);
                t.start();
            }else {
                MainActivity.mSDK.AttemptGetUpdateCDNPathList(new MsdkProxy.GetCdnPathListListener() {
                    @Override
                    public void OnComplete(String[] cdnPaths) {
                        final String checkResLog = "checkRes_AttemptGetUpdateCDNPathList OnComplete from sdk:" + Arrays.toString(cdnPaths);
                        Log.i(GameView.TAG, checkResLog);

                        try {
                            // The host of the first path becomes mCdnServer, and every path's host
                            // is appended to sdkServerIpList. An empty array or a bad URL throws
                            // and is caught.
                            URL url = new URL(cdnPaths[0]);
                            final String cdnHost = url.getHost();
                            GlobalSettings.mCdnServer = cdnHost;

                            for (int i = 0; i < cdnPaths.length; i++) {
                                url = new URL(cdnPaths[i]);
                                GlobalSettings.sdkServerIpList.add(url.getHost());
                            }
                        } catch (Exception e) {
                            // The exception text is forwarded to the main activity for display,
                            // but the worker still starts below with whatever hosts were gathered.
                            final String checkResLogException = "checkRes_AttemptGetUpdateCDNPathList OnComplete from sdk exception " + e.toString();
                            Log.i(GameView.TAG, checkResLogException);
                            {
                                Message msg = new Message();
                                msg.what = MainActivity.MSG_SHOW_EXCEPTION;
                                msg.obj = checkResLogException;
                                MainActivity.sHandlerMain.sendMessage(msg);
                            }
                        }

                        Thread t = new Thread(checkRes);
                        t.start();
                    }

                    @Override
                    public void OnError(String error) {
                        // No worker is started; posting -1 makes the handler show the failure
                        // dialog, whose retry runs checkRes again.
                        final String checkResLog = "checkRes_AttemptGetUpdateCDNPathList OnError from sdk:";
                        Log.i(GameView.TAG, checkResLog);
                        sendDownloadResProg(-1);
                    }
                });
            }
        }
    }

    /**
     * Marks resources ready, then fetches the announcement either from a URL on a worker thread or
     * from the SDK. Every success path queues the server list step next.
     */
    private void updateAnnouncement() {
        setResIsReady();
        mTexProgress.setText(GetStr(GlobalSettings.GetResID("string","s29")));
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
        Log.i(GameView.TAG, GlobalSettings.mUseAnnounceUrl ? "InitRes从URL获取公告" : "从sdk获取公告");
        // A URL fetch failure shows the ERR_GET_ANNOUNCEMENT dialog; the SDK path continues to the
        // server list even on error.
        if (GlobalSettings.mUseAnnounceUrl) {
            Runnable announce = new Runnable() {
                @Override
                public void run() {
                    waitWhile(1000);
                    boolean b = this.getAnnouncement();
                    if (!b) {
                        sendError(ERR_GET_ANNOUNCEMENT);
                        return;
                    }
                    waitWhile(1000);
                    sendUpdateServerList();
                }

                // Downloads the announcement text into MainActivity.sAnnouncement and returns
                // false on any failure. Reading stops at end of stream or after Content-Length
                // bytes. A known length that was not fully received is a failure: a declared 10000
                // bytes with 8192 read returns false. An unknown length (-1) accepts whatever
                // arrived.
                private boolean getAnnouncement() {
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    try {
                        if (mContext != null) {
                            mContext.onRoleBreakPoint("Game_Get_Announcement", "");
                        }
                        // The URL is the config path plus the announcement file, with the same
                        // channel and version query as the update request.
                        String announceUrl = GlobalSettings.GetCfgPath() + GlobalSettings.mAnnouncementFile + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
                        Log.i(GameView.TAG, "Announcement file:" + announceUrl);
                        URL url = new URL(announceUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("User-Agent", "PacificHttpClient");
                        // A full-range request with identity encoding keeps Content-Length equal
                        // to the bytes read, which the completeness check below relies on.
                        conn.setRequestProperty("RANGE", "bytes=0-");
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.setConnectTimeout(1000 * 10);
                        conn.setReadTimeout(1000 * 20);
                        int nFileLength = conn.getContentLength();
                        // A 404 is turned into an exception so it reaches the catch below and
                        // returns false.
                        if (conn.getResponseCode() == 404) {
                            throw new Exception("404 Error!");
                        }
                        is = conn.getInputStream();
                        byte[] buff = new byte[4096];
                        int length = 0;
                        ByteArrayOutputStream bout = new ByteArrayOutputStream();
                        while (true) {
                            int len = is.read(buff, 0, buff.length);
                            if (len == 0 || len == -1) {
                                break;
                            }
                            bout.write(buff, 0, len);
                            length += len;
                            if (length == nFileLength) {
                                break;
                            }
                        }
                        if (length != nFileLength && nFileLength != -1) {
                            return false;
                        }
                        // Decoded with the platform default charset and published for the activity
                        // to show.
                        MainActivity.sAnnouncement = new String(bout.toByteArray());
                        Log.i(GameView.TAG, "Announcement from url:" + MainActivity.sAnnouncement);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(GameView.TAG, "get announcement failed. " + e.getMessage());
                    }
                    finally {
                        try {
                            if (is != null) {
                                is.close();
                                is = null;
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                        } catch (Exception e) {
                        }
                    }
                    return false;
                }

                // Posts an error kind to sHandler so the dialog is built on the handler's thread.
                private void sendError(int error) {
                    Message msg = new Message();
                    msg.what = MSG_ERROR;
                    msg.arg1 = error;
                    sHandler.sendMessage(msg);
                }
            };

            Thread t = new Thread(announce);
            t.start();
        } else {
            // On SDK error the error string itself is stored as the announcement, and startup
            // still continues to the server list.
            MainActivity.mSDK.GetAnnounce("0",new MsdkProxy.GetAnnounceListener() {
                @Override
                public void OnComplete(String announce) {
                    Log.i(GameView.TAG, "ReAnnouncement from sdk:" + MainActivity.sAnnouncement);
                    MainActivity.sAnnouncement = announce;
                    sendUpdateServerList();
                }

                @Override
                public void OnError(String error) {
                    MainActivity.sAnnouncement = error;
                    sendUpdateServerList();
                }
            });
        }
    }

    /**
     * Fetches and parses the server list on a worker thread, stores the first server's address in
     * GlobalSettings, then queues the launch. A failure posts ERR_GET_SERVER_LIST, whose dialog
     * offers to retry or to launch anyway.
     */
    private void updateServerList() {
        mTexProgress.setText(GetStr(GlobalSettings.GetResID("string","s31")));
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
        Runnable updateServerList = new Runnable() {
            // Filled from the parsed list, and by debug_server.txt when that file is present;
            // run() reads only the ip and port.
            private String m_VersionInner = null;
            private String m_VersionName = null;
            private String m_server_ip = null;
            private String m_server_port = null;
            private ServerList m_serverList = new ServerList();

            @Override
            public void run() {
                waitWhile(1000);
                boolean b = this.getServerList();
                if (!b) {
                    sendError(ERR_GET_SERVER_LIST);
                    return;
                }
                // The port text is parsed as an int here, after getServerList has succeeded.
                GlobalSettings.mGameServer = m_server_ip;
                GlobalSettings.mGameServerPort = Integer.valueOf(m_server_port);
                Log.i(GameView.TAG, "GameServer Address " + m_server_ip + ":" + m_server_port);
                waitWhile(1000);
                sendLaunch();
            }

            // Same download and completeness rules as the announcement, except that the short-read
            // check applies only when the declared length is positive. Any exception, including an
            // empty parsed list, returns false.
            private boolean getServerList() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    MainActivity.onRoleBreakPoint("Game_Get_Server_List", "");

                    String announceUrl = GlobalSettings.GetCfgPath() + GlobalSettings.mServerListFile + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
                    Log.i(GameView.TAG, "ServerList file " + announceUrl);
                    URL url = new URL(announceUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("User-Agent", "PacificHttpClient");
                    conn.setRequestProperty("RANGE", "bytes=0-");
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(1000 * 10);
                    conn.setReadTimeout(1000 * 20);
                    // The length is read before the status check so the completeness test can
                    // compare against it.
                    int nFileLength = conn.getContentLength();
                    if (conn.getResponseCode() == 404) {
                        throw new Exception("404 Error!");
                    }
                    is = conn.getInputStream();
                    byte[] buff = new byte[4096];
                    int length = 0;
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    while (true) {
                        int len = is.read(buff, 0, buff.length);
                        if (len == 0 || len == -1) {
                            break;
                        }
                        bout.write(buff, 0, len);
                        length += len;
                        if (length == nFileLength) {
                            break;
                        }
                    }
                    if (length != nFileLength && nFileLength>0) {
                        Log.i(GameView.TAG, "serverlist return");
                        return false;
                    }

                    // 开始解析服务器列表
                    if(m_serverList.parse(new String(bout.toByteArray()))) {
                        // The first entry of the parsed list is the default server. The whole list
                        // is logged, ping-checked and published to MainActivity before any debug
                        // override.
                        m_VersionName = m_serverList.versionMajor;
                        m_VersionInner = m_serverList.versionInner;
                        m_server_ip = m_serverList.serverList.get(0).m_ip;                  //服务器的IP
                        m_server_port = m_serverList.serverList.get(0).m_port;

                        m_serverList.dump();
                        m_serverList.checkServerListPingState();
                        MainActivity.sServerList = m_serverList;

                        // A debug_server.txt in the resource directory overrides the default. It
                        // is parsed with the same format, its first entry becomes the target
                        // server and its entries are merged into the published list.
                        String path = getResDir() + "/debug_server.txt";
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            Log.i(GameView.TAG, "debug_server");
                            int bytesum = 0;
                            int byteread = 0;
                            // The file is read until end of stream or until its length in bytes
                            // has been read.
                            int number = (int) file.length();
                            byte[] b = new byte[4096];

                            ServerList debugList = new ServerList();

                            InputStream inStream = new FileInputStream(file);
                            bout = new ByteArrayOutputStream();

                            while( true) {
                                byteread = inStream.read(b, 0, 4096);
                                if (byteread == 0 || byteread == -1) {
                                    break;
                                }
                                bout.write(b, 0,byteread);
                                bytesum += byteread; // 字节数 文件大小

                                if (bytesum == number) {
                                    break;
                                }
                            }
                            inStream.close();

                            if(debugList.parse(new String(bout.toByteArray()))) {
                                m_VersionName = debugList.versionMajor;
                                m_VersionInner = debugList.versionInner;
                                m_server_ip = debugList.serverList.get(0).m_ip;
                                m_server_port = debugList.serverList.get(0).m_port;

                                //merge to update
                                MainActivity.sServerList.merge(debugList);
                            }
                        }

                    } else {
                        // An unparseable body counts as a failure and leads to the error dialog.
                        Log.i(GameView.TAG, "serverlist parse fail");
                        return false;
                    }

                    return true;
                } catch (Exception e) {
                    Log.i(GameView.TAG, "getServerList failed. " + e.toString());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                    }
                }
                return false;
            }

            private void sendError(int error) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg1 = error;
                sHandler.sendMessage(msg);
            }
        };
        Thread t = new Thread(updateServerList);
        t.start();
    }

    /**
     * Only logs in this code; no update is started.
     */
    private void updateFromYingyongbao() {
        Log.i(GameView.TAG, "开始通过应用宝更新");
    }

    private void updateApp(Message msg) {
    }

    /**
     * If login data is already pending, it is forwarded to the main activity's handler and
     * cleared, and no new login starts. Otherwise the method logs out first when mStartIntent is
     * 6, tries the last login (showing s33 if it succeeds), starts the SDK login and sets the
     * global state to login.
     */
    private void launchGame() {
        Log.i(GameView.TAG, "InitresView.launchGame()");
        if(mContext.getLoginData()!= null)
        {
            Message msg = new Message();
            msg.what = 16711920;
            msg.obj = mContext.getLoginData();
            MainActivity.sHandlerMain.sendMessage(msg);
            mContext.setLoginData(null);
            return;
        }

        if(mContext.mStartIntent == 6&&MainActivity.mSDK != null)
        {
            MainActivity.mSDK.LogoutGame(mContext.mStartIntent);
        }
        boolean bv = MainActivity.mSDK.TryLastLogin();
        if (bv == true)
            mTexProgress.setText(GetStr(GlobalSettings.GetResID("string","s33")));
        MainActivity.mSDK.LoginGame();
        GlobalSettings.mState = GlobalSettings.STATE_LOGIN;
    }

    /**
     * Runs "ps" and takes the first line containing "qjctx". Fields 3 and 4 of the
     * whitespace-split line are reported as VSIZE and RSS in KB, so a line such as "u0_a1 123 45
     * 1500000 200000 ..." gives VSIZE=1500000 and RSS=200000. Returns an empty string if no line
     * matches, the line has fewer than 5 fields or the command fails.
     */
    public static String getGameMemory() {
        String gameMemory = "";
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("ps");
            InputStream inStream = process.getInputStream();
            InputStreamReader str = new InputStreamReader(inStream);
            BufferedReader buf = new BufferedReader(str);

            String processName = "qjctx";
            while (true) {
                String line = buf.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains(processName)) {
                    String[] tmp = line.split("\\s+");// 正则表达式
                    if (tmp != null && tmp.length >= 5) {
                        gameMemory = "Memory: VSIZE=" + tmp[3] + "KB RSS=" + tmp[4] + "KB";
                    }
                    break;
                }
            }
            buf.close();
            process.destroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameMemory;
    }

    /**
     * Returns the external storage root while it is mounted, otherwise null.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean bHasSDCard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (bHasSDCard) {
            sdDir = android.os.Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir == null ? null : sdDir.toString();
    }

    /**
     * Looks for a second storage card in "mount" output. Lines mentioning secure or asec are
     * skipped. For lines with fat or fuse and "/mnt/", the second space-separated field is the
     * mount point, kept if it differs from defaultPath. So "/dev/x /mnt/sdcard2 vfat ..." yields
     * "/mnt/sdcard2". The last match wins, and the result is an empty string, never defaultPath,
     * when nothing matches.
     */
    public static String getSDCardPath(String defaultPath) {
        StringBuilder cmd = new StringBuilder("mount");
        String primary_sd = defaultPath;
        String secondary_sd = "";

        Runtime run = Runtime.getRuntime();
        BufferedReader bufferedReader = null;
        try {
            Process process = run.exec(cmd.toString());
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineStr;
            while ((lineStr = bufferedReader.readLine()) != null) {
                if (lineStr.contains("secure") || lineStr.contains("asec")) {
                    continue;
                }
                if (lineStr.contains("fat") && lineStr.contains("/mnt/")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length > 1) {
                        if (!primary_sd.trim().equals(strArray[1].trim())) {
                            secondary_sd = strArray[1];
                        }
                    }
                } else if (lineStr.contains("fuse") && lineStr.contains("/mnt/")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length > 1) {
                        if (!primary_sd.trim().equals(strArray[1].trim())) {
                            secondary_sd = strArray[1];
                        }
                    }
                }
            }
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return secondary_sd;
    }


    /**
     * Resolves the resource root. It uses extFileDir when set; otherwise the storage root plus
     * packageName if storage is mounted, or a secondary card found in mount output plus
     * packageName. A missing directory is created. Returns null when no root is found, mkdirs
     * fails or the path is not a directory. Most steps call this repeatedly, and each call logs.
     */
    public static String getResDir() {
        Log.i(GameView.TAG, "Context.getExternalFilesDir(String) = " + extFileDir);
        Log.i(GameView.TAG, "app packageName =" + packageName);
        File rootDir = null;
        if(extFileDir == null){
            Log.w(GameView.TAG, "extFileDir is null, use sdDir");
            File sdDir = null;
            boolean bHasSDCard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
            if(!bHasSDCard){
                File defaultDir = Environment.getExternalStorageDirectory();
                if(defaultDir == null){
                    Log.w(GameView.TAG, "default_sdcard is null !");
                    return null;
                }
                String default_sdcard = defaultDir.getAbsolutePath();
                if(default_sdcard.endsWith("/")){
                    default_sdcard = default_sdcard.substring(0, default_sdcard.length() - 1);
                }
                String path = getSDCardPath(default_sdcard);
                Log.i(GameView.TAG, "Find sdcard dir: " + path);
                if(!path.isEmpty()){
                    sdDir = new File(path);
                }
            }else{
                sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            }

            if(sdDir == null){
                Log.w(GameView.TAG, "sdDir is null !");
                return null;
            }
            rootDir = sdDir;
            rootDir = new File(rootDir, packageName);
        }else {
            // extFileDir is already absolute, so joining it to "/" yields the same path.
            rootDir = new File("/", extFileDir);
        }

        if(!rootDir.exists()){
            if(rootDir.mkdirs()){
                return rootDir.getAbsolutePath();
            }else{
                Log.w(GameView.TAG, "resDir.mkdirs() failed ! " + rootDir.toString());
            }
            return null;
        }
        else if(rootDir.isDirectory()){
            return rootDir.getAbsolutePath();
        }else{
            return null;
        }
    }

    /**
     * The path ends with a separator so callers can append a file name directly.
     */
    public static String getVoiceFolder(){
        return getResDir() + File.separator + "voice" + File.separator;
    }

    public static String getImageDownloadFoler(){
        return getResDir() + File.separator + "images" + File.separator;
    }

    /**
     * Returns true when the voice path already exists or mkdirs creates it; false only when
     * creation fails.
     */
    public boolean createVoiceFolder(){
        String szVoiceDirectory = getVoiceFolder();
        Log.i(GameView.TAG, "InitresView.createFolder:" + szVoiceDirectory);
        File folder = new File(szVoiceDirectory);
        if(!folder.exists()){
            if(folder.mkdirs()){
                return true;
            }else{
                return false;
            }
        }
        else{
            return true;
        }
    }

    /**
     * Picks the storage root by the same rules as getResDir's fallback, but without the package
     * subfolder. Appending "/" leaves the root itself.
     */
    public static String getPushServicePath() {
        File sdDir = null;
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File defaultDir = Environment.getExternalStorageDirectory();
            if(defaultDir == null){
                Log.w(GameView.TAG, "default_sdcard is null !");
                return null;
            }
            String default_sdcard = defaultDir.getAbsolutePath();
            if(default_sdcard.endsWith("/")){
                default_sdcard = default_sdcard.substring(0, default_sdcard.length() - 1);
            }
            String path = getSDCardPath(default_sdcard);
            Log.i(GameView.TAG, "Find sdcard dir: " + path);
            if(!path.isEmpty()){
                sdDir = new File(path);
            }
        } else {
            sdDir = Environment.getExternalStorageDirectory();
        }

        if(sdDir == null){
            Log.w(GameView.TAG, "sdDir is null !");
            return null;
        }

        File rootDir = new File(sdDir, "/");
        if (!rootDir.exists()) {
            if (rootDir.mkdirs()) {
                return rootDir.getAbsolutePath();
            } else {
                Log.w(GameView.TAG, "resDir.mkdirs() failed ! " + rootDir.toString());
            }
            return null;
        } else if (rootDir.isDirectory()) {
            return rootDir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Overwrites the push service file with msgServer's bytes in the platform default charset,
     * creating parent folders first. A null storage path or a null message writes nothing, and I/O
     * errors are only printed.
     */
    public static void writePushService(String msgServer) {
        String filePath = getPushServicePath();

        if(filePath == null) {
            return;
        }

        if( msgServer==null){
            return;
        }

        filePath = filePath + PUSH_SERVICE_FILE_PATH;
        Log.i(GameView.TAG, "write filePath:" + filePath);
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                File fp = new File(f.getParent());
                fp.mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            out.write(msgServer.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's lines joined without separators, so "a" and "b" on two lines give "ab". A
     * missing or empty file yields null.
     */
    public static String readPushService() throws IOException {
        String filePath = getPushServicePath();

        if(filePath == null) {
            return null;
        }

        filePath = filePath + PUSH_SERVICE_FILE_PATH;
        Log.i("RXJH_Message_Server", "read filePath:" + filePath);
        File f = new File(filePath);
        String content = "";
        if (f.exists() && f.isFile()) {
            try {
                FileInputStream out = new FileInputStream(f);
                InputStreamReader inputStreamReader = new InputStreamReader(out);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String flag = null;
                while ((flag = bufferedReader.readLine()) != null) {
                    content = content + flag;
                }
                bufferedReader.close();
                inputStreamReader.close();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (content.isEmpty())
            return null;
        return content;
    }

    /**
     * Forwards engine progress or an error code to the handler; the handler interprets the value
     * as described in its MSG_DOWNLOAD_RES case.
     */
    private void sendDownloadResProg(int progress) {
        Message msg = new Message();
        msg.what = MSG_DOWNLOAD_RES;
        msg.arg1 = progress;
        sHandler.sendMessage(msg);
    }

    private void sendContentSize(int bytes) {
        Message msg = new Message();
        msg.what = MSG_DOWNLOAD_SIZE;
        msg.arg1 = bytes;
        sHandler.sendMessage(msg);
    }

    /**
     * A skip_update.txt in the resource directory bypasses the native update and goes straight to
     * the announcement step; otherwise the resource check is queued on the handler.
     */
    private void sendCheckRes() {
        String path = getResDir() + "/skip_update.txt";
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Log.i(GameView.TAG, "skip update and sendLaunch");
            sendUpdateAnnouncement();
        }
        else {
            Log.i(GameView.TAG, "Send check res");
            Message msg = new Message();
            msg.what = MSG_CHECKRES;
            sHandler.sendMessage(msg);
        }
    }

    private void sendUpdateAnnouncement() {
        Log.i(GameView.TAG, "Send update announcement");
        Message msg = new Message();
        msg.what = MSG_UPDATE_ANNOUNCEMENT;
        sHandler.sendMessage(msg);
    }

    private void sendUpdateServerList() {
        Log.i(GameView.TAG, "Send update server list");
        Message msg = new Message();
        msg.what = MSG_UPDATE_SERVER_LIST;
        sHandler.sendMessage(msg);
    }

    private void sendLaunch() {
        Log.i(GameView.TAG, "Send launch game");
        Message msg = new Message();
        msg.what = MSG_LAUNCH;
        sHandler.sendMessage(msg);
    }

    /**
     * Init runs on the calling thread and decides whether a copy is possible. The copy itself runs
     * on a new thread, which reports percentages and ends by queuing the resource check.
     */
    private boolean copyAssetToStorage() {

        class CopyAssetToStorage implements Runnable {
            private Vector<String> files = new Vector<String>();
            private String[] fileNames = null;
            private boolean bHasKPK = false;

            private AssetManager am = null;

            /**
             * Lists assets/packages, records each entry as "packages/<name>" in files and
             * kpkFiles, and confirms every entry can be opened. It returns this Runnable only when
             * the list is non-empty and complete, otherwise null.
             */
            public Runnable Init() {
                am = mContext.getAssets();
                try {
                    final String PACKAGES_PATH = "packages";
                    fileNames = am.list(PACKAGES_PATH); // 得到 assets 中 packages 的所有文件名（列表）
                } catch (IOException e) {
                    Log.i(GameView.TAG, "AssetManager.list() = " + e.getMessage());
                }
                for (int i = 0; i < fileNames.length; i++) {
                    files.add("packages/" + fileNames[i]);
                }
                kpkFiles = files;

                bHasKPK = hasAllKpkFiles(files);
                Log.i(GameView.TAG, "has all kpk files = " + bHasKPK);
                // The isEmpty test is needed because hasAllKpkFiles returns true for an empty
                // list.
                if(bHasKPK == true && !files.isEmpty())
                {
                    // 继续执行
                    return this;
                }
                else
                {
                    return null;
                }
            }

            private void sendPercent(int percent) {
                Message msg = new Message();
                msg.what = MSG_COPYASSET;
                msg.arg1 = percent;
                sHandler.sendMessage(msg);
            }

            /**
             * Tests an asset by opening and closing it; a missing asset or a folder name fails the
             * open and gives false.
             */
            private boolean hasFileInAsset(String filename) {
                try {
                    InputStream is = am.open(filename);
                    is.close();
                } catch (Exception e) {
                    return false;
                }
                return true;
            }

            @Override
            public void run() {
                // The thread first ensures gamedata/config exists, then decides from res_version
                // and the packages folder whether to copy.
                waitWhile(1000);
                String path = getResDir();
                if (null == path) {
                    Log.e(GameView.TAG, "find sdcard path failed.");
                    sendPercent(-1);
                    return;
                }
                File settingDir = new File(path + "/gamedata/config/");
                if (settingDir.exists() == false) {
                    settingDir.mkdirs();
                }

                // res_version must match the inner version exactly as text. With a file holding
                // "105" and an inner version of 106, the copy runs; a trailing newline would also
                // count as a mismatch. The file is read in a single read of its length, and any
                // read error forces a copy.
                File CPConfigFile = new File(path + "/res_version");
                boolean bNeedCopyPack = false;
                if (CPConfigFile.exists() == false) {
                    bNeedCopyPack = true;
                } else {
                    int size = (int) CPConfigFile.length();
                    InputStream in;
                    byte buffer[] = new byte[size];
                    try {
                        in = new FileInputStream(CPConfigFile);
                        in.read(buffer, 0, size);
                        String ver = new String(buffer);
                        String innerVer = String.valueOf(GlobalSettings.mInnerVersion);
                        Log.i(GameView.TAG, "ver = " + ver + " innerVer =" + innerVer);
                        bNeedCopyPack = ver.compareTo(innerVer) == 0 ? false : true;
                        in.close();

                    } catch (Exception e) {
                        bNeedCopyPack = true;
                    }

                    // A stale version file is removed first, so an interrupted copy cannot leave a
                    // matching version behind.
                    if (bNeedCopyPack) {
                        CPConfigFile.delete();
                    }
                }

                // A missing packages folder forces a copy even when res_version matches.
                File PackDir = new File(getResDir() +"/" +  "packages/");
                if (PackDir.exists() == false) {
                    PackDir.mkdirs();
                    bNeedCopyPack = true;
                }

                Log.i(GameView.TAG, "bNeedCopyPack = " + bNeedCopyPack);
                // Resources are current, so the copy step is skipped.
                if (!bNeedCopyPack) {
                    sendCheckRes();
                    return;
                } else {
                    Log.i(GameView.TAG, "fileNames.length = " + fileNames.length);

                    // Existing copies of the listed package files are deleted so they are
                    // rewritten from the APK.
                    for (int i = 0; i < fileNames.length; i++) {
                        File file = new File(path +"/" + "packages/" + fileNames[i]);
                        if (file.exists() == true) {
                            if (!bNeedCopyPack) {
                                //breakpt directly
                                sendCheckRes();
                                return;
                            }

                            //missing kpk
                            if (bHasKPK == false) {
                                //update game
                                WriteVersionFile(CPConfigFile);

                                //breakpt directly
                                sendCheckRes();
                                return;
                            }

                            //delete old patch; copy asset as the new one
                            file.delete();
                        }
                    }
                }

                // Totals the asset sizes using available() as each asset's length; the progress
                // percentages below are relative to this sum.
                long sumLen = 0;
                InputStream in;
                for (String fn : files) {
                    try {
                        in = am.open(fn);
                        sumLen += in.available();
                        in.close();
                        in = null;
                    } catch (Exception e) {
                        // If an asset cannot be opened, the version file is written as if copying
                        // were done, and the resource check takes over.
                        Log.i(GameView.TAG, "No asset " + fn + " exists." + " update directly." + e.toString());
                        // 更新本地记录的版本号
                        try {
                            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(CPConfigFile));
                            String szver = String.valueOf(GlobalSettings.mInnerVersion);
                            Log.i(GameView.TAG, "String.valueOf(GlobalSettings.mInnerVersion) = " + szver);
                            output.write(szver.getBytes(), 0, szver.getBytes().length);
                            output.flush();
                            output.close();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        //breakpt directly
                        sendCheckRes();
                        return;
                    }
                }


                // Copies each file, passing the running byte count through; -1 means a copy failed
                // and -1 was already sent as the percentage.
                long curLen = 0;
                for (String fn : files) {
                    Log.i(GameView.TAG, "Copy file " + fn);
                    curLen = copyAssetFile(fn, path +"/" + fn, curLen, sumLen);
                    if (curLen == -1) {
                        return;
                    }
                }

                // The version file is written only when every byte was accounted for, so a partial
                // copy leaves res_version absent and the next start copies again.
                if (curLen == sumLen) {
                    sendPercent(100);
                    WriteVersionFile(CPConfigFile);
                }
                sendCheckRes();
            }

            private void WriteVersionFile(File CPConfigFile) {
                try {
                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(CPConfigFile));
                    String szver = String.valueOf(GlobalSettings.mInnerVersion);
                    output.write(szver.getBytes(), 0, szver.getBytes().length);
                    output.flush();
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Copies one asset to outFileName and returns the new running byte total, or -1 on
             * failure. A file already on disk with the asset's length is skipped and counted.
             */
            private long copyAssetFile(String fn, String outFileName, long cur, long sum) {

                try {
                    File file = new File(outFileName);
                    InputStream in;
                    in = am.open(fn);
                    if (file.exists() == true && file.length() == in.available()) {
                        // Percent after counting a skipped file in long arithmetic: with 50 MB
                        // done, a 25 MB file and a 100 MB total, (50+25)*100/100 = 75.
                        sendPercent((int) ((cur + file.length()) * 100 / sum));
                        in.close();
                        return cur + file.length();
                    }
                    // 16 KB chunks. A percentage message is posted only when the whole percent
                    // changes, so a 200 MB copy sends about 100 messages rather than one per
                    // chunk.
                    byte[] buffer = new byte[16384];
                    int length;

                    int progress_percent = 0;
                    progress_percent = (int) (((double) cur / (double) sum) * 100);
                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                    BufferedInputStream input = new BufferedInputStream(in);

                    try {
                        while ((length = input.read(buffer, 0, buffer.length)) != -1) {
                            output.write(buffer, 0, length);
                            cur += length;

                            int progress = (int) (((double) cur / (double) sum) * 100);
                            if (progress != progress_percent) {
                                sendPercent(progress);
                                progress_percent = progress;
                            }
                        }
                        output.flush();
                    } finally {
                        // Both streams are closed even when a write throws; the outer catch then
                        // reports -1.
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {
                    Log.e(GameView.TAG, "Copy asset " + fn + " to file " + outFileName + " failed." + e.toString());
                    e.printStackTrace();
                    sendPercent(-1);
                    return -1;
                }
                return cur;
            }

            /**
             * ANDs the open test over every entry without stopping early, so any missing asset
             * makes the result false.
             */
            private boolean hasAllKpkFiles(Vector<String> files) {
                boolean bHasKPK = true;
                for (String fn : files) {
                    boolean bexist = hasFileInAsset(fn);
                    bHasKPK = bHasKPK & bexist;
                }
                return bHasKPK;
            }
        }

        CopyAssetToStorage r = new CopyAssetToStorage();

        // Init runs here, on the caller's thread, before the copy thread exists.
        Runnable initRun = r.Init();
        if (initRun != null) {
            Thread t = new Thread(initRun);
            t.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * If res_version exists and can be read, the download is skipped: the file is rewritten to the
     * inner version when it differs (for example "105" becomes "106"), and the resource check
     * follows. A missing or unreadable file leads to a download from CDN index 0; an unreadable
     * one is deleted first.
     */
    private void downloadObbFile(boolean bFromCheck) {

        File CPConfigFile = new File(getResDir() + "/res_version");
        Log.i(GameView.TAG, "res_version File Path:" + CPConfigFile.getAbsolutePath());
        String ver = "";
        String innerVer = null;
        boolean bNeedDownloadObbFile = true;
        if (CPConfigFile.exists() == true) {
            int size = (int) CPConfigFile.length();
            InputStream in;
            byte buffer[] = new byte[size];
            try {
                in = new FileInputStream(CPConfigFile);
                in.read(buffer, 0, size);
                ver = new String(buffer);
                innerVer = String.valueOf(GlobalSettings.mInnerVersion);
                Log.i(GameView.TAG, "ver = " + ver + " innerVer =" + innerVer);
                in.close();

                // 更新本地记录的版本号
                if (ver.compareTo(innerVer) != 0) {
                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(CPConfigFile));
                    output.write(innerVer.getBytes(), 0, innerVer.getBytes().length);
                    output.flush();
                    output.close();
                }
                bNeedDownloadObbFile = false;
            } catch (Exception e) {
            }

            if (bNeedDownloadObbFile) {
                CPConfigFile.delete();
            }
        }
        else
        {
            Log.i(GameView.TAG, "res_version file not exist");
        }

        if(bNeedDownloadObbFile == false) {
            Log.i(GameView.TAG, "Send check res");
            this.sendCheckRes();
            return;
        }

        CallSDKDownloadAndUnzip(0);
    }

    /**
     * Downloads and unpacks the obb archive from the CDN host at index. The URL follows the form
     * "<scheme>://<host>:<port>/<innerVersion>/obb.zip", using the HTTPS port when HTTPS is on.
     * The host list is gathered the same way as in checkRes, but an SDK error here is only logged,
     * so no download starts.
     */
    public void CallSDKDownloadAndUnzip(final int index){
        Runnable checkRes = new Runnable() {
            @Override
            public void run() {

                // Recorded first, so an ERR_DOWNLOAD_OBB for this attempt knows which host to try
                // next.
                currentCndServerForObbIndex=index;
                MainActivity.onRoleBreakPoint("Game_Download_Obb_Index_", ""+index);
                ArrayList<String> CdnServers = GlobalSettings.GetCdnServerIpArrayList();
                String downloadUrl = (GlobalSettings.mUseHttps ? "https://" : "http://")+CdnServers.get(index)+":"+(GlobalSettings.mUseHttps ? GlobalSettings.mHttpsCdnPort : GlobalSettings.mCdnPort)+"/"+ GlobalSettings.mInnerVersion + "/obb.zip";
                Log.i(GameView.TAG,"downloadUrl = " + downloadUrl);
                // The SDK downloads into the obb folder and unpacks into packages. Its progress,
                // completion and errors come back as the MSG_DOWNLOAD_OBB_* and ERR_DOWNLOAD_OBB
                // messages handled above.
                MainActivity.mSDK.downloadAndUnzip(downloadUrl,"obb", "packages");//设置下载路径和解压路径
                sHandler.sendEmptyMessage(MSG_CALL_SDK_DOWNLOAD_UNZIP);
            }
        };

        if(GlobalSettings.mUseCdnCfg == true){
            Thread t = new Thread(checkRes);
            t.start();
        }else{
            if(GlobalSettings.sdkServerIpList.size() > 0){
                Thread t = new Thread(checkRes);
                t.start();
            }else {
                MainActivity.mSDK.AttemptGetUpdateCDNPathList(new MsdkProxy.GetCdnPathListListener() {
                    @Override
                    public void OnComplete(String[] cdnPaths) {
                        final String checkResLog = "CallSDKDownloadAndUnzip_AttemptGetUpdateCDNPathList OnComplete from sdk:" + Arrays.toString(cdnPaths);
                        Log.i(GameView.TAG, checkResLog);
                        try {
                            URL url = new URL(cdnPaths[0]);
                            final String cdnHost = url.getHost();
                            GlobalSettings.mCdnServer = cdnHost;

                            for (int i = 0; i < cdnPaths.length; i++) {
                                url = new URL(cdnPaths[i]);
                                GlobalSettings.sdkServerIpList.add(url.getHost());
                            }
                        } catch (Exception e) {
                            final String checkResLogException = "CallSDKDownloadAndUnzip_AttemptGetUpdateCDNPathList OnComplete from sdk exception " + e.toString();
                            Log.i(GameView.TAG, checkResLogException);
                            {
                                Message msg = new Message();
                                msg.what = MainActivity.MSG_SHOW_EXCEPTION;
                                msg.obj = checkResLogException;
                                MainActivity.sHandlerMain.sendMessage(msg);
                            }
                        }

                        Thread t = new Thread(checkRes);
                        t.start();
                    }

                    @Override
                    public void OnError(String cdnPath) {
                        final String checkResLog = "CallSDKDownloadAndUnzip_AttemptGetUpdateCDNPathList OnError from sdk:";
                        Log.i(GameView.TAG, checkResLog);
                    }
                });
            }
        }
    }

    /**
     * Formats a byte count as bytes below 1024 and as truncated kilobytes otherwise, so 1572864
     * gives "1536K". It returns null for -1 and never uses megabytes, unlike the MSG_DOWNLOAD_SIZE
     * case.
     */
    private String getSizeDesc(int size)
    {
        if (size==-1) {
            return null;
        } else if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;

            return String.valueOf(size) + "K";
        }
    }
    /**
     * Looks up a string resource by name through GlobalSettings.GetResID.
     */
    protected  String RSTR(String s){
        String strid = "string";
        return mContext.getResources().getString(GlobalSettings.GetResID(strid, s));
    }
}
