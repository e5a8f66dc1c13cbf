// Stand-in for the repackaged JS-bridge library (com.zenmelin.utils.jsbridge): a WebView that keeps named Java
// handlers and joins them to the page through a JavaScript interface ("ZenmelinBridge"), so the bridge keeps working
// whatever WebViewClient the owner sets.
// Page -> Java: ZenmelinBridge.send(name, data, callbackId); the reply comes back as window.ZenmelinBridgeReply(callbackId, data).
// Java -> page: callHandler(name, data, cb) evaluates window.ZenmelinBridgeCall(name, data, callbackId); the page answers
// with ZenmelinBridge.reply(callbackId, data). Where no JavaScript runs (host tests), the caller plays the page by calling
// send/reply on the object registered under ZenmelinBridge and reads the replies from the javascript: URLs loaded.
package com.zenmelin.utils.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String JS_NAME = "ZenmelinBridge";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long seq;

    public BridgeWebView(Context context) {
        super(context);
        setup();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, JS_NAME);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) handlers.put(name, handler);
    }

    /** Java -> page. The reply arrives through {@link #reply}. */
    public void callHandler(String name, String data, CallBackFunction callBack) {
        final String id = "java_" + (++seq);
        if (callBack != null) pending.put(id, callBack);
        final String js = "javascript:window.ZenmelinBridgeCall&&window.ZenmelinBridgeCall("
                + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ")";
        main.post(() -> loadUrl(js));
    }

    /** Page -> Java: runs the handler registered under name on the main thread; its reply goes to the page. */
    @JavascriptInterface
    public void send(final String name, final String data, final String callbackId) {
        main.post(() -> {
            BridgeHandler h = handlers.get(name);
            if (h == null) return;
            h.handler(data, reply -> {
                if (callbackId == null || callbackId.isEmpty()) return;
                String js = "javascript:window.ZenmelinBridgeReply&&window.ZenmelinBridgeReply("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply == null ? "" : reply) + ")";
                if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(js); else main.post(() -> loadUrl(js));
            });
        });
    }

    /** Page's answer to a callHandler call. */
    @JavascriptInterface
    public void reply(final String callbackId, final String data) {
        main.post(() -> {
            CallBackFunction f = pending.remove(callbackId);
            if (f != null) f.onCallBack(data);
        });
    }
}
