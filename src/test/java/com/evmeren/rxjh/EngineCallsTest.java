/*
 * Drives the static entry points that the engine calls on MainActivity and checks what comes back.
 * A role-pay string is traced to the SDK's pay start through the log. Gift-code and announcement
 * results are caught as calls queued for the GL thread on a recording game view, where caller
 * names the MainActivity method that queued each one. Each test runs with the local server and
 * launches the activity up to the login prompt.
 */
package com.evmeren.rxjh;

import static com.evmeren.rxjh.GameTestHost.launchToLogin;
import static com.evmeren.rxjh.GameTestHost.recordEngineCalls;
import static com.evmeren.rxjh.GameTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Calls the engine makes into MainActivity and the results that come back to it. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
	@Before
	public void server() throws Exception {
		GameTestHost.startServer();
	}

	@Test
	public void rolePayReachesTheSdkPay() {
		launchToLogin();
		LTBaseDataCollector.getInstance().getUserInfo().setUserID("player-9"); // the SDK's logged-in player
		// The request is a single string of key=value fields separated by "|", and extension
		// carries the game's order id, which the log shows as orderId.
		MainActivity.onRolePay("productId=com.evmeren.rxjh.gem60|productName=60 Gems|productDesc=A pile of gems|price=6.99"
				+ "|buyNum=1|currency=USD|roleLevel=12|vipLevel=1|extension=order-7");
		// the SDK's pay start carries the game's order and the price the game truncates
		assertTrue(ShadowLog.getLogs().stream().anyMatch(
				l -> l.msg.contains("PaymentStart") && l.msg.contains("orderId=order-7") && l.msg.contains("price=6")));

		// a field the game leaves empty, once the SDK's 1.5 s guard against double taps has passed
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A new extension, order-8, is used so this pay start's log line cannot be mistaken for
		// the first one's.
		MainActivity.onRolePay("productId=com.evmeren.rxjh.gem60|productName=60 Gems|productDesc=|price=6.99"
				+ "|buyNum=1|currency=USD|roleLevel=12|vipLevel=1|extension=order-8");
		assertTrue(ShadowLog.getLogs().stream().anyMatch(
				l -> l.msg.contains("PaymentStart") && l.msg.contains("orderId=order-8")));
	}

	@Test
	public void giftCodeReachesTheEngine() throws Exception {
		MainActivity a = launchToLogin();
		GameTestHost.RecordingGameView engine = recordEngineCalls(a);

		MainActivity.GiftCodeExchange("RXJH2024");
		// The exchange answers asynchronously, and its result is a single runnable queued for the
		// engine.
		waitFor("the gift code result", () -> engine.events.size() == 1);
		assertEquals("onGiftcodeExchangeSuccess", engine.caller(0));
		// Runs the queued call the way the GL thread would, before the second exchange starts.
		engine.events.get(0).run();

		MainActivity.GiftCodeExchange("NOSUCHCODE");
		waitFor("the second result", () -> engine.events.size() == 2);
		// A code the server does not accept gives the fail callback as the second event.
		assertEquals("onGiftcodeExchangeFail", engine.caller(1));
	}

	@Test
	public void announcementRefreshAskedByTheEngine() throws Exception {
		MainActivity a = launchToLogin();
		GameTestHost.RecordingGameView engine = recordEngineCalls(a);
		// Cleared so that the startsWith check below can only pass on text fetched by this
		// refresh.
		MainActivity.sAnnouncement = "";

		MainActivity.startReGetAnnouncement();
		// The first queued event is the refresh itself, which has to run on the GL thread; running
		// it starts the fetch, and the fetch's completion is queued as the second event.
		waitFor("the refresh on the GL thread", () -> engine.events.size() == 1);
		engine.events.get(0).run();
		waitFor("the refresh done", () -> engine.events.size() == 2);
		assertEquals("onReGetAnnouncementDone", engine.caller(1));
		assertTrue(MainActivity.getAnnouncement(), MainActivity.getAnnouncement().startsWith("Welcome to RXJH!"));
	}
}
