/*
 * Asks the SDK for a questionnaire link from a local server. It checks the link the listener gets,
 * the request fields the server recorded, and that an empty question id ends in the fail callback.
 * ask records either callback as a string and waits for it.
 */
package com.zenmelin.sdk.base.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseQuestionnaireUrlListener;
import com.zenmelin.sdk.base.SdkOnLocalServer;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.WebRoutes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTBaseQuestionTest {

    /**
     * Level "30" and one custom parameter, from=test, go with every request.
     */
    private static String ask(Activity act, String questionId) throws Exception {
        final AtomicReference<String> got = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "test");
        LTBaseSDK.getInstance(act).LTBaseGetQuestionnaireUrl(questionId, "30", "2", params, new LTBaseQuestionnaireUrlListener() {
            @Override
            public void QuestionnaireUrlSuccess(String link) {
                got.set(link);
            }

            @Override
            public void QuestionnaireUrlFail(int code, String msg) {
                got.set("fail " + code);
            }
        });
        return SdkOnLocalServer.await(got::get, "no answer");
    }

    @Test
    public void questionnaireLinkFromTheServerReachesTheListener() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Activity act = SdkOnLocalServer.start(server);
            LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
            // The role id is set first so it can appear in the link.
            dc.getRoleInfo().setPlayerid("R42");

            String link = ask(act, "q7");
            // The link starts with the server's base address, the page path and the question id.
            assertTrue(link, link.startsWith(server.base() + "/question/page.htm?questionId=q7"));
            assertTrue(link, link.contains("roleId=R42"));
            // The first request the server recorded carries the level and the custom parameters as
            // objects with a value field.
            JSONObject sent = server.routes(WebRoutes.class).questionRequests.get(0);
            assertEquals("30", sent.getString("level"));
            assertEquals("test", sent.getJSONArray("customParams").getJSONObject(0).getString("value"));

            // An empty question id gives the fail callback code -1.
            assertEquals("fail -1", ask(act, ""));
        } finally {
            server.stop();
        }
    }
}
