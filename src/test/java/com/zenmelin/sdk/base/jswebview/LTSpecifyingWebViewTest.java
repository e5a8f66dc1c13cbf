/*
 * Opens LTSpecifyingWebView on a page URL and plays the page's side of its JavaScript bridge. Each
 * handler call is sent, the main looper is run, and the reply is read back from the last
 * javascript: URL loaded. The test checks a config lookup, storing privacy settings, clearing the
 * web cache while app files stay, and closing the dialog through the bridge. The data collector is
 * given an activity, phone info and local base data before the view is built.
 */
package com.zenmelin.sdk.base.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTSpecifyingWebViewTest {

    /** Plays the page: calls a handler through the bridge's JavaScript interface, returns the reply sent back to the page. */
    private static String pageCalls(BridgeWebView web, String handler, String data, String callbackId) throws Exception {
        // Running the main looper lets the handler post its reply before the last URL is read.
        web.send(handler, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        // The reply must call ZenmelinBridgeReply with the callback id as a JSON string.
        String head = "javascript:window.ZenmelinBridgeReply&&window.ZenmelinBridgeReply(" + JSONObject.quote(callbackId) + ",";
        assertTrue(js, js.startsWith(head));
        // Drops the prefix and the closing ")" and parses the rest as a one-element JSON array,
        // which unescapes the reply string; e.g. ...("cb1","abc") yields abc.
        return (String) new org.json.JSONArray("[" + js.substring(head.length(), js.length() - 1) + "]").get(0);
    }

    @Test
    public void pageCallsOfRegisteredHandlersGetTheirReplies() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
        dc.setActivity(act);
        dc.initMapPhoneInfo();
        dc.initBaseDataparseLocal();

        LTSpecifyingWebView view = new LTSpecifyingWebView(act, true);
        view.show_webview("http://127.0.0.1:18080/sdkpage/index.html#/ucenter/privacy");
        BridgeWebView web = view.mWebView;
        // The page URL, fragment included, is loaded exactly as given.
        assertEquals("http://127.0.0.1:18080/sdkpage/index.html#/ucenter/privacy", shadowOf(web).getLastLoadedUrl());

        String serviceId = LTSDKUtils.getCfgValue("serviceId");
        // A non-empty serviceId makes the equality below meaningful.
        assertFalse(serviceId.isEmpty());
        assertEquals(serviceId, pageCalls(web, "invokeSdkGetConfigMessage",
                "{\"fileName\":\"ltgame.cfg\",\"key\":\"serviceId\"}", "cb1"));

        // The handler answers "true" and stores the version and the agreed flag in shared
        // preferences.
        assertEquals("true", pageCalls(web, "invokeSdkPrivacySettingSet",
                "{\"privacyVersion\":\"3\",\"privacyStatus\":\"1\"}", "cb2"));
        assertEquals("3", LTSDKSPUtil.get(act, "sp_agreement_version_Key", ""));
        assertEquals(true, LTSDKSPUtil.get(act, "ltbase_sp_localInitagreement_agreen", false));

        // the page clears its web cache; the game's own files stay
        java.io.File gameFile = new java.io.File(act.getFilesDir(), "so_record.txt");
        assertTrue(gameFile.createNewFile());
        assertEquals("true", pageCalls(web, "invokeSdkClearAppcache", "", "cb4"));
        assertTrue(gameFile.exists());

        // the page closes its dialog through the bridge
        web.send("invokeSdkCloseWebiew", "", "cb3");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isShowing());
    }
}
