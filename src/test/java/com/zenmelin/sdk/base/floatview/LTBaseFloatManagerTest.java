/*
 * Starts the SDK on a local server that has one extra login notice and checks the floating bar.
 * The test checks which buttons the float-view config makes visible. It checks that after
 * gone(true) a plain show() adds no bar while show(false) does. It also checks that tapping the
 * notice button opens a notice dialog listing the server's login notices. find searches every root
 * view the shadow window manager holds, so a view in any window the SDK added is found.
 */
package com.zenmelin.sdk.base.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.SdkOnLocalServer;
import com.zenmelin.sdk.base.bean.LTInitFloatViewInfo;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import localserver.LocalServer;
import localserver.WebRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LTBaseFloatManagerTest {

    /**
     * Returns the first view with that resource name, or null when no window contains it.
     */
    private static View find(Activity act, String id) {
        ShadowWindowManagerImpl wm = Shadow.extract(act.getSystemService(Context.WINDOW_SERVICE));
        for (View root : wm.getViews()) {
            View v = root.findViewById(LTRhelperUtil.getIdResIDByName(act, id));
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void barShowsItsConfiguredButtonsAndTheNoticeButtonOpensTheServersNotices() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // Added next to the notice the server already serves, so the dialog later has two
            // tabs.
            server.routes(WebRoutes.class).addNotice("login", "Maintenance", "<p>Tonight at two</p>", "");
            Activity act = SdkOnLocalServer.start(server);
            LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
            LTInitFloatViewInfo cfg = dc.getLocalFloatViewInitData();
            assertTrue(cfg.isUseFloatView());
            // A notice value of "1" turns the notice button on.
            assertEquals("1", cfg.getNotice());

            // this device is not in LTBasedevicesinfo.ini and has no notch: a plain screen
            assertEquals(-1, dc.getCurrentDeviceInfo().getDeviceScreenType());
            LTBaseFloatManager.getInstance().init();
            LTBaseFloatManager.getInstance().show();
            View notice = find(act, "zenmelin_mNoticeView");
            assertNotNull(notice);
            assertEquals(View.VISIBLE, notice.getVisibility());
            View forum = find(act, "zenmelin_mForumView");
            // The forum button shows exactly when the config's forum value is "1"; a missing view
            // counts as hidden.
            assertEquals("1".equals(cfg.getForum()), forum != null && forum.getVisibility() == View.VISIBLE);
            View logout = find(act, "zenmelin_mLogoutView");
            // With nobody logged in, the logout button is either absent or GONE.
            assertTrue(logout == null || logout.getVisibility() == View.GONE); // nobody logged in

            // an open web view keeps the bar away until it closes
            LTBaseFloatManager.getInstance().gone(true);
            LTBaseFloatManager.getInstance().show();
            assertEquals(null, find(act, "zenmelin_mNoticeView"));
            // show(false) shows the bar even so.
            LTBaseFloatManager.getInstance().show(false);
            notice = find(act, "zenmelin_mNoticeView");

            notice.performClick();
            // The dialog is awaited because the notices are fetched from the server first.
            Dialog d = SdkOnLocalServer.await(ShadowDialog::getLatestDialog, "no notice dialog");
            TextView title = d.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_title"));
            // The first tab is the server's own "Welcome" notice, not the "Maintenance" one added
            // above.
            assertEquals("Welcome", title.getText().toString());
            TextView content = d.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_content"));
            assertTrue(content.getText().toString().contains("The servers are open."));
            android.widget.LinearLayout tabs = d.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_tabs"));
            // One tab per login notice: the server's own plus the added one.
            assertEquals(2, tabs.getChildCount());
        } finally {
            server.stop();
        }
    }
}
