package com.zenmelin.sdk.base.c;

import android.content.Context;
import android.os.Environment;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLoginQuick;
import com.zenmelin.sdk.base.c.anr.LTBaseANRError;
import com.zenmelin.sdk.base.c.anr.LTBaseANRWatchDog;
import com.zenmelin.sdk.base.c.anr.LTBaseAnrHandler;
import com.zenmelin.sdk.base.statistics.LTStatisticsData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ltcrash.ICrashCallback;
import ltcrash.LTBase_XCrash;
import ltcrash.TombstoneParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the process's default uncaught-exception handler once init_xcrash has run. Most
 * methods reach state through getInstance() even when called on the instance, so they all read and
 * write the same singleton.
 */
public class LTBaseCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was installed before init_xcrash replaced it. uncaughtException passes each
     * exception on to it so the usual crash handling still runs after this class has reported.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile LTBaseCrashHandler instance; // CrashHandler实例
    private Context mContext; // 程序的Context对象
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final String CRASHPATH = "/ltbasecrash/"; //Crash file path
    /**
     * The three static directory paths are set only by the first init_xcrash call, from
     * getExternalFilesDir, and stay null until then. The sweep methods and sendNavtiveCrashLogs
     * build their File objects from them.
     */
    private static String File_Path;//Crash_xcrash file path
    private static String Anr_Path;//Anr_xcrash file path
    private static String nativeFile_Path;//Native_xcrash file path
    private static final String tag = "ltCrashHandler";
    /**
     * Directory names given to getExternalFilesDir. The native library's log directory is the same
     * ltbasecrash directory, which is why CheackCrash_xcrash finds tombstones under File_Path.
     */
    public static final String CRASHPATH_DIRECTORYCName  = "ltbasecrash";
    public static final String CRASHPATH_ANR_LOGFILE  = "anrLogFile";
    public static final String CRASHPATH_NATIVE_LOGFILE  = "nativeLogFile";
    private static final int BUFFER = 1024;

    // Log types passed to CreateCrashLogs
    private static final int NATIVE_CRASH_TYPE = 0;
    /**
     * Chooses the "code" field in CreateCrashLogs. Java exceptions caught by uncaughtException are
     * sent through sendNavtiveCrashLogs with NATIVE_CRASH_TYPE, not with this value.
     */
    private static final int JAVA_CRASH_TYPE = 1;
    private static final int NATIVE_XCRASH_TYPE = 2;
    private static final int NO_RESPONSE_TIME_TYPE = 3;

    // Upload types passed to sendUploadfileReuest
    private static final int LTPost_XCRASH_TYPE = 0;
    /**
     * Decides the endpoint path, whether one file or a tombstone plus its logcat dump is zipped,
     * and which sibling files are deleted after a 200 reply.
     */
    private static final int LTPost_ANR_TYPE = 1;
    private static final int LTPost_Native_CRASH_TYPE = 2;

    static {
        // Runs once, when the class is first loaded. If either library cannot be loaded, the error
        // comes out of class initialisation and the class cannot be used afterwards.
        System.loadLibrary("dumpcrash");
        System.loadLibrary("ltbaseheader");
    }

    /**
     * Appended to mHost, which comes from createHostUrl. All three upload paths currently hold the
     * same value, so the type only matters for zipping and deletion.
     */
    private static String upFile_Path = "/logreceiver/uploadcrash";
    private static String upAnrFile_Path = "/logreceiver/uploadcrash";
    private static String upNativeFile_Path = "/logreceiver/uploadcrash";
    /**
     * mAUrl goes into the account.ucenter.url request field. mSUrl goes into
     * device.lauchServer.url and is the source of mHost.
     */
    private String mAUrl;
    private String mSUrl;
    public String mServiceId;
    public String mChannelId;
    public String mLocaleId;
    public String mDeviceGroupId;
    private static String mPackageNamePath;
    /**
     * Set after the first reported exception, so handleException reports at most one exception per
     * process.
     */
    private boolean isSended;
    /**
     * 0 until the config fields and mHost have been loaded, either by init_xcrash or by one of the
     * Cheack* sweeps. init_xcrash returns early once it is non-zero.
     */
    private int mInitFlag = 0;
    private String mCpuABI;
    private String mHost;
    /**
     * Matches tombstone-style signal lines. For "signal 11, code 1, fault addr 0x0" the three
     * groups are "11", "1" and "0x0". The line must match from start to end.
     */
    private static final Pattern patSignalCode = Pattern.compile("^signal\\s(.*),\\scode\\s(.*),\\sfault\\saddr\\s(.*)$");


    /**
     * Started at the end of init_xcrash with a 5000 ms timeout. Its listener only logs what it
     * detects.
     */
    private LTBaseANRWatchDog AnrWatchDog;

   /**
    * Called by the native crash library after it writes a crash log. The given path is only
    * logged: the callback sweeps the whole crash directory instead, so tombstones left over from
    * earlier runs are sent as well.
    */
   private ICrashCallback native_callback = new ICrashCallback() {
        @Override
        public void onCrash(String logPath, String emergency) {
            Logs.fi(tag, "native_callback  log path: " + (logPath == null ? "(null)" : logPath) +
                    ", emergency: " + (emergency == null ? "(null)" : emergency));
            LTBaseCrashHandler.getInstance().CheackCrash_xcrash(mContext);
        }
    };

    /**
     * Deletes the library's Java crash log as soon as it is written. Java exception reports are
     * built separately, in uncaughtException.
     */
    private ICrashCallback java_callback = new ICrashCallback() {
        @Override
        public void onCrash(String logPath, String emergency) {
            Logs.fi(tag, " java_callback log path: " + (logPath == null ? "(null)" : logPath) +
                    ", emergency: " + (emergency == null ? "(null)" : emergency));
            if( ! LTSDKUtils.isEmpty(logPath))
            {
                File file = new File(logPath);
                file.delete();
            }
        }
    };

    /**
     * Private constructor; the only instance is created in getInstance.
     */
    private LTBaseCrashHandler() {
    }

    /**
     * Single case mode: Get instance. Single case for everything throughout the application
     */
    public static synchronized LTBaseCrashHandler getInstance() {
        if (instance == null) {
            synchronized (LTBaseCrashHandler.class) {
                if (instance == null) {
                    instance = new LTBaseCrashHandler();
                }
            }
        }
        return instance;
    }


    /**
     *  Gets the default exception handler system, sets the crash handler program
     */
    public void init_xcrash(Context context) {
        // The context and package name are replaced on every call, even when the flag check below
        // makes a repeated call return without doing anything else.
        mContext = context;
        mPackageNamePath = mContext.getPackageName();
        if(mInitFlag != 0) return;
        isSended = false;
        File CrashFilePath  = mContext.getExternalFilesDir(CRASHPATH_DIRECTORYCName);
        File_Path = CrashFilePath.toString();
        Logs.i(tag,"CrashFilePath == " + File_Path);
        File AnrFilePath = mContext.getExternalFilesDir(CRASHPATH_ANR_LOGFILE);
        Anr_Path = AnrFilePath.toString();
        File NativeFilePath = mContext.getExternalFilesDir(CRASHPATH_NATIVE_LOGFILE);
        nativeFile_Path = NativeFilePath.toString();
        mCpuABI = LTBaseCrashInfo.getInstance(mContext).GetCpuABI();
        Logs.i(tag,"mCpuABI == " + mCpuABI);
        // The previous handler is saved before this one is installed, so uncaughtException can
        // still pass exceptions on to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // When the SDK's data collector already holds an activity, config values come from
        // LTSDKUtils. Otherwise they are read through LTBaseCrashInfo.
        if ((LTBaseDataCollector.getInstance().getmActivity() != null))
        {
            mSUrl = LTSDKUtils.getCfgValue("initStatisticsUrl");
            Logs.i(tag,"mSUrl == " + mSUrl);
            mAUrl = LTSDKUtils.getCfgValue("initUserUrl");
            Logs.i(tag,"mAUrl == " + mAUrl);
            mServiceId = LTSDKUtils.getCfgValue("serviceId");
            mChannelId = LTSDKUtils.getCfgValue("channelId");
            mLocaleId = LTSDKUtils.getCfgValue("localeId");
            mDeviceGroupId = LTSDKUtils.getCfgValue("deviceGroupId");
        }
        else
        {
            mSUrl = LTBaseCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl");
            Logs.i(tag,"mSUrl == " + mSUrl);
            mAUrl = LTBaseCrashInfo.getInstance(mContext).get_cfg_value("initUserUrl");
            Logs.i(tag,"mAUrl == " + mAUrl);
            mServiceId = LTBaseCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
            mChannelId = LTBaseCrashInfo.getInstance(mContext).get_cfg_value("channelId");
            mLocaleId = LTBaseCrashInfo.getInstance(mContext).get_cfg_value("localeId");
            mDeviceGroupId = LTBaseCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");
        }
        // Order matters here. The native library is set up first, then mHost is derived, and only
        // then is the flag set and the resend thread started. That thread waits 60 s and then
        // uploads to mHost.
        initXcrash(mContext);
        createHostUrl(mSUrl);
        mInitFlag = 1;
        reSendLogs_xcrase();
        LTBaseAnrHandler.getInstance().doObFileServer(mContext);
        // The watchdog is set to ignore a debugger and to report only the main thread. Its
        // listener writes a log line only and sends no report.
        AnrWatchDog = new LTBaseANRWatchDog(5 * 1000);
        AnrWatchDog.setANRListener(new LTBaseANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(LTBaseANRError error) {
                Logs.f(tag,"Detected Application Not Responding! error:" + LTBaseANRError.getAnrErrorMsg());
            }
        });
        AnrWatchDog.setIgnoreDebugger(true);
        AnrWatchDog.setReportMainThreadOnly().start();
    }

    private void initXcrash(Context context) {
                Logs.fi(tag,"LTxCrash SDK init: start");
                // The Java and native settings each keep at most 10 log files and dump at most 10
                // threads whose names match the whitelist patterns. The rethrow flags pass each
                // crash on to the previously installed handler after it is logged. Old log files
                // are maintained 1000 ms after init.
                LTBase_XCrash.init(context, new LTBase_XCrash.InitParameters()
                        .setAppVersion(LTSDKUtils.getAppVersion(context))
                        //java crash configure
                        .setJavaRethrow(true)
                        .setJavaLogCountMax(10)
                        .setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                        .setJavaDumpAllThreadsCountMax(10)
                        .setJavaCallback(java_callback)
                        //native crash configure
                        .setNativeRethrow(true)
                        .setNativeLogCountMax(10)
                        .setNativeDumpAllThreadsWhiteList(new String[]{"^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"})
                        .setNativeDumpAllThreadsCountMax(10)
                        .setNativeCallback(native_callback)
                        //log configure
                        .setLogDir(context.getExternalFilesDir(CRASHPATH_DIRECTORYCName).toString())
                        .setLogFileMaintainDelayMs(1000));
                Logs.fi(tag,"LTxCrash SDK init: end");
    }

    private String getXcrashNativeInfo(String mNativeFilePath,String mAnrLog) throws JSONException
    {
        // Returns "" when the parser throws an IOException or its JSON has no ltcrash_info key. A
        // JSONException from parsing the parser's output goes to the caller, as the throws clause
        // declares.
        String mNativeMessageInfo = "";
        try {
                JSONObject jsonObject = new JSONObject(TombstoneParser.parse(mNativeFilePath, mAnrLog));
                if(jsonObject.has("ltcrash_info"))
                {
                    try {
                        mNativeMessageInfo = jsonObject.getString("ltcrash_info");
                        // The value can carry its own "ltcrash_info:" prefix. That prefix is
                        // removed so the message field holds only the info text.
                        mNativeMessageInfo = mNativeMessageInfo.replace("ltcrash_info:","");
                        Logs.fi(tag,"native_callback  ltcrash_info: " + mNativeMessageInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        return mNativeMessageInfo;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always returns false. So whenever a previous handler exists, it is
        // called after the report attempt. When there is none, nothing further happens here.
        if (mDefaultHandler != null && !handleException(ex)  ) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    public static void sendNavtiveCrashLogs(String logMessage,String logDetail)
    {
        try {
            // Returns without doing anything until some method has stored a context.
            if(getInstance().mContext == null) return;
            long curTime = System.currentTimeMillis();
            String fileName = "";
            // When shared storage is not mounted, fileName stays empty. The substring below then
            // throws, the outer catch logs it, and nothing is saved or sent.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String directoryPath = nativeFile_Path;
                File directory = new File(directoryPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // The file name is made from the current time in milliseconds, e.g.
                // native-12345.log, inside the native log directory.
                fileName = directoryPath + File.separator + "native-" + curTime + ".log";
            }
            getLogcatInfo(fileName);
            // Removes the four-character ".log" suffix. native-12345.log becomes native-12345.txt,
            // the JSON record that CheackNativelog reads back if this upload does not complete.
            String oldName = fileName.substring(0,fileName.length() -4);
            saveLocalNativefile(logMessage,logDetail,oldName + ".txt",fileName);
            Logs.i(tag,"sendNavtiveCrashLogs fileName =" + fileName);
            final String logs =  getInstance().CreateCrashLogs(logMessage,logDetail,"",NATIVE_CRASH_TYPE);
            Logs.i(tag,"sendNavtiveCrashLogs logMessage =" + logMessage + ", logDetail =" + logDetail );
            final String filename = fileName;
            // The upload runs on its own thread. The calling thread then sleeps 3 s, giving the
            // upload time to run before crash handling continues.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getInstance().sendUploadfileReuest(getInstance().createRequestData(logs),filename,LTPost_Native_CRASH_TYPE);
                }
            }).start();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            Logs.e(tag,"sendNavtiveCrashLogs e =" + e);
        }
    }

    public static void sendNavtiveFileCrashLogs(String logMessage,String filename,String logCrashTime)
    {
        if(getInstance().mContext == null) return;
        // Drops the last four characters of the tombstone name and adds ".log".
        // tombstone_1.native.ltcrash gives tombstone_1.native.ltc.log, the same name
        // sendUploadfileReuest uses for the companion logcat file in the zip.
        String filepath = filename.substring(0,filename.length() - 4) + ".log";
        File file = new File(filepath);
        // A logcat dump is taken only when none exists yet, so a resent tombstone keeps the dump
        // made the first time.
        if(!file.exists()) {
               getLogcatInfo(filepath);
                Logs.i(tag,"sendNavtiveFileCrashLogs create logcatfile = " + filepath);
        }
        // An empty crash time makes CreateCrashLogs stamp the report with the current time.
        final String logs =  getInstance().CreateCrashLogs(logMessage,filename,logCrashTime,NATIVE_XCRASH_TYPE);
        Logs.i(tag,"sendNavtiveFileCrashLogs filename =" + filename +", logCrashTime =" + logCrashTime);
        final String mfilename = filename;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getInstance().sendUploadfileReuest(getInstance().createRequestData(logs),mfilename,LTPost_XCRASH_TYPE);
            }
        }).start();
    }

    public void CheackAnr(Context context){
        // Stores the context on the singleton and loads config if needed, because this sweep can
        // run before init_xcrash has set the fields.
        getInstance().mContext = context;
        Logs.i(tag," CheackAnr mInitFlag = "+getInstance().mInitFlag  );
        if(getInstance().mInitFlag == 0)
        {
           getInstance().mSUrl = LTBaseCrashInfo.getInstance(context).get_cfg_value("initStatisticsUrl");
            Logs.i(tag,"CheackAnr mSUrl == " + getInstance().mSUrl);
            getInstance().mAUrl = LTBaseCrashInfo.getInstance(context).get_cfg_value("initUserUrl");
            Logs.i(tag,"CheackAnr mAUrl == " + getInstance().mAUrl);
            getInstance().mServiceId = LTBaseCrashInfo.getInstance(context).get_cfg_value("serviceId");
            getInstance().mChannelId = LTBaseCrashInfo.getInstance(context).get_cfg_value("channelId");
            getInstance().mLocaleId = LTBaseCrashInfo.getInstance(context).get_cfg_value("localeId");
            getInstance().mDeviceGroupId = LTBaseCrashInfo.getInstance(context).get_cfg_value("deviceGroupId");
            createHostUrl(getInstance().mSUrl);
            getInstance().mInitFlag = 1;
        }
        File fileDir = new File(Anr_Path);
        Logs.i(tag," CheackAnr fileDir = "+fileDir  );
        // getFiles searches recursively and returns null when the directory has no entries. Each
        // record found is parsed, and may be uploaded, by AnrDataPrase.
        List<File> tempList = getInstance().getFiles(fileDir,"txt");
        if(tempList != null)
        {
            Logs.i(tag," CheackAnr file size =" + tempList.size()  );
            for (int i = 0; i < tempList.size(); i++)
            {
                File file = tempList.get(i);
                getInstance().AnrDataPrase(file);
            }
        }
    }

    public void CheackCrash_xcrash(Context context) {
        getInstance().mContext = context;
        Logs.i(tag," CheackCrash mInitFlag = "+getInstance().mInitFlag  );
        if(getInstance().mInitFlag == 0)
        {
            getInstance().mSUrl = LTBaseCrashInfo.getInstance(context).get_cfg_value("initStatisticsUrl");
            Logs.i(tag,"CheackCrash mSUrl == " + getInstance().mSUrl);
            getInstance().mAUrl = LTBaseCrashInfo.getInstance(context).get_cfg_value("initUserUrl");
            Logs.i(tag,"CheackCrash mAUrl == " + getInstance().mAUrl);
            getInstance().mServiceId = LTBaseCrashInfo.getInstance(context).get_cfg_value("serviceId");
            getInstance().mChannelId = LTBaseCrashInfo.getInstance(context).get_cfg_value("channelId");
            getInstance().mLocaleId = LTBaseCrashInfo.getInstance(context).get_cfg_value("localeId");
            getInstance().mDeviceGroupId = LTBaseCrashInfo.getInstance(context).get_cfg_value("deviceGroupId");
            createHostUrl(getInstance().mSUrl);
            getInstance().mInitFlag = 1;
        }
        File fileDir = new File(File_Path);
        Logs.i(tag," CheackCrash File_Path = "+ File_Path  );
        // Takes only files whose names end in native.ltcrash and start with tombstone. Each one is
        // uploaded on a thread of its own.
        List<File> tempList = getInstance().getFiles(fileDir,"native.ltcrash");
        Logs.i(tag," CheackCrash tempList = "+ tempList  );
        if(tempList != null)
        {
            Logs.i(tag," CheackCrash file size =" + tempList.size()  );
            for (int i = 0; i < tempList.size(); i++)
            {
                File file = tempList.get(i);
                Logs.i(tag," CheackCrash startsWith tombstone =" + file.getName()  );
                if(file.getName().startsWith("tombstone"))
                    getInstance().CrashDataPrase_xcrase(file);
            }
        }
        // Keeps the calling thread, which is the native crash callback when called from there,
        // alive for 3 s while the upload threads run.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public String getAnrPath()
    {
        return Anr_Path;
    }

    public void CheackNativelog(Context context){
        getInstance().mContext = context;
        File fileDir = new File(nativeFile_Path);
        Logs.i(tag," CheackNativelog fileDir = "+fileDir  );
        // Native records are the .txt JSON files written by saveLocalNativefile. Each one points
        // to its logcat dump.
        List<File> tempList = getInstance().getFiles(fileDir,"txt");
        if(tempList != null) {
            Logs.i(tag," CheackAnr file size =" + tempList.size()  );
            for (int i = 0; i < tempList.size(); i++)
            {
                File file = tempList.get(i);
                getInstance().nativeDataPrase(file);
            }
        }
    }

    private boolean handleException(Throwable ex){
        // Returns false when there is no exception, when one was already reported, or when no
        // context is set yet. Every path returns false, so the caller always passes the exception
        // on.
        if( ex == null || isSended )
            return false;
         if( mContext == null )
            return false;
         sendCatchInfo(ex);
        isSended = true;
        try {
            // Gives the upload thread that sendNavtiveCrashLogs started time to run before the
            // default handler, usually ending the process, is called.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void sendCatchInfo(Throwable ex)
    {
        StringBuffer sb = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // The detail holds the exception's own trace, then, in turn, a separate full trace for
        // each cause in the chain.
        ex.printStackTrace(pw);

        Throwable t = ex.getCause();
        while (t != null) {
            t.printStackTrace(pw);
            t = t.getCause();
        }
        pw.close();
        String result = writer.toString();
        sb.append(result);
        Logs.i(tag,"-------------------------------------------------");
        Logs.i(tag,sb.toString());
        Logs.i(tag,"-------------------------------------------------");
        String logDetail = sb.toString();
        String logMessage = ex.toString();
        // Only "FATAL EXCEPTION" errors get a shorter message taken from the trace. All others
        // keep the message from ex.toString().
        logMessage = getJavaCrashMessage(logMessage,logDetail);
        sendNavtiveCrashLogs(logMessage,logDetail);
    }

    private String getJavaCrashMessage(String message,String detail){

        // Messages that are empty, or that do not start with the fatal-exception prefix, are
        // returned unchanged.
        if(LTSDKUtils.isEmpty(message)) return message;
        if( ! message.startsWith("java.lang.Error: FATAL EXCEPTION")) return message;
        BufferedReader mLineReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(detail.getBytes(Charset.forName("utf8"))), Charset.forName("utf8")));
        String line;
        String crashInfo = "";
        try {
            // Scans the detail line by line. The first "Caused by:" line not ending in "*** ***"
            // wins, or the first "signal" line that fully matches patSignalCode. For "Caused by:
            // java.lang.NullPointerException: x" the result is " java.lang.NullPointerException:
            // x", keeping the leading space.
            while ((line = mLineReader.readLine()) != null) {

                if(line != null && line.startsWith("Caused by:"))
                {
                    crashInfo = line.replaceFirst("Caused by:","");
                    // Keep looking when the cause line is only a separator
                    if(crashInfo.endsWith("*** ***"))
                    {
                    }
                    else
                    {
                        break;
                    }
                }
                if(line != null && line.startsWith("signal "))
                {
                    Matcher matcher = patSignalCode.matcher(line);
                    if(!matcher.find())
                        continue;
                    // groupCount reports the pattern's group count, which is 3, so a line is taken
                    // as soon as find succeeds.
                    int group_count = matcher.groupCount();
                    if(group_count != 3)
                        continue;
                    crashInfo = line;
                    break;
                }
            }
            // When neither kind of line is found, the original message is returned.
            if (LTSDKUtils.isEmpty(crashInfo) || crashInfo.endsWith("*** ***"))
                return message;
            return crashInfo;
            } catch (IOException e) {
                 // Reading from an in-memory stream gives no real IOException. This branch only
                 // keeps the compiler satisfied and returns the original message.
                 return message;
            }
    }


    private void sendNoResponseLogs(String anrMessage,String anrDetail,String anrDateTime,final String anrFilePath)
    {
        // The record file stays on disk and the call does nothing until a context has been stored.
        if(getInstance().mContext == null) return;
        final String logs =  getInstance().CreateCrashLogs(anrMessage,anrDetail,anrDateTime,NO_RESPONSE_TIME_TYPE);
        Logs.i(tag,"sendNoResponseLogs anrMessage =" + anrMessage + ", anrDetail =" + anrDetail );
        Logs.i(tag,"sendNoResponseLogs anrFilePath =" + anrFilePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uploads the .log file beside the record's base path. After a 200 reply
                // sendUploadfileReuest deletes base.txt and base.log, so the ANR record is removed
                // together with its log.
                getInstance().sendUploadfileReuest(getInstance().createRequestData(logs),anrFilePath + ".log",LTPost_ANR_TYPE);
            }
        }).start();
    }


    /**
     * Builds one log entry as a JSON string and returns "" if anything throws. The time fields,
     * the "code" and the id/key pair all depend on crashType.
     */
    private String CreateCrashLogs(String logmessage,String logdetail,String logCrashTime,int crashType)
    {
        String result = "";
        Logs.i(tag,"CreateCrashLogs logMessage =" + logmessage  + " type:" + crashType );
        JSONObject jsonExtend = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // A non-empty crash time becomes "time" for crash types. For ANR it is kept as
            // noResponseDateTime and "time" is the current time. An empty crash time always gives
            // the current time.
            if( ! LTSDKUtils.isEmpty(logCrashTime))
            {
                if(crashType == NO_RESPONSE_TIME_TYPE)
                {
                    jsonExtend.put("time", LTSDKUtils.getTimeDate());
                    jsonExtend.put("timestamp", LTSDKUtils.getTimeInMillis());
                    jsonExtend.put("noResponseDateTime",logCrashTime);
                }
                else
                {
                    jsonExtend.put("time", logCrashTime);
                    jsonExtend.put("timestamp", LTSDKUtils.getTimeInMillis());
                }
            }
            else
            {
                jsonExtend.put("time", LTSDKUtils.getTimeDate());
                jsonExtend.put("timestamp", LTSDKUtils.getTimeInMillis());
            }
            // The role fields are read whenever user info exists. Without user info, empty strings
            // are used and useridV1 and useridV2 are left out.
            if (LTBaseDataCollector.getInstance().getUserInfo() != null)
            {
                jsonExtend.put("uid", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
                jsonExtend.put("useridV1", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1()));
                jsonExtend.put("useridV2", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2()));
                jsonExtend.put("logicDeployNodeCode", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getGameServerId()));
                jsonExtend.put("roleId", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId()));
                jsonExtend.put("roleName", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName()));
            } else
            {
                jsonExtend.put("uid", "");
                jsonExtend.put("logicDeployNodeCode", "");
                jsonExtend.put("roleId", "");
                jsonExtend.put("roleName", "");
            }
            jsonExtend.put("loguuid", LTStatisticsData.getUUID());
            jsonExtend.put("triggerService", mServiceId);
            jsonExtend.put("triggerChannel", mChannelId);
            jsonExtend.put("triggerLocale", mLocaleId);

            if(crashType == NATIVE_CRASH_TYPE || crashType == NATIVE_XCRASH_TYPE )
            {
                jsonExtend.put("code", "ltbase_AndroidNative");
            }
            else if (crashType == JAVA_CRASH_TYPE)
            {
                // Traces that mention the SDK's own package are tagged as SDK errors, and all
                // other traces as game errors. Types not checked here get no "code" field.
                if(logdetail != null && logdetail.contains("ltbase.android."))
                { jsonExtend.put("code", "ltbase_AndroidSDK"); }
                else
                { jsonExtend.put("code", "ltbase_AndroidGame"); }
            }
            else if(crashType == NO_RESPONSE_TIME_TYPE)
            {
                jsonExtend.put("code", "ltbase_AndroidANR");
            }
            jsonExtend.put("message", logmessage);
            jsonExtend.put("detail", logdetail);
            // Only the id and key pair differs between branches. packageName and cpuabi are added
            // in each of the three.
            if(crashType == NATIVE_XCRASH_TYPE)
            {
                jsonExtend.put("packageName", mContext.getPackageName());
                jsonExtend.put("cpuabi", mCpuABI);
                json.put("id", "11002");
                json.put("key", "sdk-crash-android");
            }
            else if(crashType == NO_RESPONSE_TIME_TYPE)
            {
                jsonExtend.put("packageName", mContext.getPackageName());
                jsonExtend.put("cpuabi", mCpuABI);
                json.put("id", "11004");
                json.put("key", "sdk-no-response");
            }
            else
            {
                jsonExtend.put("packageName", mContext.getPackageName());
                jsonExtend.put("cpuabi", mCpuABI);
                json.put("id", "110");
                json.put("key", "sdk-crash");
            }
            json.put("val", jsonExtend);
            result = json.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    private String isStringNull(String data)
    {
        return data == null ? "" : data;
    }

    /**
     * msg is parsed back into a JSONObject and sent as the only element of the logs array. An
     * empty msg makes the constructor throw, and this then returns "" as well.
     */
    private String createRequestData(String msg) {
        String data = "";
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject fileName = new JSONObject(msg);
            array.put(fileName);
            JSONObject account = new JSONObject();
            JSONObject role = new JSONObject();
            json.put("device", getDeviceObject());
            // User info decides whether the account and role sections hold real values or empty
            // strings. The no-user branch leaves out the phone, email and versioned user IDs.
            if (LTBaseDataCollector.getInstance().getUserInfo() != null) {
                account.put("accountName", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserName()));
                account.put("userPhone", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserPhone()));
                account.put("userEmail", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserEmail()));
                account.put("uid", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
                account.put("useridV1", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1()));
                account.put("useridV2", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2()));
                role.put("logicDeployNodeCode", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getGameServerId()));
                role.put("roleId", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId()));
                role.put("roleName", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName()));
            } else
            {
                account.put("accountName", "");
                account.put("uid", "");
                role.put("logicDeployNodeCode", "");
                role.put("roleId", "");
                role.put("roleName", "");
            }
            JSONObject ucenter = new JSONObject();
            ucenter.put("url", mAUrl);
            account.put("ucenter", ucenter);
            json.put("account", account);
            json.put("role", role);
            json.put("specAttr", "");
            json.put("logs", array);
            json.put("pagesize", 20);
            json.put("period", "300");
            json.put("time", LTSDKUtils.getTimeDate());
            json.put("timestamp", LTSDKUtils.getTimeInMillis());
            json.put("type", "0");
            json.put("version", "1.0");
            // With collector phone info present, signKey and apkMd5 come from the collector.
            // Otherwise signKey comes from LTBaseCrashInfo and apkMd5 is empty.
            if( LTBaseDataCollector.getInstance().getMapPhoneInfo() != null)
            {
                json.put("signKey", LTSDKUtils.base64encode(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_apksignkey")));
                json.put("apkMd5",LTSDKUtils.base64encode(LTBaseDataCollector.getInstance().getApkFileMd5() ) );
            }
            else
            {
                json.put("signKey", LTSDKUtils.base64encode(LTBaseCrashInfo.getInstance(mContext).getSign()));
                json.put("apkMd5", "");
            }
            data = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e(tag, "createRequestData Exception e = " + e);
        }
        return data;
    }

    private JSONObject getDeviceObject() {
        JSONObject device = new JSONObject();
        try {
            String openUUID = "";
            JSONObject sdkInfo = new JSONObject();
            String userRandomDeviceId = "";
            // A failure to read the device ID is logged, and the field is then built from an empty
            // string.
            try {
                userRandomDeviceId = LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            device.put("deviceUniqueId", LTSDKUtils.getHeaderValue(userRandomDeviceId));
            device.put("idfa", "");
            // The IMEI comes from the collector's phone-info map when it exists, and from
            // LTPhoneState otherwise. mac is always "0".
            if( LTBaseDataCollector.getInstance().getMapPhoneInfo() != null)
            {
                device.put("imei", isStringNull(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei")));
                device.put("mac", "0");
            }
            else
            {
                device.put("imei", LTPhoneState.getInstance().getIM(mContext));
                device.put("mac", "0");
            }
            JSONObject launchServer = new JSONObject();
            launchServer.put("url", mSUrl);
            device.put("lauchServer", launchServer);
            device.put("openuuid", openUUID);
            sdkInfo.put("platform", mDeviceGroupId);
            sdkInfo.put("locale", mLocaleId);
            device.put("sdkInfo", sdkInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e(tag, "getDeviceObject Exception e = " + e);
        }
        return device;
    }

    /**
     * Always returns "". The result of the upload shows only through which local files remain on
     * disk.
     */
    private String sendUploadfileReuest(final String mreq, final String filename,final  int type)
    {
        Logs.i(tag, "sendUploadfileReuest mreq =" + mreq);
        String postname = "";
        String tmpfileName = "";
        String dmpfileName = "" ;
        String zipName = "" ;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        try {
            String url;
            // All three branches add a path to mHost, so mHost must already be set by
            // createHostUrl before any upload.
            if (type == LTPost_ANR_TYPE) {
                url = mHost + upAnrFile_Path;
            }else if (type == LTPost_Native_CRASH_TYPE){
                url = mHost + upNativeFile_Path;
            } else {
                url = mHost + upFile_Path;
            }
            Logs.i(tag, " sendUploadfileReuest upUrl  == " + url);
            URL urlConnection = new URL(url);
            conn = (HttpURLConnection) urlConnection.openConnection();
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // Fixed multipart boundary shared by every part of the body and by the Content-Type
            // header.
            String boundary = "itcast";
            String preFix = "--";
            String newLine = "\r\n";
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + boundary);
            HashMap<String, String> maps;
            // Extra request headers come from the data collector once both phone and role info are
            // known. Otherwise they come from LTBaseCrashInfo.
            if (LTBaseDataCollector.getInstance().getMapPhoneInfo() != null && LTBaseDataCollector.getInstance().getRoleInfo() != null) {
                maps = LTBaseDataCollector.getInstance().getNetHeader();
            } else {
                maps = LTBaseCrashInfo.getInstance(mContext).getHeader();
            }
            if (maps != null && maps.size() > 0) {
                for (String key : maps.keySet()) {
                    String value = maps.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            // The first form part, jsonStr, carries the request JSON built by createRequestData.
            dos = new DataOutputStream(conn.getOutputStream());
            StringBuffer sb = new StringBuffer();
            sb.append(preFix + boundary);
            String endBoundary = newLine + preFix + boundary + preFix + newLine;
            sb.append(newLine);
            sb.append("Content-Disposition: form-data; name=\"" + "jsonStr" + "\"" + newLine);
            sb.append(newLine);
            sb.append(mreq);
            sb.append(newLine);
            sb.append(preFix);
            sb.append(boundary);
            String sample = sb.toString();
            Logs.i(tag, "sendUploadfileReuest contentBody =" + sample);
            dos.write(sample.getBytes());
            File sourceFile = new File(filename);
            // Removes the four-character extension. /dir/native-12345.log gives base
            // /dir/native-12345 and zip /dir/native-12345.zip.
            String fileBaseName = filename.substring(0, filename.length() - 4);
            zipName = fileBaseName + ".zip";
            Logs.i(tag, "sendUploadfileReuest zipFilePath =" + zipName);
            File zipFile = new File(zipName);
            // A native-library crash zips the tombstone together with its base.log logcat dump.
            // Every other type compresses just the given file.
            if ( LTPost_XCRASH_TYPE == type) {
                dmpfileName = fileBaseName + ".log";
                File srcFile  = new File(dmpfileName);
                LTBaseZipUtil.ZipFiles(zipFile, "", sourceFile, srcFile);
            } else {
                LTBaseZipUtil.compress(sourceFile, zipFile);
            }
            // If no zip was produced, the request is left unsent and the source files stay for a
            // later sweep.
            if (zipFile.exists() && zipFile.isFile()) {
                StringBuffer zipconentType = new StringBuffer();
                zipconentType.append(newLine).append(preFix).append(boundary).append(newLine);
                zipconentType.append("Content-Disposition: form-data; name=\"" + "uploadFile" + "\"; filename=\"" + zipName + "\"" + "\r\n");
                zipconentType.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n");
                zipconentType.append("\r\n");
                String zipconentTypeContentTpye = zipconentType.toString();
                Logs.i(tag, " sendUploadfileReuest contentBody  == " + zipconentTypeContentTpye);
                dos.write(zipconentTypeContentTpye.getBytes());
                fis = new FileInputStream(zipFile);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    Logs.i(tag, " lenlenlenlen  == " + len);
                    dos.write(buffer, 0, len);
                }
                // The temporary zip is deleted as soon as it has been streamed, before the
                // response is read, so it never outlives the call.
                fis.close();
                File delfile = new File(zipName);
                if (delfile.exists()) {
                    delfile.delete();
                }
                dos.write(endBoundary.getBytes());
                dos.flush();
                dos.close();
                int code;
                code = conn.getResponseCode();
                Logs.i(tag, "sendUploadfileReuest postZipFile code  == " + code);
                // Only a 200 reply deletes the sources. Any other status leaves them for the
                // resend sweep on a later start.
                if (code == 200) {
                    if (LTPost_Native_CRASH_TYPE == type) {
                        tmpfileName = fileBaseName + ".txt";
                        dmpfileName = fileBaseName + ".log";
                    } else if ( LTPost_ANR_TYPE == type) {
                        tmpfileName = fileBaseName + ".txt";
                        dmpfileName = fileBaseName + ".log";
                    } else {
                        // For tombstones, .tmp and .dmp siblings are removed along with the
                        // base.log logcat dump. The tombstone file itself is removed below.
                        tmpfileName = fileBaseName + ".tmp";
                        dmpfileName = fileBaseName + ".dmp";
                        postname = filename.substring(0, filename.length() - 4) + ".log";
                        File postFile = new File(postname);
                        if (postFile.exists()) {
                            postFile.delete();
                        }
                    }
                    File deleteFile = new File(tmpfileName);
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }
                    File deleteDumpfile = new File(dmpfileName);
                    if (deleteDumpfile.exists()) {
                        deleteDumpfile.delete();
                    }
                    File sendfile = new File(filename);
                    if (sendfile.exists()) {
                        sendfile.delete();
                    }
                    Logs.i(tag, "sendUploadfileReuest deleteFile tmpFilePath  == " + tmpfileName + " dmpFilePath:" + dmpfileName + " FileName:" + filename);
                }
                conn.disconnect();
            } else {
                Logs.i(tag, "sendUploadfileReuest create zipfile error");
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }
        } catch (Exception e) {
            Logs.i(tag, "sendUploadfileReuest e =" + e);
            e.printStackTrace();
            File zipErrfile = new File(zipName);
            if (zipErrfile.exists()) {
                zipErrfile.delete();
            }
        } finally {
            // Closes what is still open. Closing twice after the normal path causes no trouble,
            // and errors from closing are ignored.
            try { if (fis != null) fis.close(); } catch (IOException e) { }
            try { if (dos != null) dos.close(); } catch (IOException e) { }
            if (conn != null) conn.disconnect();
        }
        return "";
    }

    private void reSendLogs_xcrase() {
        // Runs on its own thread, so init_xcrash returns immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 60 s before resending files left over from earlier runs, then sweeps
                    // crashes, ANRs and native records in that order, using the registered
                    // activity, or else the stored context, as context.
                    Thread.sleep(60*1000);
                    Context context = LTBaseDataCollector.getInstance().getmActivity();
                    if (context == null) context = getInstance().mContext;
                    getInstance().CheackCrash_xcrash(context);
                    getInstance().CheackAnr(context);
                    getInstance().CheackNativelog(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void CrashDataPrase_xcrase(File file)
    {
        if(file == null) return;
        try {
            String fileName = file.getAbsolutePath();
            Logs.i(tag," CrashDataPrase data =" + file.getAbsolutePath());
            // Passes a null ANR log to the tombstone parser and an empty crash time, so the report
            // carries the time it is sent.
            sendNavtiveFileCrashLogs(getXcrashNativeInfo(fileName,null),fileName,"");
        } catch (Exception e)
        {
            e.printStackTrace();
            Logs.e(tag,"CrashDataPrase e =" + e.getMessage());
        }
    }

    private void AnrDataPrase(File file)
    {
        if(file == null) return;
        // Empty or unreadable files give null and are left untouched. The record is read as JSON
        // with the keys anrdetail, noResponseDateTime, anrfile and anrmessage.
        byte[] mData = getFileData(file);
        if(mData != null)
        {
            try {
                Logs.i(tag," AnrDataPrase data =" + new String(mData));
                JSONObject mJsObj = new JSONObject(new String(mData));
                // Records with no detail or no time can never be sent, so they are deleted instead
                // of being retried on every sweep.
                if(!mJsObj.has("anrdetail"))
                {
                    if( file.exists())
                        file.delete();
                    return;
                }
                String mlogDetail = mJsObj.getString("anrdetail");
                if(!mJsObj.has("noResponseDateTime"))
                {
                    if( file.exists())
                        file.delete();
                    return;
                }
                String anrDateTime = mJsObj.getString("noResponseDateTime");
                String anrFile = mJsObj.getString("anrfile");
                // The referenced log must resolve inside the ANR directory. Records pointing
                // anywhere else are deleted without being uploaded.
                if(!isInsideDirectory(anrFile + ".log", Anr_Path))
                {
                    Logs.e(tag,"AnrDataPrase anrfile outside log directory: " + anrFile);
                    if( file.exists())
                        file.delete();
                    return;
                }
                sendNoResponseLogs(mJsObj.getString("anrmessage"),mlogDetail,anrDateTime,anrFile);
            }catch (Exception e)
            {
                e.printStackTrace();
                Logs.e(tag,"AnrDataPrase e =" + e);
                // Any parse failure, including a missing anrfile or anrmessage key, deletes the
                // record.
                if( file.exists())
                    file.delete();
            }
        }
    }

    private void nativeDataPrase(File file)
    {
        // Unlike the ANR parser, failures here are only logged and the record stays on disk.
        byte[] mData = getFileData(file);
        if(mData != null)
        {
            try {
                Logs.i(tag," nativeDataPrase data =" + new String(mData));
                JSONObject mJsObj = new JSONObject(new String(mData));
                String mlogMessage = mJsObj.getString("nativemessage");
                String mlogDetail = mJsObj.getString("nativedetail");
                final String mfilename = mJsObj.getString("nativelogcatname");
                // The logcat path named in the record must resolve inside the native log directory
                // before it is read and uploaded.
                if(!isInsideDirectory(mfilename, nativeFile_Path))
                {
                    Logs.e(tag,"nativeDataPrase logcat file outside log directory: " + mfilename);
                    return;
                }
                final String logs =  getInstance().CreateCrashLogs(mlogMessage,mlogDetail,"",NATIVE_CRASH_TYPE);
                Logs.i(tag,"nativeDataPrase logMessage =" + mlogMessage + ", logDetail =" + mlogDetail );
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The record's logcat path is the upload file. A 200 reply deletes that
                        // .log and the .txt record with the same base name.
                        getInstance().sendUploadfileReuest(getInstance().createRequestData(logs),mfilename,LTPost_Native_CRASH_TYPE);
                    }
                }).start();
            }catch (Exception e)
            {
                e.printStackTrace();
                Logs.e(tag,"AnrDataPrase e =" + e);
            }
        }
    }

    private static boolean isInsideDirectory(String path, String directory)
    {
        if (path == null || directory == null) return false;
        try {
            // Canonical paths resolve ".." parts and symbolic links. A separator is added to the
            // base so that, for base /a/logs, the path /a/logs2/x is rejected while /a/logs/x is
            // accepted. The directory itself does not count as inside.
            String base = new File(directory).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private byte[] getFileData(File file)
    {
        byte[] data = null;
        FileInputStream fis;
        try {
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // Reads one byte at a time into memory. An empty file returns null, and any exception
            // is logged and also returns null.
            fis = new FileInputStream(file);
            int inByte ;
            while((inByte =fis.read()) != -1) {
                outstr.write(inByte);
             }
            if(outstr.size() > 0)
                data = outstr.toByteArray();
            Logs.i(tag,"getFileData size = " + outstr.size());
            outstr.close();
            fis.close();
        } catch (Exception e) {
            Logs.i(tag, "GetDataFromSD is err,e == " + e);
        }
        return data;
    }


    /**
     * Walks subdirectories recursively and keeps files whose names end with kz, a plain suffix
     * with no dot. "txt" therefore matches both a.txt and atxt.
     */
    private List<File> getFiles(File fileDir, String kz){
        Logs.i(tag," getFiles fileDir = "+fileDir.toString() + "  fileType = " + kz );
        List<File> tempList = new ArrayList<>();
        File[] subFiles = fileDir.listFiles();
        if (subFiles != null && subFiles.length > 0){
            for (File subFile : subFiles) {
                if (subFile.isFile()){
                    if(subFile.getName().endsWith(kz))
                      tempList.add(subFile);
                }else {
                    List<File> tempList2 = getFiles(subFile,kz);
                    if (tempList2 != null && tempList2.size() > 0){
                        tempList.addAll(tempList2);
                    }
                }
            }
        }else {
            // listFiles gives null for a missing path or a non-directory, and an empty array for
            // an empty directory. Both return null to the top-level caller, while an empty
            // subdirectory just adds nothing.
            return null;
        }
        return tempList;
    }

    private static void getLogcatInfo(String fileName)
    {
        try {
            List<String> commandLine = new ArrayList<String>();
            // The old file is removed first so the dump does not add to an earlier one. logcat -d
            // writes the current buffer with timestamps to the file and then exits.
            commandLine.add("rm -r " + fileName);
            commandLine.add("logcat -d -v time -f " + fileName);
            LTBaseShellUtils.execCommand(commandLine, false);
        } catch (Exception e)
        {
            Logs.i(tag,"getLogcatInfo e=" + e);
        }
    }

    /**
     * Writes the JSON record that nativeDataPrase reads back: the message, the detail and the path
     * of the logcat dump. An existing file is overwritten, and nothing is written when shared
     * storage is not mounted.
     */
    private static void saveLocalNativefile(String logMessage,String logDetail,String fileName,String logfileName) {
        try {
            JSONObject json = new JSONObject();
            json.put("nativemessage", logMessage);
            json.put("nativedetail",logDetail);
            json.put("nativelogcatname",logfileName);
            String jsonstr = json.toString();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file =  new File(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(jsonstr.getBytes());
                fos.close();
                Logs.i(tag, "Native log local FilePath = " + fileName + ", file len=" + file.length());
            }
        } catch (Exception e) {
            Logs.e(tag, "saveLocalNativefile e= "+e);
        }
    }

    private void createHostUrl(String sUrl)
    {
        Logs.i("LTBaseSDKLog", "createHostUrl crashUrl = " + sUrl );
        if(sUrl != null)
        {
            if(sUrl.toLowerCase().startsWith("http://"))
            {
                String httpsUrl = sUrl.substring("http://".length());
                int findex= httpsUrl.indexOf("/");
                // With no slash, where indexOf gives -1, or a slash at index 0, the whole
                // remainder is kept as the host part.
                String upUrl = httpsUrl.substring(0,findex>0?findex:httpsUrl.length());
                mHost = "http://" + upUrl;
            }
            else if(sUrl.toLowerCase().startsWith("https://"))
            {
                String httpsUrl = sUrl.substring("https://".length());
                int findex= httpsUrl.indexOf("/");
                String upUrl = httpsUrl.substring(0,findex>0?findex:httpsUrl.length());
                mHost = "https://" + upUrl;
            }
        }
    }
}
