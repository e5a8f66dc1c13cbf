package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.sdk.base.HostWifi;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19 failure path: with the server down no session is made and a login reports failure 9. */
@RunWith(RobolectricTestRunner.class)
public class LTBaseSDKInitServerDownTest {

    @Test
    public void serverDownGivesNoSessionAndLoginFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostWifi.connect(activity);
        SdkGame game = new SdkGame();
        LTBaseSDK sdk = LTBaseSDK.getInstance(activity);
        sdk.LTBaseSDKInit("1.0.3", game);
        SdkGame.await(() -> game.initCode != 0);
        LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
        SdkGame.await(() -> collector.getLTInitNet() != null && !collector.getLTInitNet().isInitNeting());
        // the channel reports its own init; the failed user-centre init is not told to the game
        assertEquals(1, game.initCode);
        assertTrue(LTSDKUtils.isEmpty(collector.getNetInitData().getSessionId()));
        assertFalse(collector.isBaseNetInitSuccess);

        // a login retries the user-centre init, which fails again: login failure code 9
        sdk.LTBaseSDKShowLoginView();
        SdkGame.await(() -> game.loginCode != 0);
        assertEquals(5, game.loginCode);
        assertTrue(game.loginMsg, game.loginMsg.endsWith("code = 9"));
    }
}
