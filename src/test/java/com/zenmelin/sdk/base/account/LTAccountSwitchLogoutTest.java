/*
 * Drives the SDK against its local server through a guest login, an account switch and a logout.
 * The sdk field holds the SDK wrapper and server for one test, and tearDown stops that server
 * afterwards. A user is first registered by dispatching straight to the server. The game then logs
 * in as a guest, through the login page if one opens. Next it switches to the registered account
 * on the page, failing once with a wrong password, and finally logs out. Results are read from the
 * callbacks recorded in sdk.calls.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenmelin.utils.jsbridge.BridgeWebView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import localserver.AccountRoutes;
import localserver.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTAccountSwitchLogoutTest {
    private AccountSdk sdk;

    @After
    public void tearDown() {
        if (sdk != null) sdk.server.stop();
    }

    /** The registration the SDK's register page posts to the user centre itself. */
    private String register(String name, String pwd) throws Exception {
        // The body goes as text/plain JSON, and dispatch hands the request to the server directly
        // without a network round trip.
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "text/plain");
        String body = new JSONObject().put("service", AccountRoutes.REGISTER).put("userName", name).put("password", pwd).toString();
        JSONObject reply = new JSONObject(new String(
                sdk.server.dispatch(new Request("POST", "/ucenter", headers, body.getBytes(StandardCharsets.UTF_8))).body,
                StandardCharsets.UTF_8));
        // Registration must succeed with status "1"; the returned data.userId is what the later
        // switch callback is checked against.
        assertEquals("1", reply.getString("status"));
        return reply.getJSONObject("data").getString("userId");
    }

    @Test
    public void switchToAnAccountOnThePageWithAWrongPasswordFirstThenLogout() throws Exception {
        sdk = new AccountSdk();
        String uid = register("player_one", "secret1");
        sdk.sdk.LTBaseSDKShowLoginView();
        // Either a login page or an immediate callback may come first, depending on whether the
        // first launch logs in automatically.
        AccountSdk.await(() -> AccountSdk.page() != null || !sdk.calls.isEmpty());
        // The guest is picked on the page only when no callback arrived and a page is open.
        if (sdk.calls.isEmpty() && AccountSdk.page() != null) {
            AccountSdk.js("invokeSdkUserLogin", "{\"loginType\":\"speedyLogin\"}");
        }
        assertTrue(sdk.guestLoggedIn(0).startsWith("login:4:"));

        AccountSdk.pause();
        sdk.sdk.LTBaseSDKSwitchAccount();
        AccountSdk.await(() -> AccountSdk.page() != null);
        // wrong password: the page gets the server's error to show, the game hears nothing
        BridgeWebView web = AccountSdk.js("invokeSdkUserLogin", "{\"userName\":\"player_one\",\"password\":\"secret2\"}");
        // Replies to the page arrive as a loaded javascript: URL naming ZenmelinBridgeReply, so
        // the test waits for that URL to appear.
        AccountSdk.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("ZenmelinBridgeReply"));
        // Parsing and reprinting the error code gives its plain decimal form, which is what the
        // reply URL is searched for.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(String.valueOf(Integer.parseInt(AccountRoutes.E_PASSWORD))));
        // Still only the guest login: the failed attempt adds no callback, and the page stays open
        // for another try.
        assertEquals(1, sdk.calls.size());
        assertNotNull(AccountSdk.page());

        AccountSdk.js("invokeSdkUserLogin", "{\"userName\":\"player_one\",\"password\":\"secret1\"}");
        AccountSdk.await(() -> sdk.calls.size() > 1);
        // Switch callbacks carry code 4 and the registered user's id.
        assertEquals("switch:4:" + uid, sdk.last());
        assertTrue(sdk.sdk.isAutomLogin());

        sdk.sdk.LTBaseSDKLogout();
        AccountSdk.await(() -> sdk.calls.size() > 2);
        // Logout is reported with code 9.
        assertEquals("logout:9", sdk.last());
        // the account stays saved but is no longer logged in automatically
        assertFalse(sdk.sdk.isAutomLogin());
    }
}
