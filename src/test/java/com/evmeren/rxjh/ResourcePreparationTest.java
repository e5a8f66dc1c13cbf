/*
 * Follows the init view's resource preparation against the local server: asset packs copied into
 * the resource directory, the announcement and server list fetched, the obb.zip download with CDN
 * fallback and over https, and the error dialog for a bad server list. Progress is read from the
 * init view's progress text and compared with GlobalSettings strings such as s27. routes lets a
 * test change what the server serves, and because startServer keeps one server for the whole run,
 * such changes are undone afterwards.
 */
package com.evmeren.rxjh;

import static com.evmeren.rxjh.GameTestHost.launch;
import static com.evmeren.rxjh.GameTestHost.launchToLogin;
import static com.evmeren.rxjh.GameTestHost.loginShown;
import static com.evmeren.rxjh.GameTestHost.progress;
import static com.evmeren.rxjh.GameTestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.GameRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResourcePreparationTest {
	private GameRoutes routes;

	@Before
	public void server() throws Exception {
		routes = GameTestHost.startServer();
	}

	@Test
	public void assetPacksAnnouncementAndServerListLeadToLogin() throws Exception {
		MainActivity a = launchToLogin();
		String res = InitresView.getResDir();
		// The copied base.kpk must match the APK asset byte for byte.
		try (InputStream in = a.getAssets().open("packages/base.kpk")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(res, "packages/base.kpk").toPath()));
		}
		// The tests expect res_version to hold "1" once preparation has finished.
		assertEquals("1", new String(Files.readAllBytes(new File(res, "res_version").toPath())));
		assertTrue(MainActivity.getAnnouncement(), MainActivity.getAnnouncement().startsWith("Welcome to RXJH!\nChannel: 1001_"));
		assertEquals(3, MainActivity.getServerListCount(false));
		assertEquals("Jade Valley", MainActivity.getServerName(1, false));
		assertEquals(102, MainActivity.getServerId(1, false));
		// The served list points game servers at the local server's own port.
		assertEquals(GameTestHost.server.port(), MainActivity.getServerPort(1, false));
		// Language index 0 gives the "(CN)" name, while index 2 gives back the plain name.
		assertEquals("Jade Valley (CN)", MainActivity.getServerMultilingualName("Jade Valley", 0));
		assertEquals("Jade Valley", MainActivity.getServerMultilingualName("Jade Valley", 2));
		assertEquals(GlobalSettings.GetStr(a, "s27"), progress(a));
	}

	@Test
	public void obbZipComesFromTheNextCdnWhenOneIsDown() throws Exception {
		MainActivity a = launchToLogin();
		String res = InitresView.getResDir();
		// a device without the packs, holding a partial obb.zip of another build
		new File(res, "res_version").delete();
		for (File f : new File(res, "packages").listFiles()) {
			f.delete();
		}
		File zip = new File(res, "obb/obb.zip");
		zip.getParentFile().mkdirs();
		// A 300 KiB zero-filled file at the zip's path; the wait below requires it to be gone once
		// unpacking is done.
		Files.write(zip.toPath(), new byte[300 * 1024]);
		// The first CDN host is one the server treats as offline, so the download must move on to
		// the next, index 1 as asserted below.
		GlobalSettings.mCdnServer1 = "localhost";
		routes.offlineCdnHosts.add("localhost");

		// Restarts the obb download directly through the init view's handler.
		InitresView.sHandler.sendEmptyMessage(InitresView.MSG_DOWNLOAD_OBB_START);
		waitFor("obb.zip unpacked", () -> new File(res, "res_version").isFile() && !zip.exists());
		waitFor("the login prompt", () -> GlobalSettings.GetStr(a, "s27").equals(progress(a)));

		assertEquals(1, a.GetInitView().currentCndServerForObbIndex);
		for (Map.Entry<String, byte[]> e : routes.obbPacks.entrySet()) {
			// Each unpacked pack must equal the bytes the server put into obb.zip.
			assertArrayEquals(e.getValue(), Files.readAllBytes(new File(res, "packages/" + e.getKey()).toPath()));
		}
		assertEquals("1", new String(Files.readAllBytes(new File(res, "packages/obb_version.txt").toPath())));
	}

	@Test
	public void obbZipTakesHttpsWhenTheOperatorAsksForIt() {
		MainActivity a = launchToLogin();
		new File(InitresView.getResDir(), "res_version").delete();
		GlobalSettings.mUseHttps = true;
		// Port 1 has no https listener, so every attempt fails; the log check shows the URL was
		// built with https and that port.
		GlobalSettings.mHttpsCdnPort = 1;

		InitresView.sHandler.sendEmptyMessage(InitresView.MSG_DOWNLOAD_OBB_START);
		// no https server answers on port 1, so every CDN fails and none is asked over plain http
		waitFor("the obb download error", () -> GlobalSettings.GetStr(a, "s12").equals(progress(a)));
		assertTrue(ShadowLog.getLogsForTag(GameView.TAG).stream()
				.anyMatch(l -> l.msg.startsWith("downloadUrl = https://") && l.msg.endsWith(":1/1/obb.zip")));
	}

	@Test
	public void malformedServerListTakesTheErrorDialog() {
		// This entry is added to the list the server serves, and finally removes it so later tests
		// sharing the server see the usual three servers.
		Map<String, String> bad = new LinkedHashMap<>();
		bad.put("name", "Broken Isle");
		bad.put("ip", "127.0.0.1");
		bad.put("port", "1");
		bad.put("group", "east");
		bad.put("gsid", "104");
		bad.put("state", "0");
		bad.put("device", "0");
		routes.servers.add(bad);
		try {
			MainActivity a = launch();
			waitFor("the server list error", () -> GlobalSettings.GetStr(a, "s16").equals(progress(a)));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The error dialog shows s17, and the login button must stay hidden.
			assertEquals(GlobalSettings.GetStr(a, "s17"), shadowOf(d).getMessage().toString());
			assertFalse(loginShown(a));

			routes.servers.remove(bad);
			// The entry is removed before retry is clicked, so the retried fetch gets the normal
			// list of three servers.
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor("the login prompt after retry", () -> loginShown(a));
			assertEquals(3, MainActivity.getServerListCount(false));
		} finally {
			routes.servers.remove(bad);
		}
	}
}
