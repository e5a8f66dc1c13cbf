/*
 * Starts a local server and brings the SDK up as the game does. It then checks that init reports
 * success and that the SDK's data collector holds what the server gave: a session the server
 * issued, the user-centre URL, the update type, and request headers that all have values. The
 * server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.sdk.base.HostWifi;

import com.zenmelin.sdk.base.LTBaseDataCollector;

import java.util.Map;

import localserver.CoreRoutes;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19: SDK init as the game starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LTBaseSDKInitTest {

    @Test
    public void initReportsSuccessAndHoldsTheServersSession() throws Exception {
        LocalServer server = new LocalServer().start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            HostWifi.connect(activity);
            SdkGame game = new SdkGame();
            // The resource version passed here must come back as the suffix of the version header
            // checked below.
            LTBaseSDK.getInstance(activity).LTBaseSDKInit("1.0.3", game);
            // The init callback arrives asynchronously, so await keeps running the main looper
            // until a non-zero code is recorded.
            SdkGame.await(() -> game.initCode != 0);
            assertEquals(1, game.initCode);

            LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
            CoreRoutes core = server.routes(CoreRoutes.class);
            // the update check answered: only then may a login go on
            SdkGame.await(() -> collector.isBaseNetInitSuccess);
            String session = collector.getNetInitData().getSessionId();
            // The session must be one that the server's core routes actually handed out, not just
            // any non-empty string.
            assertTrue(core.sessions.containsKey(session));
            assertEquals(server.base() + "/ucenter", collector.getNetInitData().getUserCentreUrl());
            // The update type comes from the update-check answer that sets isBaseNetInitSuccess.
            assertEquals(3, collector.getUpdateInfo().getUpdateType());

            // every request header has a value; the resource version the game passed is in "version"
            Map<String, String> headers = collector.getNetHeader();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                assertNotNull("header " + e.getKey(), e.getValue());
            }
            assertTrue(headers.get("version"), headers.get("version").endsWith("|1.0.3"));
            assertEquals(session, headers.get("sessionId"));
        } finally {
            server.stop();
        }
    }
}
