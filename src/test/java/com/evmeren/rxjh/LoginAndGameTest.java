/*
 * Logs a player in through the SDK login callback and draws one frame. It then restarts the app
 * and logs a second player in, checking that the static game-view handler is cleared and that a
 * new game view replaces the old one.
 */
package com.evmeren.rxjh;

import static com.evmeren.rxjh.GameTestHost.launchToLogin;
import static com.evmeren.rxjh.GameTestHost.loginShown;
import static com.evmeren.rxjh.GameTestHost.progress;
import static com.evmeren.rxjh.GameTestHost.sdkLogin;
import static com.evmeren.rxjh.GameTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginAndGameTest {
	@Before
	public void server() throws Exception {
		GameTestHost.startServer();
	}

	// One test only: after a login, a second MainActivity in the same process cannot be created.

	private static GameView loginToGame(MainActivity a, String uid) {
		// Calls the game's SDK listener as a successful login would; the game view appears later,
		// on the looper.
		sdkLogin(uid);
		waitFor("the game view", () -> a.GetGameView() != null);
		return a.GetGameView();
	}

	@Test
	public void loginStartsTheGameAndRestartAppLogsInAgain() {
		MainActivity a = launchToLogin();
		GameView first = loginToGame(a, "player-1");
		assertNotNull(GameView.sHandlerGameView);
		assertNotNull(first.getParent());
		assertEquals(GlobalSettings.GetStr(a, "s26"), progress(a));

		// Robolectric has no GL surface, so the renderer's callbacks are driven by hand; the wait
		// that follows expects the init view to go once a frame has been drawn.
		first.mRenderer.onSurfaceCreated(null, null);
		first.mRenderer.onSurfaceChanged(null, 1280, 720);
		first.mRenderer.onDrawFrame(null);
		waitFor("the init view to hide", () -> a.GetInitView() == null);

		MainActivity.restartApp(true);
		// Both conditions are awaited together: the game view gone and a new init view shown.
		waitFor("the init view again", () -> a.GetGameView() == null && a.GetInitView() != null);
		assertNull(GameView.sHandlerGameView);
		waitFor("the login prompt", () -> loginShown(a));

		GameView second = loginToGame(a, "player-2");
		// Compared by reference: the second login must build a new view, not reuse the first.
		assertTrue(second != first);
	}
}
