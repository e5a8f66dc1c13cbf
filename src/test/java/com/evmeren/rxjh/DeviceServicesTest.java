/*
 * Checks device-facing services of the game's main activity: scheduling a push notification,
 * downloading an image, the clipboard, and the current language. Each test starts with the local
 * server running, external storage reported as mounted, and a launched activity whose init view
 * exists.
 */
package com.evmeren.rxjh;

import static com.evmeren.rxjh.GameTestHost.launch;
import static com.evmeren.rxjh.GameTestHost.recordEngineCalls;
import static com.evmeren.rxjh.GameTestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
	private MainActivity a;

	@Before
	public void start() throws Exception {
		GameTestHost.startServer();
		// Set before launch, so the activity already sees mounted storage when it starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a = launch();
		waitFor("the init view", () -> a.GetInitView() != null);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pushServiceDataSchedulesANotification() throws Exception {
		// days is a weekday bitmask: 62 = 0b0111110 sets bits 1 to 5, which is why the checks
		// below expect days 1 and 5 on and days 0 and 6 off.
		String json = "[{\"name\":\"Guild war\",\"desc\":\"The war starts now\",\"days\":62,\"times\":[{\"h\":20,\"m\":30}]}]";
		MainActivity.setPushServiceData(json);
		shadowOf(Looper.getMainLooper()).idle();

		Intent started;
		// Each call takes the next started service intent, so other services started earlier are
		// skipped until MessageService is found.
		do {
			started = shadowOf(a).getNextStartedService();
		} while (!MessageService.class.getName().equals(started.getComponent().getClassName()));
		ArrayList<LocalNotification> list = (ArrayList<LocalNotification>) started.getSerializableExtra("LocalNotificationList");
		LocalNotification n = list.get(0);
		assertEquals("Guild war", n.title);
		assertEquals(20, n.hour);
		assertEquals(30, n.min);
		assertTrue(n.checkWeekday(1));
		assertTrue(n.checkWeekday(5));
		assertFalse(n.checkWeekday(0));
		assertFalse(n.checkWeekday(6));
		// The same JSON is also saved and can be read back unchanged.
		assertEquals(json, InitresView.readPushService());
	}

	@Test
	public void downloadImageByUrlWritesTheFile() throws Exception {
		GameTestHost.RecordingGameView engine = recordEngineCalls(a);
		MainActivity.DownloadImageByUrl(GameTestHost.server.base() + "/img/guild_flag.png", "guild_flag.png");
		// The download finishes off the main thread, and its end shows as one engine call queued
		// on the recording view.
		waitFor("the download", () -> engine.events.size() == 1);
		assertEquals("onImageDownloadCallback", engine.caller(0));
		byte[] png = Files.readAllBytes(new File(InitresView.getImageDownloadFoler(), "guild_flag.png").toPath());
		// Only the first four bytes are compared: 0x89 followed by "PNG", which is how every PNG
		// file starts.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
	}

	@Test
	public void clipboardCopyAndPaste() {
		MainActivity.copyToClipboard("guild-42 join code");
		assertEquals("guild-42 join code", MainActivity.pasteFromClipboard());
	}

	@Test
	public void languageSetAndGet() {
		MainActivity.SetCurLanguage("ko");
		assertEquals("ko", MainActivity.GetCurLanguage());
		MainActivity.SetCurLanguage("fr");
		// "fr" is not kept: the getter then answers "en".
		assertEquals("en", MainActivity.GetCurLanguage());
		MainActivity.SetCurLanguage("zh-CN");
		assertEquals("zh-CN", MainActivity.GetCurLanguage());
	}
}
