/*
 * Asks the SDK for login notices from a local server and checks the three listener outcomes in
 * turn. A success carries the count and a JSON list. The fail callback gets NOTICE_EMPTY once the
 * server has no login notices, and NOTICE_FAIL once the server is stopped. ask records either
 * callback as a string and waits for it.
 */
package com.zenmelin.sdk.base.notice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.Listener.LTBaseGameNoticeListener;
import com.zenmelin.sdk.base.SdkOnLocalServer;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.WebRoutes;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTBaseGameNoticeTest {

    /**
     * A success becomes "count json", a failure "fail code", so one string covers both branches.
     */
    private static String ask(Activity act) throws Exception {
        final AtomicReference<String> got = new AtomicReference<>();
        LTBaseSDK.getInstance(act).LTBaseSDKGetGameNotice(0, new LTBaseGameNoticeListener() {
            @Override
            public void getNoticeSuccess(int code, int dataSize, String data) {
                got.set(dataSize + " " + data);
            }

            @Override
            public void getNoticeFail(int code) {
                got.set("fail " + code);
            }
        });
        return SdkOnLocalServer.await(got::get, "no answer");
    }

    @Test
    public void loginNoticesOfTheServerReachTheListenerAndNoneTakesTheFailBranch() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            WebRoutes web = server.routes(WebRoutes.class);
            web.addNotice("login", "Update", "New map", "");
            // Another notice type, which must not be counted among login notices.
            web.addNotice("activity", "Event", "Not a login notice", "");
            Activity act = SdkOnLocalServer.start(server);

            String got = ask(act);
            // Two login notices: the server's own "Welcome" and the added "Update"; only the first
            // character is compared.
            assertEquals('2', got.charAt(0));
            // substring(2) skips the count and its space to leave the JSON list.
            JSONArray list = new JSONArray(got.substring(2));
            assertEquals("Welcome", list.getJSONObject(0).getString("noticeTitle"));
            assertEquals("New map", list.getJSONObject(1).getString("noticeContent"));

            // Removes every login notice, the server's own included.
            web.notices.removeIf(n -> n.optString("noticeType").equals("login"));
            assertEquals("fail " + LTBaseGameNotice.NOTICE_EMPTY, ask(act));

            // With the server down the request fails; the second stop in finally runs again on an
            // already stopped server.
            server.stop();
            assertEquals("fail " + LTBaseGameNotice.NOTICE_FAIL, ask(act));
        } finally {
            server.stop();
        }
    }
}
