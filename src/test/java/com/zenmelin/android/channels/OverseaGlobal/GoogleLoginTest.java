/*
 * Covers three Google paths through the SDK and its channel, each on a fresh ThirdLoginSdk whose
 * await idles the main looper until a condition holds. First, a login from the page starts sign-in
 * with request code 9001 and ends in a game login with the server account's userId. Second, a
 * guest binds Google from the user centre, and a later login view logs the same account in without
 * the page. Third, an achievement unlock first starts the game's sign-in and reports to the extend
 * listener once that result returns.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bh.sdk.Interface.LTBaseSDK;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    private ThirdLoginSdk sdk;

    @After
    public void stop() {
        if (sdk != null) sdk.server.stop();
    }

    @Test
    public void googleLoginFromTheLoginPageEndsInTheGameLoginWithTheServersUserId() throws Exception {
        sdk = new ThirdLoginSdk();
        BridgeWebView page = sdk.openLoginPage();
        ShadowActivity.IntentForResult signIn = sdk.tapThirdLogin(page, "GoogleLogin", "cb1");
        assertEquals(9001, signIn.requestCode);

        sdk.result(signIn, Activity.RESULT_OK, signIn.intent);
        ThirdLoginSdk.await(() -> sdk.login != null);

        String googleId = GoogleSignIn.getLastSignedInAccount(sdk.activity).getId();
        assertEquals(sdk.account("0494", googleId).getString("userId"), sdk.login.getUid());
    }

    @Test
    public void aGuestWhoBindsGoogleIsLoggedInByTokenOnTheNextStart() throws Exception {
        sdk = new ThirdLoginSdk();
        sdk.loginAsGuest();
        // The guest id is taken before binding so the check below can show that the bind attached
        // Google to this same account.
        String guestId = LTBaseDataCollector.getInstance().getUserInfo().getUserID();

        LTAccount.UserCenter(sdk.activity);
        BridgeWebView center = LTAccountLoginWebview.getInstance(sdk.activity).mWebView;
        // Binding uses the user-centre page's web view and the invokeSdkBindThirdUser handler with
        // type GoogleBind, not the login handler.
        ShadowActivity.IntentForResult signIn = sdk.tapThirdLogin(center, "GoogleBind", "cb2", "invokeSdkBindThirdUser");
        sdk.result(signIn, Activity.RESULT_OK, signIn.intent);
        ThirdLoginSdk.await(() -> String.valueOf(shadowOf(center).getLastLoadedUrl()).contains("\"cb2\""));
        // The server account now linked under platform "0494" to the signed-in Google id must be
        // the guest's account.
        assertEquals(guestId, sdk.account("0494", GoogleSignIn.getLastSignedInAccount(sdk.activity).getId()).getString("userId"));

        // the next start: the saved account logs in by itself, with no page to fill in
        sdk.login = null;
        // Dismissing the page and running the looper two seconds stands for leaving the game. The
        // next LTBaseSDKShowLoginView is then served by the saved account.
        LTAccountLoginWebview.getInstance(sdk.activity).dismiss();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LTBaseSDK.getInstance(sdk.activity).LTBaseSDKShowLoginView();
        // This loop tries up to 100 rounds, each advancing the looper 100 ms and sleeping 20 ms,
        // which is about 10 s of looper time. If no login arrives, getUid below fails.
        for (int i = 0; i < 100 && sdk.login == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(guestId, sdk.login.getUid());
    }

    @Test
    public void anAchievementIsUnlockedOnceTheGamesSignInReturns() throws Exception {
        sdk = new ThirdLoginSdk();
        sdk.loginAsGuest();
        List<String> heard = new ArrayList<>();
        // Each extend event is recorded as its name followed by its values joined by spaces.
        LTBaseSDK.getInstance(sdk.activity).LTBaseSDKSetExtendListener((name, values) -> heard.add(name + " " + String.join(" ", values)));

        LTBaseSDK.getInstance(sdk.activity).LTBaseSDKChannelExtend("GLoginMethodName_Unlock", "first_win");
        ShadowActivity.IntentForResult signIn = shadowOf(sdk.activity).getNextStartedActivityForResult();
        // The unlock request starts the game's sign-in with request code 9001002. Nothing is
        // reported to the listener until that result is passed in.
        assertEquals(9001002, signIn.requestCode);
        sdk.result(signIn, Activity.RESULT_OK, signIn.intent);
        // Exactly one event is heard, carrying 0 and the achievement id as its values.
        assertEquals("[GLoginMethodName_Unlock 0 first_win]", heard.toString());
    }
}
