package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.HostWifi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The game's side for the third-party login tests: stand-in server, the SDK with its channel, the login page. */
final class ThirdLoginSdk implements LTBaseSDKListener {
    final LocalServer server;
    final Activity activity;
    volatile LTGameUserData login;
    private int initCode;

    ThirdLoginSdk() throws Exception {
        server = new LocalServer().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostWifi.connect(activity);
        LTBaseDataCollector.getInstance().setApplication(activity.getApplication());
        LTBaseSDK.getInstance(activity).LTBaseSDKInit("1.0.0", this);
        await(() -> initCode != 0);
        assertEquals(1, initCode);
        // the channel reports init on its own; the login needs the network init's user-centre address too
        await(() -> !android.text.TextUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl()));
    }

    /** The game asks for the login view: the SDK's login page opens (no saved account). */
    BridgeWebView openLoginPage() {
        LTBaseSDK.getInstance(activity).LTBaseSDKShowLoginView();
        LTAccountLoginWebview page = LTAccountLoginWebview.getInstance(activity);
        await(() -> page.isShowing() && page.mWebView != null);
        return page.mWebView;
    }

    /** The page's guest button: the SDK logs the player in as a guest. */
    void loginAsGuest() {
        openLoginPage().send("invokeSdkUserLogin", "{\"loginType\":\"speedyLogin\"}", "cb1");
        await(() -> LTBaseDataCollector.getInstance().isLogin());
    }

    /** The page's third-party button (type: GoogleLogin, FBLogin): the sign-in activity the channel starts. */
    ShadowActivity.IntentForResult tapThirdLogin(BridgeWebView page, String type, String callbackId) {
        return tapThirdLogin(page, type, callbackId, "invokeSdkThirdLogin");
    }

    /** The same through another of the page's bridge handlers (invokeSdkBindThirdUser: GoogleBind, FBBind). */
    ShadowActivity.IntentForResult tapThirdLogin(BridgeWebView page, String type, String callbackId, String handler) {
        page.send(handler, "{\"type\":\"" + type + "\"}", callbackId);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** The sign-in activity's result, handed to the SDK as MainActivity/MsdkProxy do. */
    void result(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        LTBaseSDK.getInstance(activity).onActivityResult(request.requestCode, resultCode, data);
    }

    /** The server's account that platformId's user uid is tied to. */
    JSONObject account(String platformId, String uid) {
        @SuppressWarnings("unchecked")
        java.util.Map<String, JSONObject> accounts = (java.util.Map<String, JSONObject>) server.shared.get("accounts");
        for (JSONObject a : accounts.values()) {
            JSONObject p = a.optJSONObject("platforms");
            if (p != null && uid.equals(p.optString(platformId))) return a;
        }
        throw new AssertionError("no account for " + platformId + " " + uid);
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void LTBaseSDKInitCallBack(int code, String msg) {
        initCode = code;
    }

    @Override
    public void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData userData) {
        login = userData;
    }

    @Override
    public void LTBaseSDKSwitchLoginCallBack(int code, String msg, LTGameUserData userData) {
    }

    @Override
    public void LTBaseSDKPayCallBack(int code, String propId, String orderId) {
    }

    @Override
    public void LTBaseSDKLogoutCallBack(int code, String msg) {
    }

    @Override
    public void LTBaseSDKExitgameCallBack(int code, String msg) {
    }
}
