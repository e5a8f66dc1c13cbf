package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
}
