package com.evmeren.rxjh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.HostWifi;
import com.zenmelin.sdk.base.LTBaseDataCollector;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.GameRoutes;
import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the game's host does in the tests: the stand-in server, the main looper, the player's login. */
final class GameTestHost {
	static LocalServer server;

	private GameTestHost() {
	}

	static GameRoutes startServer() throws Exception {
		if (server == null) {
			server = new LocalServer().start();
		}
		return server.routes(GameRoutes.class);
	}

	static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper (and its clock) while background threads work, until cond holds. */
	static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static MainActivity launch() {
		HostWifi.connect(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static boolean loginShown(MainActivity a) {
		InitresView v = a.GetInitView();
		return v != null && !v.mbDestroyed && v.mBtnLogin.getVisibility() == View.VISIBLE;
	}

	static String progress(MainActivity a) {
		InitresView v = a.GetInitView();
		return v == null || v.mTexProgress == null ? "" : v.mTexProgress.getText().toString();
	}

	static MainActivity launchToLogin() {
		MainActivity a = launch();
		waitFor("the login prompt", () -> loginShown(a));
		return a;
	}

	/** The SDK reports a successful login of this player to the game. */
	static void sdkLogin(String uid) {
		LTGameUserData data = new LTGameUserData();
		data.setUid(uid);
		data.setToken("token-" + uid);
		data.setLogintype("speedyLogin");
		LTBaseDataCollector.getInstance().getUnionSDKListener().LTBaseSDKLoginCallBack(4, "", data);
	}

	/** A game view that keeps the engine calls queued for its GL thread instead of running them. */
	static class RecordingGameView extends GameView {
		final List<Runnable> events = new CopyOnWriteArrayList<>();

		RecordingGameView(MainActivity a) {
			super(a);
		}

		@Override
		public void queueEvent(Runnable r) {
			events.add(r);
		}

		/** Name of the MainActivity method that queued the i-th engine call. */
		String caller(int i) {
			return events.get(i).getClass().getEnclosingMethod().getName();
		}
	}

	static RecordingGameView recordEngineCalls(MainActivity a) throws Exception {
		RecordingGameView v = new RecordingGameView(a);
		Field f = MainActivity.class.getDeclaredField("mGameView");
		f.setAccessible(true);
		f.set(a, v);
		return v;
	}
}
