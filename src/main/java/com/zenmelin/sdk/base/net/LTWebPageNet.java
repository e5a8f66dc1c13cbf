/*
 * Sends a request that a web page asked for. startTask stores the method and the page's headers,
 * and the inherited startTask runs this class's call on a worker thread. The raw reply goes to the
 * page's callback on the main thread, without the DES layer of the base call. Headers from the
 * page override SDK headers of the same name.
 */
package com.zenmelin.sdk.base.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A request a web page asks the SDK to make (invokeSdkHttpRequest): the page's url, method, body and
 * headers, sent with the SDK's headers; the raw reply (null on failure) goes back on the main thread.
 */
public class LTWebPageNet extends LTNetBase {

    public interface WebPageNet_Net_callback {
        void Response(String responseData);
    }

    private final WebPageNet_Net_callback mCallback;
    private String mMethod;
    private JSONObject mHeaders;

    public LTWebPageNet(Context context, WebPageNet_Net_callback callback) {
        super(context);
        mCallback = callback;
    }

    /**
     * Method and headers are stored before the base startTask queues the work, so call on the
     * worker thread sees them.
     */
    public void startTask(String url, String method, String data, JSONObject headers) {
        mMethod = method;
        mHeaders = headers;
        startTask(url, data);
    }

    @Override
    protected String call(String data) {
        try {
            // The SDK headers go into a new HashMap, so adding the page's headers does not change
            // the collector's map.
            HashMap<String, String> headers = new HashMap<>(LTBaseDataCollector.getInstance().getNetHeader());
            if (mHeaders != null) {
                Iterator<String> keys = mHeaders.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    headers.put(k, mHeaders.optString(k));
                }
            }
            String url = Url;
            String body = data;
            // For GET, data becomes the query: url "a?x=1" with data "y=2" gives "a?x=1&y=2", and
            // the body is null; for other methods a null body becomes "".
            if ("GET".equalsIgnoreCase(mMethod)) {
                if (data != null && data.length() > 0) {
                    url = url + (url.contains("?") ? "&" : "?") + data;
                }
                body = null;
            } else if (body == null) {
                body = "";
            }
            // A trimmed body starting with "{" or "[" is sent as JSON, anything else as a form:
            // "a=1" gives true, "{\"a\":1}" false; GET, with no body, gives false.
            boolean form = body != null && !body.trim().startsWith("{") && !body.trim().startsWith("[");
            return new LTHttpGoHttp(mContext).Get_HttpString(url, body, false, form, headers, 0);
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", " LTWebPageNet call e = " + e);
            return null;
        }
    }

    @Override
    protected boolean Response(String data) {
        if (mCallback != null) {
            mCallback.Response(data);
        }
        // Always true; the base class ignores the value.
        return true;
    }
}
