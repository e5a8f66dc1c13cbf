/*
 * Calls the game's static channel entry points (interstitial ad, analytics event, Google login,
 * WeMix bind check, bind and sign) and reads their results from messages posted to the game's main
 * handler. launch replaces that handler with one that records each message's what and obj and then
 * hands the message to the original, so the game still reacts. reply waits for a message with a
 * given what, removes the first match and returns its obj as a string. The login page's Google
 * sign-in is answered through Robolectric's activity-result shadow.
 */
package com.evmeren.rxjh;

import static com.evmeren.rxjh.GameTestHost.launchToLogin;
import static com.evmeren.rxjh.GameTestHost.recordEngineCalls;
import static com.evmeren.rxjh.GameTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's calls into the channels (ads, analytics, WeMix) and their way back to the game. */
@RunWith(RobolectricTestRunner.class)
public class MsdkProxyChannelsTest {
	/** Messages the SDK side posts to the game's main handler: {what, obj}. */
	private final List<Object[]> posted = new ArrayList<>();

	@Before
	public void server() throws Exception {
		GameTestHost.startServer();
	}

	private MainActivity launch() {
		MainActivity a = launchToLogin();
		// Waits until the SDK holds a session from the server before the handler is swapped and
		// any channel call is made.
		waitFor("the SDK init", () -> !android.text.TextUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getSessionId()));
		// The original handler is kept so that every recorded message still reaches the game.
		final Handler game = MainActivity.sHandlerMain;
		MainActivity.sHandlerMain = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				posted.add(new Object[]{m.what, m.obj});
				game.dispatchMessage(m);
			}
		};
		return a;
	}

	private String reply(int what) {
		// Removing the matched entry lets several replies with the same what be read one by one in
		// posted order, as the ad test does.
		waitFor("message " + what, () -> posted.stream().anyMatch(p -> (int) p[0] == what));
		for (Object[] p : posted) {
			if ((int) p[0] == what) {
				// Removing during the loop is harmless here because the method returns at once.
				posted.remove(p);
				return (String) p[1];
			}
		}
		return null;
	}

	@Test
	public void interstitialAdAndAnalyticsEventReachTheirChannels() throws Exception {
		MainActivity a = launch();
		GameTestHost.RecordingGameView engine = recordEngineCalls(a);

		MainActivity.PlayInterstitialAd("ca-app-pub-0/interstitial", "scene-1", "shop");
		// The three ADMOB_CALLBACK replies must arrive in this order.
		assertEquals("106", reply(MainActivity.ADMOB_CALLBACK));
		assertEquals("102", reply(MainActivity.ADMOB_CALLBACK));
		assertEquals("103", reply(MainActivity.ADMOB_CALLBACK));
		// At least three calls are expected, and the first one queued comes from
		// onAdsAdmobHandler.
		waitFor("the engine callbacks", () -> engine.events.size() >= 3);
		assertEquals("onAdsAdmobHandler", engine.caller(0));

		HashMap<String, Object> event = new HashMap<>();
		// The value 1999.0 is logged as 19.99, so the analytics path divides it by 100; level 30
		// passes through unchanged.
		event.put("value", 1999.0);
		event.put("level", 30);
		MainActivity.SDKSendAnalyticsInfoLog("roleLevelUp", event);
		String logged = ShadowLog.getLogsForTag("FA").stream().map(l -> l.msg)
				.filter(m -> m.contains("name=roleLevelUp")).findFirst().orElse("");
		assertTrue(logged, logged.contains("value=19.99") && logged.contains("level=30"));
	}

	@Test
	public void wemixCheckBindAndSignFromTheGameAnswerWithCode100() throws Exception {
		MainActivity a = launch();
		// a Google account logs in through the channel (as the login page's Google button does)
		final String[] login = new String[1];
		// The listener receives the verify result as JSON in its first data item.
		LTChannelsManage.getInstance().Channel_Extend("GoogleLogin", new HashMap<String, Object>(), new LTBaseExtendListener() {
			@Override
			public void extendListener(String funName, String... data) {
				login[0] = data[0];
			}
		});
		// The channel starts sign-in for a result with request code 9001; returning that intent
		// with RESULT_OK completes the sign-in.
		ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
		waitFor("the Google login verify", () -> login[0] != null);
		// The server's verify answer must carry status "0" for the later WeMix calls to be tested
		// as a logged-in player.
		assertEquals("0", new JSONObject(login[0]).getString("status"));

		MainActivity.WemixCheckBind();
		// Replies are key=value fields separated by "|"; here the address field is empty.
		assertEquals("code=100|address=|", reply(MainActivity.WEMIX_CHECK_BIND_CALLBACK));

		MainActivity.WemixBind();
		waitFor("the bind prompt", () -> tip() != null);
		// Bind waits behind a confirm dialog, and clicking its confirm button lets the bind go on.
		tip().findViewById(LTRhelperUtil.getIdResIDByName(a, "ltbase_tip_confirm")).performClick();
		String bound = reply(MainActivity.WEMIX_BIND_CALLBACK);
		assertTrue(bound, bound.startsWith("code=100|"));

		MainActivity.WemixSign("7", "0x00000000000000000000000000000000000000aa", "100", "", "gem");
		String signed = reply(MainActivity.WEMIX_SIGN_CALLBACK);
		// 130 hex digits after "0x" is a 65-byte signature.
		assertTrue(signed, signed.startsWith("code=100|") && signed.matches(".*\\|sign=0x[0-9a-f]{130}\\|.*"));
	}

	/**
	 * The first LTTip dialog that is still showing, or null.
	 */
	private static Dialog tip() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LTTip && d.isShowing()) return d;
		}
		return null;
	}
}
