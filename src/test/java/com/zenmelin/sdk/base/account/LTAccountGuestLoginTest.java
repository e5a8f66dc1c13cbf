package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.base.LTBaseDataCollector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTAccountGuestLoginTest {
    private AccountSdk sdk;

    @After
    public void tearDown() {
        if (sdk != null) sdk.server.stop();
    }

    @Test
    public void firstLaunchLogsInAsGuestAndTheNextLaunchLogsTheSavedGuestInAgain() throws Exception {
        sdk = new AccountSdk();
        sdk.sdk.LTBaseSDKShowLoginView();
        if (!"1".equals(LTBaseDataCollector.getInstance().getPropCfgKeyValue("auto_login_at_first_lanch", "0"))) {
            // prop.cfg keeps guest login off at first launch: the login page opens and the player picks the guest
            AccountSdk.await(() -> AccountSdk.page() != null);
            AccountSdk.js("invokeSdkUserLogin", "{\"loginType\":\"speedyLogin\"}");
        }
        String first = sdk.guestLoggedIn(0);
        assertTrue(first, first.startsWith("login:4:"));
        String uid = first.substring("login:4:".length());
        JSONObject account = sdk.accounts.accounts.get(uid);
        assertEquals("speedy", account.getString("currentUserType"));
        assertTrue(sdk.sdk.isAutomLogin());

        // next launch: the guest saved in the SQLite user table logs in again, same device, same server account
        AccountSdk.pause();
        sdk.sdk.LTBaseSDKShowLoginView();
        assertEquals("login:4:" + uid, sdk.guestLoggedIn(1));
        assertEquals(1, sdk.accounts.accounts.size());
        assertEquals(2, account.getInt("logins"));
    }
}
