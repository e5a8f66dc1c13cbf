package com.evmeren.rxjh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenmelin.sdk.base.HostWifi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.logo.LTBaseLogoScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, run the way its host runs it: the stand-in server on loopback, the launcher
 * activity, then the main looper through the real start-up. Each screen reached is saved to
 * target/screens/ with one line of log. The login page is played as a guest would play it.
 * Not a test (surefire skips it); run with: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
public class AppStart {
	private static final File SCREENS = new File("target/screens");

	@Test
	public void start() throws Exception {
		LocalServer server = new LocalServer().start();
		log("stand-in server on " + server.base());
		HostWifi.connect(RuntimeEnvironment.getApplication()); // the device's network

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity logo = Robolectric.buildActivity(LTBaseLogoScreenActivity.class, launcher).setup().get();
		shot(logo, "01-logo", "logo screen");
		Intent[] next = new Intent[1];
		need("the game activity to be started", 30000, () -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null);
		log("logo screen starts " + next[0].getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		shot(main, "02-splash", "splash");
		need("resource preparation", 30000, () -> main.GetInitView() != null);
		shot(main, "03-resources", "resource preparation: " + GameTestHost.progress(main));
		need("the announcement", 60000, () -> GlobalSettings.GetStr(main, "s29").equals(GameTestHost.progress(main)));
		shot(main, "04-announcement", "announcement");
		need("the server list", 60000, () -> GlobalSettings.GetStr(main, "s31").equals(GameTestHost.progress(main)));
		shot(main, "05-server-list", "server list (announcement: " + MainActivity.getAnnouncement().split("\n")[0] + ")");
		need("the login", 60000, () -> GameTestHost.loginShown(main));
		shot(main, "06-login", "login prompt, " + MainActivity.getServerListCount(false) + " servers");
		need("the SDK login page", 30000, () -> loginPage() != null);
		shot(loginPage().getWindow().getDecorView(), "06-login-sdk", "SDK login page");
		// no JavaScript runs here: the host plays the page, which asks the SDK for a guest login
		play("invokeSdkUserLogin", "{\"loginType\":\"speedyLogin\"}");
		String upgrade = LTBaseDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl();
		need("the guest login", 30000, () -> main.GetGameView() != null
				|| (loginPage() != null && upgrade.equals(shadowOf(loginPage().mWebView).getLastLoadedUrl())));
		if (main.GetGameView() == null) {
			shot(loginPage().getWindow().getDecorView(), "06-login-upgrade", "guest upgrade page");
			play("invokeSdkLoginFinished", ""); // the guest skips the upgrade
		}
		need("the game view", 30000, () -> main.GetGameView() != null);
		log("logged in as " + LTBaseDataCollector.getInstance().getUserInfo().getUserID());
		GameView game = main.GetGameView();
		// the host's part of GL: a surface of the window's size, then frames
		game.mRenderer.onSurfaceCreated(null, null);
		game.mRenderer.onSurfaceChanged(null, game.getWidth(), game.getHeight());
		game.mRenderer.onDrawFrame(null);
		need("the first frame", 30000, () -> main.GetInitView() == null);
		shot(main, "07-game-view", "game view");
	}

	/** The SDK's login page on screen, or null. */
	private static LTAccountLoginWebview loginPage() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LTAccountLoginWebview && d.isShowing()) {
				return (LTAccountLoginWebview) d;
			}
		}
		return null;
	}

	/** What the page's script does: calls one of the SDK's bridge handlers. */
	private static void play(String handler, String data) {
		log("the page calls " + handler + " " + data);
		loginPage().mWebView.send(handler, data, "start-" + handler);
	}

	private static void log(String s) {
		System.out.println("[start] " + s);
	}

	private static boolean run(String what, long ms, BooleanSupplier cond) throws InterruptedException {
		log("waiting for " + what);
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				log("not reached: " + what);
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return true;
	}

	private static void need(String what, long ms, BooleanSupplier cond) throws InterruptedException {
		if (!run(what, ms, cond)) {
			throw new AssertionError("the start did not reach " + what);
		}
	}

	private static void shot(Activity a, String name, String step) throws Exception {
		shot(a.getWindow().getDecorView(), name, step);
	}

	private static void shot(View v, String name, String step) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		if (v.getWidth() == 0 || v.getHeight() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 1280, 720);
		}
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		SCREENS.mkdirs();
		File f = new File(SCREENS, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		log(step + " -> " + f.getPath());
	}
}
