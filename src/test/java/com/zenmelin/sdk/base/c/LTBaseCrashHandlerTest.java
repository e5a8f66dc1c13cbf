/*
 * Follows a caught crash through the SDK crash handler to its upload. A local server runs,
 * external storage is mounted, and a test default handler is set before init_xcrash. The exception
 * thrown on a new thread must still reach that handler and end up as an upload to the server. If
 * no upload has come by the time the thread ends, the single kept record is checked. The logcat
 * dump it names is then written and CheackNativelog is called to resend. Either way the test waits
 * until the server holds an upload and the record directory is empty. It then checks the upload's
 * JSON entry and zipped log.
 */
package com.zenmelin.sdk.base.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.sdk.base.HostWifi;
import android.os.Environment;

import com.bh.sdk.Interface.LTBaseSDK;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipInputStream;

import localserver.CoreRoutes;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** J26: a crash the SDK caught is recorded and uploaded to /logreceiver/uploadcrash, then its files go. */
@RunWith(RobolectricTestRunner.class)
public class LTBaseCrashHandlerTest {

    @Test
    public void caughtCrashIsRecordedAndUploaded() throws Exception {
        // The server starts first so the SDK's requests during setup and upload have somewhere to
        // go.
        LocalServer server = new LocalServer().start();
        try {
            // Crash records go to the external files directory, which is only usable while storage
            // reads as mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            HostWifi.connect(activity);
            LTBaseSDK.getInstance(activity);
            // the runtime's own handler, which a crash must still reach
            AtomicReference<Throwable> reached = new AtomicReference<>();
            // Set before init_xcrash, so this handler is the earlier default that the crash must
            // still reach, as assertSame below checks.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> reached.set(e));
            LTBaseCrashHandler.getInstance().init_xcrash(activity.getApplication());

            RuntimeException crash = new IllegalStateException("boom in test");
            Thread t = new Thread(() -> {
                throw crash;
            });
            t.start();
            // Waits at most 30 seconds; a thread still running leaves reached empty and fails the
            // next assertion.
            t.join(30000);
            assertSame(crash, reached.get());

            File dir = activity.getExternalFilesDir(LTBaseCrashHandler.CRASHPATH_NATIVE_LOGFILE);
            CoreRoutes core = server.routes(CoreRoutes.class);
            // Only .txt files count as records; the dump they name is a separate file.
            File[] records = dir.listFiles((d, n) -> n.endsWith(".txt"));
            // An empty upload list means the record was kept for a later send rather than uploaded
            // at once.
            if (core.crashes.isEmpty()) {
                // the record was kept; the host has no logcat, so write the dump logcat writes on a device and resend
                assertEquals(1, records.length);
                JSONObject record = new JSONObject(new String(Files.readAllBytes(records[0].toPath()), "UTF-8"));
                assertTrue(record.getString("nativemessage").contains("boom in test"));
                // The dump is written to the path the record itself names in nativelogcatname.
                try (FileOutputStream out = new FileOutputStream(record.getString("nativelogcatname"))) {
                    out.write("01-01 00:00:00.000 E/AndroidRuntime: boom in test\n".getBytes("UTF-8"));
                }
                // Rereads the kept records and sends them now that the dump exists.
                LTBaseCrashHandler.getInstance().CheackNativelog(activity.getApplication());
            }
            long end = System.currentTimeMillis() + 30000;
            // uploaded: the record and its dump are deleted
            while (core.crashes.isEmpty() || dir.listFiles().length > 0) {
                assertTrue("no upload in time", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            CoreRoutes.Upload up = core.crashes.get(0);
            JSONObject log = up.json.getJSONArray("logs").getJSONObject(0);
            // Crash entries carry id "110" and key "sdk-crash".
            assertEquals("110", log.getString("id"));
            assertEquals("sdk-crash", log.getString("key"));
            assertTrue(log.getJSONObject("val").getString("message").contains("boom in test"));
            // The detail holds the stack trace, which names this test class because the throwing
            // lambda lives here.
            assertTrue(log.getJSONObject("val").getString("detail").contains("LTBaseCrashHandlerTest"));
            // The uploaded file is a zip whose first entry is a .log file.
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(up.file))) {
                assertTrue(zip.getNextEntry().getName().endsWith(".log"));
            }
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
