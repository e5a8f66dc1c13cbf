/*
 * A singleton whose doObFileServer starts a background thread that runs collect first and then the
 * crash handler's CheackAnr, so records written in this pass exist before that call. collect keeps
 * a timestamp watermark in shared preferences and skips exits at or below it. writeRecord does the
 * file work and is public, so it can also be called directly.
 */
package com.zenmelin.sdk.base.c.anr;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.zenmelin.sdk.base.c.LTBaseCrashHandler;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks up the ANRs the system recorded for this app since the last look (Android 11+ keeps the
 * trace of each) and writes each as a record the crash handler sends: "anr-<time>.log" holds the
 * trace and "anr-<time>.txt" the JSON {anrmessage, anrdetail, noResponseDateTime, anrfile}, where
 * anrfile is the common path without extension. Then the records are sent.
 */
public class LTBaseAnrHandler {

    /**
     * Preference key for the timestamp (ms) of the newest ANR exit already written; 0 when none
     * has been.
     */
    private static final String SP_LAST_ANR = "ltbase_sp_last_anr_time";
    private static LTBaseAnrHandler instance;

    public static synchronized LTBaseAnrHandler getInstance() {
        if (instance == null) {
            instance = new LTBaseAnrHandler();
        }
        return instance;
    }

    /**
     * A null context does nothing. Any Throwable is only logged, and if collect throws, CheackAnr
     * is skipped for that pass.
     */
    public void doObFileServer(final Context context) {
        if (context == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    collect(context);
                    LTBaseCrashHandler.getInstance().CheackAnr(context);
                } catch (Throwable e) {
                    Logs.i("LTBaseCrashHandler", "doObFileServer e = " + e);
                }
            }
        }, "LTBaseAnrHandler").start();
    }

    private void collect(Context context) throws Exception {
        // getHistoricalProcessExitReasons exists from API 30 on. Below that nothing is collected,
        // but CheackAnr still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return;
        long last = (Long) LTSDKSPUtil.get(context, SP_LAST_ANR, 0L);
        // A null package means this app's own package, and pid 0 with max 0 asks for all kept
        // records.
        List<ApplicationExitInfo> exits = am.getHistoricalProcessExitReasons(null, 0, 0);
        long newest = last;
        for (ApplicationExitInfo info : exits) {
            // Example: with last = 1000 and ANR exits at 900, 1500 and 2000, only 1500 and 2000
            // are written, and newest ends at 2000.
            if (info.getReason() != ApplicationExitInfo.REASON_ANR || info.getTimestamp() <= last) continue;
            newest = Math.max(newest, info.getTimestamp());
            // String.valueOf turns a null description into the text "null", so the "ANR" fallback
            // in writeRecord is reached only by direct callers. A null trace stream gives an empty
            // .log.
            writeRecord(context, info.getTimestamp(), String.valueOf(info.getDescription()), info.getTraceInputStream());
        }
        // The watermark is saved only after the loop has finished. If writeRecord throws, it stays
        // unchanged and the same exits are written again on the next pass, overwriting files with
        // the same names.
        if (newest != last) {
            LTSDKSPUtil.put(context, SP_LAST_ANR, newest);
        }
    }

    /** Writes one ANR record in the form LTBaseCrashHandler.AnrDataPrase reads. */
    public void writeRecord(Context context, long time, String message, InputStream trace) throws Exception {
        String dir = LTBaseCrashHandler.getInstance().getAnrPath();
        // With no ANR directory, nothing is written and no error is raised.
        if (dir == null) return;
        new File(dir).mkdirs();
        // The file names come only from the timestamp, so records with equal times share one pair
        // of files.
        String base = dir + File.separator + "anr-" + time;
        StringBuilder detail = new StringBuilder();
        try (OutputStream out = new FileOutputStream(base + ".log")) {
            if (trace != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = trace.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    // Text is appended only while the builder holds fewer than 16384 chars, so it
                    // can overshoot by up to one chunk. Example: two 8192-byte ASCII chunks reach
                    // exactly 16384, and later chunks go only to the file.
                    if (detail.length() < 16384) detail.append(new String(buf, 0, n, "UTF-8"));
                }
                trace.close();
            }
        }
        JSONObject record = new JSONObject();
        record.put("anrmessage", message == null ? "ANR" : message);
        record.put("anrdetail", detail.length() > 16384 ? detail.substring(0, 16384) : detail.toString());
        // 14 digits from year to second, in the device's default time zone.
        record.put("noResponseDateTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time)));
        record.put("anrfile", base);
        // The .log stream is closed before the .txt is opened, so an existing .txt means its .log
        // was finished.
        try (OutputStream out = new FileOutputStream(base + ".txt")) {
            out.write(record.toString().getBytes("UTF-8"));
        }
    }
}
