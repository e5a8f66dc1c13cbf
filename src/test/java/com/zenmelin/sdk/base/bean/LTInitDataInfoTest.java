/*
 * Checks how LTInitDataInfo.praseToBaseInfo treats the server's init reply. A good reply fills the
 * session, heartbeat URL, login page URL and user version, and stores the server addresses in
 * shared preferences for the next start. A reply limited with isLimit "2" fails and shows an LTTip
 * dialog holding the limit text. A reply without data, one with a failed status, and an empty
 * string are all rejected. setUp builds an activity and gives it to the data collector singleton;
 * the tests read preferences and dialogs through that activity.
 */
package com.zenmelin.sdk.base.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LTInitDataInfoTest {
    /**
     * Only used to build URLs inside the reply text; nothing connects to it in these tests.
     */
    private static final String BASE = "http://127.0.0.1:18080";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LTBaseDataCollector.getInstance().setActivity(activity);
    }

    @Test
    public void goodReplyFillsTheInitDataAndKeepsTheAddresses() {
        // ucenterEntryUrl carries two addresses joined by '|'.
        String reply = "{\"errorCode\":\"0\",\"status\":\"1\",\"data\":{\"sessionId\":\"S9\","
                + "\"limit\":{\"isLimit\":\"0\",\"limitDesc\":\"\"},\"initInfo\":{"
                + "\"ucenterEntryUrl\":\"" + BASE + "/ucenter|" + BASE + "/ucenter2\","
                + "\"statisUrl\":\"" + BASE + "/log\",\"ucenterHeartbeatUrl\":\"" + BASE + "/heartbeat\","
                + "\"sdkPageUrl\":\"" + BASE + "/page#\"},\"zenmelinId\":\"Z7\"}}";
        LTInitDataInfo info = new LTInitDataInfo();
        // A true result means the reply was accepted and its fields copied into this object.
        assertTrue(info.praseToBaseInfo(reply));
        assertEquals("S9", info.getSessionId());
        assertEquals(BASE + "/heartbeat", info.getHeartbeatUrl());
        // The login page URL is sdkPageUrl with "/login/login_first" appended, e.g. BASE +
        // "/page#" becomes BASE + "/page#/login/login_first".
        assertEquals(BASE + "/page#/login/login_first", info.getAccountLoginUrl());
        // The user version comes out as "2" although the reply carries no such field.
        assertEquals("2", info.getUserVersion());
        // The '|' list is split into an array that keeps the order of the reply.
        assertArrayEquals(new String[]{BASE + "/ucenter", BASE + "/ucenter2"},
                LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl());
        // kept for the next start
        assertEquals(BASE + "/ucenter|" + BASE + "/ucenter2", LTSDKSPUtil.get(activity, "ltbase_sp_initUrl", ""));
        assertEquals(BASE + "/log", LTSDKSPUtil.get(activity, "ltbase_sp_statisUrl", ""));
        assertEquals("Z7", LTSDKSPUtil.get(activity, "ltbase_sp_ZenmeLinID", ""));
    }

    @Test
    public void fullyLimitedReplyFailsAndShowsTheLimitText() {
        // isLimit "2" with a limitDesc is the fully limited case.
        String reply = "{\"errorCode\":\"0\",\"status\":\"1\",\"data\":{\"sessionId\":\"S9\","
                + "\"limit\":{\"isLimit\":\"2\",\"limitDesc\":\"Server closed for upkeep\"}}}";
        LTInitDataInfo info = new LTInitDataInfo();
        assertFalse(info.praseToBaseInfo(reply));
        // Besides failing, the parser marks that the game should exit after the tip.
        assertTrue(info.isTipExitGame());
        // Running the main looper lets the tip dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof LTTip);
        assertTrue(tip.isShowing());
        // The message view is found by its resource name, as the SDK's layouts are looked up by
        // name.
        TextView message = tip.findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_tip_message"));
        assertEquals("Server closed for upkeep", message.getText().toString());
    }

    @Test
    public void replyWithoutDataOrWithFailedStatusIsRejected() {
        // No data object.
        assertFalse(new LTInitDataInfo().praseToBaseInfo("{\"errorCode\":\"0\",\"status\":\"1\"}"));
        // status "0" with a non-zero errorCode.
        assertFalse(new LTInitDataInfo().praseToBaseInfo("{\"errorCode\":\"1001\",\"status\":\"0\",\"data\":{}}"));
        // An empty reply is not valid JSON and is rejected as well.
        assertFalse(new LTInitDataInfo().praseToBaseInfo(""));
    }
}
