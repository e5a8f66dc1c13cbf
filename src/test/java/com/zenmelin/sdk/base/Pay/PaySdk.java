/*
 * Sets up the game's side for the pay tests. It starts the local server, builds a Robolectric
 * activity reported on Wi-Fi and runs LTBaseSDKInit with itself as listener. It then waits for
 * init code 1 and the network init flag, and stores a member user as a login would. Tests call
 * role() to send role info, then pay(), which waits until a new pay callback is appended to pays.
 * Waiting happens on the test thread, and await idles the main looper so posted SDK work and
 * callbacks run.
 */
package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.HostWifi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.robolectric.Robolectric;

/** The game's side for the pay tests: the stand-in server, the SDK started as the game starts it, a logged-in user. */
final class PaySdk implements LTBaseSDKListener {
    final LocalServer server;
    final Activity activity;
    /** Pay callbacks: {code, propId, orderId}. */
    final List<String[]> pays = new ArrayList<>();
    /**
     * This stays 0 until the init callback sets it, so the constructor waits for a non-zero value
     * and then requires 1.
     */
    private int initCode;

    PaySdk() throws Exception {
        server = new LocalServer().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostWifi.connect(activity);
        LTBaseSDK sdk = LTBaseSDK.getInstance(activity);
        LTBaseDataCollector.getInstance().setApplication(activity.getApplication());
        sdk.LTBaseSDKInit("1.0.0", this);
        await(() -> initCode != 0);
        assertEquals(1, initCode);
        // The constructor does not stop at the init callback. It also waits until the data
        // collector marks the network init as done.
        await(() -> LTBaseDataCollector.getInstance().isBaseNetInitSuccess);
        // the account a login leaves behind
        LTUserInfo user = new LTUserInfo();
        // The nanoTime suffix gives each PaySdk a different user id and token.
        user.setUserID("player-" + System.nanoTime());
        user.setUserToken("token-" + System.nanoTime());
        user.setUserType(LTUserInfo.USER_TYPE_Member);
        LTBaseDataCollector.getInstance().setUserInfo(user);
    }

    void role() {
        LTRoleInfo role = new LTRoleInfo();
        role.setSendtype(LTRoleInfo.LTROLE_SENDTYPE_LOGIN);
        role.setPlayerid("role-1");
        role.setRoleName("Hero");
        role.setRolelevel("30");
        role.setViplevel("2");
        role.setServerid("7");
        role.setServername("Seven");
        // This role info is what the first pay in LTPayEntryTest lacks; after it the server's
        // order carries roleId "role-1".
        LTBaseSDK.getInstance(activity).LTBaseSDKRoleInfo(role);
    }

    String[] pay(String productId) throws InterruptedException {
        // the facade ignores a pay that follows another within 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        LTProduct p = new LTProduct();
        p.setProductId(productId);
        p.setProductName("60 gems");
        p.setPrice("99");
        p.setCurrencyType("2");
        p.setCurrency("USD");
        p.setBuyNum("1");
        p.setExtension("game-order-1");
        // n is the callback count before this pay. The await below ends only when a new callback
        // is added, and that last entry is returned. For example, with two earlier callbacks, n is
        // 2 and the wait ends at size 3.
        int n = pays.size();
        LTBaseSDK.getInstance(activity).LTBaseSDKPay(p);
        await(() -> pays.size() > n);
        return pays.get(pays.size() - 1);
    }

    /**
     * Checks the condition every 10 ms for up to 30 s, idling the main looper each round so posted
     * callbacks run. At the deadline it throws AssertionError.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The server is started in the constructor, so each test's teardown stops it through this
     * method.
     */
    void stop() {
        server.stop();
    }

    @Override
    public void LTBaseSDKInitCallBack(int code, String msg) {
        initCode = code;
    }

    @Override
    public void LTBaseSDKPayCallBack(int code, String propId, String orderId) {
        // The code is stored as a string so tests compare entries like "11" or "12" against the
        // product id and order id in one array.
        pays.add(new String[]{String.valueOf(code), propId, orderId});
    }

    @Override
    public void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData userData) {
    }

    @Override
    public void LTBaseSDKSwitchLoginCallBack(int code, String msg, LTGameUserData userData) {
    }

    @Override
    public void LTBaseSDKLogoutCallBack(int code, String msg) {
    }

    @Override
    public void LTBaseSDKExitgameCallBack(int code, String msg) {
    }
}
