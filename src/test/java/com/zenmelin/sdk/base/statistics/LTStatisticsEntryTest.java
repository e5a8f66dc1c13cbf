/*
 * Inits the SDK against a local server and waits until the init statistics have reached it and the
 * store is empty. It then stores five custom events with a page size of 2 and resends. The new
 * packets must be pages "40", "12" and "3", and nothing may stay stored. await and settle both
 * advance the main looper while also sleeping in real time, so main-thread posts and background
 * work can both progress.
 */
package com.zenmelin.sdk.base.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenmelin.sdk.base.HostWifi;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.CoreRoutes;
import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: stored logs are sent page by page, the last stored first, and are gone once the server took them. */
@RunWith(RobolectricTestRunner.class)
public class LTStatisticsEntryTest {

    /**
     * Polls about every 10 ms and fails after 30 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Sends what is stored until nothing is left and the server got no packet for a while. */
    private static void settle(Activity a, CoreRoutes core) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // -1 can never equal a size, so the first pass always runs.
        int seen = -1;
        // The loop ends only when a whole pass added no packet and the store is empty.
        while (seen != core.statistics.size() || LTStatisticsDBOption.queryStatisticsInfo(a, LTStatisticsData.getSpecialAttr()) != null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("statistics never settled");
            seen = core.statistics.size();
            if (LTStatisticsDBOption.queryStatisticsInfo(a, LTStatisticsData.getSpecialAttr()) != null) {
                // Resends only while something is stored.
                LTStatisticsEntry.getInstance().sendStoredLogs();
            }
            // About 400 ms per pass, giving a sent page time to be answered.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void storedLogsGoOutInPagesLastStoredFirst() throws Exception {
        LocalServer server = new LocalServer().start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            HostWifi.connect(activity);
            // An array so the listener can write the result code.
            final int[] init = {0};
            LTBaseSDK.getInstance(activity).LTBaseSDKInit("1.0.0", new LTBaseSDKListener() {
                public void LTBaseSDKInitCallBack(int code, String msg) { init[0] = code; }
                public void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData d) { }
                public void LTBaseSDKSwitchLoginCallBack(int code, String msg, LTGameUserData d) { }
                public void LTBaseSDKPayCallBack(int code, String pbid, String orderId) { }
                public void LTBaseSDKLogoutCallBack(int code, String msg) { }
                public void LTBaseSDKExitgameCallBack(int code, String msg) { }
            });
            // Code 1 marks a successful init.
            await(() -> init[0] == 1);
            CoreRoutes core = server.routes(CoreRoutes.class);
            // the init events themselves reached the server
            await(() -> !core.statistics.isEmpty());
            settle(activity, core);

            // With two logs per page, five logs make three pages.
            LTStatisticsData.setPageSize(2);
            for (int n = 0; n < 5; n++) {
                HashMap<String, Object> v = new HashMap<>();
                v.put("n", n);
                // Each event carries its index n from 0 to 4 under id "2991".
                LTStatisticsEntry.getInstance().saveGameInfoLog("2991", "sdk-custom-point", v);
            }
            int before = core.statistics.size();
            new LTStatisticsSendBackupsLogs(activity).ReSendLogs();
            // At least three new packets are expected, one per page.
            await(() -> core.statistics.size() >= before + 3);
            settle(activity, core);

            List<String> pages = new ArrayList<>();
            // Only packets sent after the init logs are read, in arrival order.
            for (JSONObject packet : core.statistics.subList(before, core.statistics.size())) {
                assertEquals(2, packet.getInt("pagesize"));
                JSONArray logs = packet.getJSONArray("logs");
                StringBuilder page = new StringBuilder();
                for (int i = 0; i < logs.length(); i++) {
                    assertEquals("2991", logs.getJSONObject(i).getString("id"));
                    page.append(logs.getJSONObject(i).getJSONObject("val").getInt("n"));
                }
                pages.add(page.toString());
            }
            // The first page held n=4 then n=0, the next 1 and 2, the last 3.
            assertEquals(List.of("40", "12", "3"), pages);
            // Every sent page has left the store.
            assertNull(LTStatisticsDBOption.queryStatisticsInfo(activity, LTStatisticsData.getSpecialAttr()));
        } finally {
            server.stop();
        }
    }
}
