/*
 * Runs a subclass's call on a shared pool of daemon threads and delivers its result to Response on
 * the main looper. The result is null when call threw or the pool refused the task. The default
 * call encrypts the JSON with a fresh key, posts it with the SDK's net headers and decrypts the
 * reply with the same key. Subclasses may replace call, as LTWebPageNet does, while keeping the
 * threading. Url is stored by startTask before the task is queued, and call reads it on the
 * worker.
 */
package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Base of the SDK's user-centre requests: startTask runs call off the main thread and hands its
 * result (null on any failure) to Response on the main thread.
 */
public abstract class LTNetBase {

    /**
     * Daemon threads do not keep the process alive; the cached pool adds a thread per concurrent
     * request and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "LTNetBase");
        t.setDaemon(true);
        return t;
    });

    protected Context mContext;
    protected String Url;

    public LTNetBase(Context context) {
        mContext = context;
    }

    protected void startTask(String url, final String json) {
        Logs.i("LTBaseSDKLog", " LTNetBase startTask url = " + url);
        Url = url;
        // Bound to the main looper, so Response runs on the UI thread whatever thread called
        // startTask.
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String res = null;
                    try {
                        // Exceptions from an overriding call are caught here and become a null
                        // result.
                        res = call(json);
                    } catch (Exception e) {
                        Logs.e("LTBaseSDKLog", " LTNetBase call e = " + e);
                    }
                    final String result = res;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Response(result);
                        }
                    });
                }
            });
        } catch (RejectedExecutionException e) {
            // If the pool rejects the task, Response still gets null on the main thread, so the
            // caller is always answered.
            main.post(new Runnable() {
                @Override
                public void run() {
                    Response(null);
                }
            });
        }
    }

    /**
     * Posts the json as form {@code jsonStr=<DES(json,key)>&dk=<DES_def(key)>} with a fresh key and
     * the SDK's headers; the reply is decrypted with the same key.
     */
    protected String call(String data) {
        try {
            // A new key per request: dk carries it encrypted under the default key, and the reply
            // is decrypted with that same key.
            String key = LTSDKUtils.CreateSecretKey();
            String send = "jsonStr=" + LTSDKUtils.EncryptByDESFromStringKey(data, key)
                    + "&dk=" + LTSDKUtils.EncryptByDESFromdefKey(key);
            String ret = new LTHttpGoHttp(mContext).Get_HttpString(Url, send, false, true,
                    LTBaseDataCollector.getInstance().getNetHeader(), 0);
            // A null reply gives null; a reply that fails to decrypt throws into the catch, which
            // also returns null.
            return ret == null ? null : LTSDKUtils.DecryptByDESFromStringKey(ret, key);
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", " LTNetBase call fail e = " + e);
            return null;
        }
    }

    /**
     * startTask ignores the returned boolean.
     */
    protected abstract boolean Response(String data);
}
