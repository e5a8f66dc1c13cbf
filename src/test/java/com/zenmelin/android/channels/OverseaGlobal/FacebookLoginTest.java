/*
 * Drives a Facebook login from the SDK's login page against the local server, first with a
 * cancelled sign-in and then with an accepted one. The cancel must answer the page's callback with
 * status 1 and reset 1 and leave the game without a login. The accepted retry must end in a game
 * login whose uid is the userId of the server account tied to the Facebook user id.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private ThirdLoginSdk sdk;

    @After
    public void stop() {
        // Each ThirdLoginSdk starts its own server, so each test stops the one it started.
        if (sdk != null) sdk.server.stop();
    }

    @Test
    public void cancelledFacebookLoginGoesBackToThePageThenALoginEndsInTheGameLogin() throws Exception {
        sdk = new ThirdLoginSdk();
        BridgeWebView page = sdk.openLoginPage();

        ShadowActivity.IntentForResult first = sdk.tapThirdLogin(page, "FBLogin", "cb1");
        // The channel starts Facebook's sign-in with request code 64206. result() hands that code
        // back to onActivityResult unchanged.
        assertEquals(64206, first.requestCode);
        sdk.result(first, Activity.RESULT_CANCELED, null);
        // The page's reply arrives as a loaded URL carrying the callback id, so seeing "cb1" there
        // means this tap has been answered.
        ThirdLoginSdk.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("\"cb1\""));
        String reply = shadowOf(page).getLastLoadedUrl();
        // the cancel branch: status 1, reset 1 (back to the page), no login for the game
        assertTrue(reply, reply.contains("\\\"status\\\":\\\"1\\\"") && reply.contains("\\\"reset\\\":\\\"1\\\""));
        assertNull(sdk.login);

        ShadowActivity.IntentForResult second = sdk.tapThirdLogin(page, "FBLogin", "cb2");
        sdk.result(second, Activity.RESULT_OK, second.intent);
        ThirdLoginSdk.await(() -> sdk.login != null);
        String facebookId = com.facebook.AccessToken.getCurrentAccessToken().getUserId();
        // account() searches the server's accounts for the one whose platforms entry "0231" equals
        // the signed-in Facebook id.
        assertEquals(sdk.account("0231", facebookId).getString("userId"), sdk.login.getUid());
    }
}
