/*
 * Keeps at most one statistics send running on the main thread, using the isSending and isPending
 * flags. log() filters ids, stores rows and posts a send. send() builds every page up front
 * together with the row ids behind each page, and sendPage() chains the pages one after another.
 * done() then releases the flag and runs one queued rerun if another send was asked for meanwhile.
 * initStatisticsLog should run first so the valid-log info and URL are set.
 */
package com.zenmelin.sdk.base.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Front door of the SDK's statistics. An event whose id the server accepts is stored, then every
 * stored log is sent page by page (LTStatisticsData builds the packets, LTStatisticsHttp posts
 * them); a page the server took is deleted, and its reply updates the log config. Events with a
 * periodicity wait for the statistics heartbeat. Ids 1 (heartbeat) and 114 (debug) go out first in
 * their packet without being stored, unless sending fails.
 */
public class LTStatisticsEntry {

    private static final String TAG = "LTStatisticsLog";
    private static LTStatisticsEntry instance;
    /**
     * Every send() runs on the main thread through this handler via post(), never straight from
     * the caller.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    /**
     * isSending is true from the first page's request until done(). isPending records that a send
     * was asked for while one was running.
     */
    private boolean isSending;
    private boolean isPending;

    public static synchronized LTStatisticsEntry getInstance() {
        if (instance == null) {
            instance = new LTStatisticsEntry();
        }
        return instance;
    }

    /**
     * Falls back to the collector's activity before init. The result may still be null, and send()
     * then skips sending.
     */
    public Context getActivity() {
        return mActivity != null ? mActivity : LTBaseDataCollector.getInstance().getmActivity();
    }

    public void initStatisticsLog(Activity activity) {
        mActivity = activity;
        new LTStatisticsData().initValidLogsInfo();
        applyStatisticsUrl();
    }

    /** The local config's URL, which the init reply replaces with its statisUrl. */
    private void applyStatisticsUrl() {
        if (LTBaseDataCollector.getInstance().getLocalInitData() != null) {
            LTStatisticsData.setStatisticsUrl(LTBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl());
        }
    }

    /**
     * The two send methods behave alike. saveGameInfoLog only stores the row, so it leaves with
     * the next send.
     */
    public void sendSdkEventLog(String logId, String logKey, HashMap<String, Object> logValue) {
        log(logId, logKey, logValue, true);
    }

    public void sendGameInfoLog(String logId, String logKey, HashMap<String, Object> logValue) {
        log(logId, logKey, logValue, true);
    }

    public void saveGameInfoLog(String logId, String logKey, HashMap<String, Object> logValue) {
        log(logId, logKey, logValue, false);
    }

    /**
     * These fixed ids still pass through the legality check in log() and are dropped if the server
     * has not accepted them.
     */
    public void sendAccountRegister() {
        log("2", "account-register", null, true);
    }

    public void sendAccountLogin() {
        log("3", "account-login", null, true);
    }

    public void sendAccountLogout() {
        log("4", "account-logout", null, true);
    }

    public void sendAccountLogonFail(String code, String msg, String detail) {
        HashMap<String, Object> v = new HashMap<>();
        v.put("code", code);
        v.put("message", msg);
        v.put("detail", detail);
        log("5", "account-login-fail", v, true);
    }

    public void setSpecialAttributes(HashMap<String, String> attributes) {
        // A null map becomes "", the same value stored for rows without attributes.
        LTStatisticsData.setSpecialAttr(attributes == null ? "" : new JSONObject(attributes).toString());
    }

    public void cleanSpecialAttributes() {
        LTStatisticsData.cleanSpecialAttr();
    }

    public void destroyStatistics() {
        // Only the heartbeat stops; sends already posted or in flight still finish.
        LTStatisticsHeartBeat.stop();
    }

    /** Sends the stored logs, the last stored first (backup resend after init). */
    void sendStoredLogs() {
        // Id 0 is not a log id. It makes send() send stored rows only and puts the last stored row
        // first.
        post(0, null, null);
    }

    /** One heartbeat entry plus the stored logs (LTStatisticsHeartBeat). */
    void sendHeartBeat() {
        HashMap<String, Object> v = new HashMap<>();
        v.put("period", LTStatisticsData.getLogPeriod());
        post(1, "sdk-heartbeat", value(v));
    }

    /**
     * Time fields the caller supplied are kept; missing ones get the current time. An error while
     * adding them keeps whatever was added.
     */
    private static String value(HashMap<String, Object> logValue) {
        JSONObject v = logValue == null ? new JSONObject() : new JSONObject(logValue);
        try {
            if (!v.has("time")) v.put("time", LTSDKUtils.getTimeDate());
            if (!v.has("timestamp")) v.put("timestamp", LTSDKUtils.getTimeInMillis());
        } catch (Exception ignored) {
        }
        return v.toString();
    }

