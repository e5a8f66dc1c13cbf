package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.HostWifi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.AccountRoutes;
import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game's side for the account tests: the stand-in server and the SDK started the way the game starts it. */
final class AccountSdk implements LTBaseSDKListener {
    final LocalServer server;
    final AccountRoutes accounts;
    final Activity activity;
    final LTBaseSDK sdk;
    /** "login:4:<uid>", "switch:4:<uid>", "logout:9", ... in the order they came. */
    final List<String> calls = new CopyOnWriteArrayList<>();
    private int initCode;

    AccountSdk() throws Exception {
        server = new LocalServer().start();
        accounts = server.routes(AccountRoutes.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostWifi.connect(activity);
        sdk = LTBaseSDK.getInstance(activity);
        LTBaseDataCollector.getInstance().setApplication(activity.getApplication());
        sdk.LTBaseSDKInit("1.0.0", this);
        await(() -> initCode != 0);
        assertEquals(1, initCode);
    }

    /** Waits for a callback or page, letting the main looper's clock run (login waits 3 s before an auto login). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The login page now on screen, or null. */
    static LTAccountLoginWebview page() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof LTAccountLoginWebview && shown.get(i).isShowing()) {
                return (LTAccountLoginWebview) shown.get(i);
            }
        }
        return null;
    }

    /** Plays the page calling one of the SDK's JS handlers; returns the page's web view, which keeps the reply. */
    static BridgeWebView js(String handler, String data) throws InterruptedException {
        LTAccountLoginWebview page = page();
        BridgeWebView web = page.mWebView;
        web.send(handler, data, "cb-" + handler);
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    /** The facade drops a login or switch that follows another within 1.5 s. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /**
     * Waits for the guest login to reach the game: the upgrade page offered to guests (manifest
     * ltbase_isguestupgrade) is skipped the way the page skips it. Returns the callback.
     */
    String guestLoggedIn(int before) throws InterruptedException {
        String upgrade = LTBaseDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl();
        await(() -> calls.size() > before
                || (page() != null && upgrade.equals(shadowOf(page().mWebView).getLastLoadedUrl())));
        if (calls.size() == before) {
            js("invokeSdkLoginFinished", "");
        }
        await(() -> calls.size() > before);
        return last();
    }

    String last() {
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }

    @Override
    public void LTBaseSDKInitCallBack(int code, String msg) {
        initCode = code;
    }

    @Override
    public void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData data) {
        calls.add("login:" + code + (data == null ? "" : ":" + data.getUid()));
    }

    @Override
    public void LTBaseSDKSwitchLoginCallBack(int code, String msg, LTGameUserData data) {
        calls.add("switch:" + code + (data == null ? "" : ":" + data.getUid()));
    }

    @Override
    public void LTBaseSDKLogoutCallBack(int code, String msg) {
        calls.add("logout:" + code);
    }

    @Override
    public void LTBaseSDKPayCallBack(int code, String propId, String orderId) {
    }

    @Override
    public void LTBaseSDKExitgameCallBack(int code, String msg) {
    }
}
