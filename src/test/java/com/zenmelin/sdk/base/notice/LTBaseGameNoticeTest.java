package com.zenmelin.sdk.base.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.HostWifi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGameNoticeListener;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.WebRoutes;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTBaseGameNoticeTest {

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
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null) {
            if (System.currentTimeMillis() > end) fail("no answer");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get();
    }

    @Test
    public void loginNoticesOfTheServerReachTheListenerAndNoneTakesTheFailBranch() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            WebRoutes web = server.routes(WebRoutes.class);
            web.addNotice("login", "Update", "New map", "");
            web.addNotice("activity", "Event", "Not a login notice", "");
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
            dc.setActivity(act);
            dc.initMapPhoneInfo();
            dc.initBaseDataparseLocal();
            dc.getGameInfo().setGameVersionCode("1"); // as LTBaseSDKInit does
            HostWifi.connect(act);
            dc.getNetInitData().setGscFrontUrl(server.base() + "/gsc");

            String got = ask(act);
            assertEquals('2', got.charAt(0));
            JSONArray list = new JSONArray(got.substring(2));
            assertEquals("Welcome", list.getJSONObject(0).getString("noticeTitle"));
            assertEquals("New map", list.getJSONObject(1).getString("noticeContent"));

            web.notices.removeIf(n -> n.optString("noticeType").equals("login"));
            assertEquals("fail " + LTBaseGameNotice.NOTICE_EMPTY, ask(act));

            server.stop();
            assertEquals("fail " + LTBaseGameNotice.NOTICE_FAIL, ask(act));
        } finally {
            server.stop();
        }
    }
}