    private void log(String logId, String logKey, HashMap<String, Object> logValue, boolean send) {
        LTStatisticsData data = new LTStatisticsData();
        if (logId == null || !data.DetermineLegalLog(logId)) {
            Logs.i(TAG, "log id not accepted: " + logId);
            return;
        }
        String val = value(logValue);
        // Only when sending; with send false these ids are stored like any other.
        if (send && ("1".equals(logId) || "114".equals(logId))) {
            post(Integer.parseInt(logId), logKey, val);
            return;
        }
        LTStatisticsDBOption.insertStatisticsInfo(getActivity(), logId, logKey, val, LTStatisticsData.getSpecialAttr());
        // A nonzero answer marks a periodic id, whose row waits for the heartbeat's send.
        if (send && data.DetermineSpecialLogs(logId) == 0) {
            post(-1, null, null);
        }
    }

    private void post(final int logId, final String logKey, final String logVal) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                send(logId, logKey, logVal);
            }
        });
    }

    /** Main thread only: one send at a time; a send asked for meanwhile runs after it. */
    private void send(int logId, String logKey, String logVal) {
        // Any post, whatever its id, sends all stored rows that share the current special
        // attributes.
        final Context ct = getActivity();
        boolean single = logId == 1 || logId == 114;
        // When busy or without a context, a heartbeat or debug event is stored so it goes out
        // later; with a null context the insert returns -1 and the event is lost.
        if (isSending || ct == null) {
            if (single) {
                LTStatisticsDBOption.insertStatisticsInfo(ct, String.valueOf(logId), logKey, logVal, LTStatisticsData.getSpecialAttr());
            }
            // Requests made while busy collapse into one rerun. With no context and nothing
            // running, the request is simply dropped.
            isPending = isSending;
            return;
        }
        // The URL is refreshed before each send, since the collector's local config may have
        // changed.
        applyStatisticsUrl();
        LTStatisticsData data = new LTStatisticsData();
        String[] flags = data.getStatisticsLogsInfo(logId, logKey, logVal, LTStatisticsData.getSpecialAttr(), ct);
        List<String> packets = new ArrayList<>();
        List<String[]> pageFlags = new ArrayList<>();
        int pageSize = LTStatisticsData.getPageSize();
        // The loop ends when the builder reports no logs left. count is how far that number fell
        // while building this page, which is the page's size.
        for (int page = 0; data.getSendingLogNumber() > 0; page++) {
            int before = data.getSendingLogNumber();
            packets.add(data.createStatisticsRequestPacket(page, ct));
            int count = before - data.getSendingLogNumber();
            String[] f = new String[count];
            for (int k = 0; k < count; k++) {
                int i = page * pageSize + k;
                // Maps packet entry i to its row id. For id 0 with 3 flags and page size 2,
                // entries 0, 1, 2 take rows 2, 0, 1. For ids 1 and 114, entry 0 is the unstored
                // event, so row -1 gives it a null flag and later entries shift down by one. Other
                // ids map straight across.
                int row = logId == 0 ? (i == 0 ? flags.length - 1 : i - 1) : single ? i - 1 : i;
                f[k] = row >= 0 && flags != null ? flags[row] : null;
            }
            pageFlags.add(f);
        }
        // With no packets, isSending stays false and any pending rerun is not triggered.
        if (packets.isEmpty()) return;
        isSending = true;
        // Only ids 1 and 114 carry their event along, so a failure can still store it.
        sendPage(ct, packets, pageFlags, 0, single ? new String[]{String.valueOf(logId), logKey, logVal} : null);
    }

    /**
     * The next page starts only after the previous one succeeded. unstored is passed for page 0
     * only, the page that holds that event.
     */
    private void sendPage(final Context ct, final List<String> packets, final List<String[]> pageFlags, final int page, final String[] unstored) {
        new LTStatisticsHttp(ct, new LTStatisticsHttp.OnCompleteListener() {
            @Override
            public void onComplete_Success(String response, String[] flags) {
                LTStatisticsDBOption.deleteStatisticsInfo(ct, flags);
                new LTStatisticsData().saveServerLogInfo(response);
                // After the last page, done() releases the flag and runs a queued rerun.
                if (page + 1 < packets.size()) {
                    sendPage(ct, packets, pageFlags, page + 1, null);
                } else {
                    done();
                }
            }

            @Override
            public void onComplete_Fail(int code, String msg) {
                Logs.i(TAG, "statistics page " + page + " not sent, code = " + code);
                // Rows of unsent pages stay in the database. Only the unstored event needs saving
                // to be retried.
                if (unstored != null) {
                    LTStatisticsDBOption.insertStatisticsInfo(ct, unstored[0], unstored[1], unstored[2], LTStatisticsData.getSpecialAttr());
                }
                // No rerun follows a failure. Stored rows wait for the next event, heartbeat or
                // backup send.
                isPending = false;
                done();
            }
        }).sendLogs(packets.get(page), pageFlags.get(page));
    }

    /**
     * Clears isPending before posting, so exactly one rerun follows however many requests arrived.
     */
    private void done() {
        isSending = false;
        if (isPending) {
            isPending = false;
            post(-1, null, null);
        }
    }
}
