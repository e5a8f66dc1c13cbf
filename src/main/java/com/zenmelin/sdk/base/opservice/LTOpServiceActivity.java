/*
 * Runs as a short-lived activity: onCreate opens the system content picker for an image.
 * onActivityResult then reads the chosen file on a new thread and posts it as multipart to the
 * model's upload address. done passes the result, encoded by WebViewDataEnCode, to the model's
 * callback and finishes. Every path ends in done: a missing picker, a cancel, a file too large, an
 * HTTP error or an exception gives a fail reply, while HTTP 200 gives the server's raw body.
 * onDestroy clears the model's service-activity flag.
 */
package com.zenmelin.sdk.base.opservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Lets the user pick an image for the customer-service page, uploads it (multipart, part "file") to
 * the address the page gave and hands the server's answer back to the page.
 */
public class LTOpServiceActivity extends Activity {
    /**
     * onActivityResult matches this request code and ignores results for other codes.
     */
    static final int REQUEST_PICK_IMAGE = 100000112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker is not started again; the pending result is delivered to the
        // recreated activity.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // If no app handles ACTION_GET_CONTENT, starting it throws, and the activity
                // closes with "nopicker".
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } catch (Exception e) {
                Logs.e("LTBaseSDKLog", "LTOpServiceActivity no picker e = " + e);
                done(fail("nopicker"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // A null intent or uri is treated as a cancel, the same as backing out of the picker.
        final Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            done(fail("cancel"));
            return;
        }
        // The read and upload block on I/O, so they run off the UI thread; done is posted back
        // because it finishes the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = upload(uri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        done(reply);
                    }
                });
            }
        }).start();
    }

    private String upload(Uri uri) {
        LTOpServiceUpdateImageModel model = LTOpServiceUpdateImageModel.getInstance();
        try {
            byte[] bytes;
            // The whole file is read into memory before the size check.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            }
            long max = model.getMaxFileSize();
            // A max of 0 or less means no limit; with max 500 a 600-byte file returns "toolarge"
            // without any network call.
            if (max > 0 && bytes.length > max) {
                return fail("toolarge");
            }
            // Quotes are replaced so the name cannot end the quoted filename value in the part
            // header.
            String name = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment().replace('"', '_');
            String type = getContentResolver().getType(uri);
            String boundary = "ltbase" + System.currentTimeMillis();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
            body.write(bytes);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));

            HttpURLConnection conn = (HttpURLConnection) new URL(model.getUploadUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // SDK headers go first, and Content-Type is set after them, so the multipart type
            // replaces any header of that name.
            for (Map.Entry<String, String> e : LTBaseDataCollector.getInstance().getNetHeader().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The body is fully built, so its exact size is known and it is sent with that fixed
            // length rather than chunked.
            conn.setFixedLengthStreamingMode(body.size());
            try (OutputStream os = conn.getOutputStream()) {
                body.writeTo(os);
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            // Below 400 the normal stream is read, otherwise the error stream, which may be null;
            // the loop checks for null.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                byte[] buf = new byte[4096];
                int n;
                while (in != null && (n = in.read(buf)) > 0) {
                    res.write(buf, 0, n);
                }
            }
            conn.disconnect();
            // Only exactly 200 returns the body: 201 gives fail("http201").
            return code == 200 ? res.toString("UTF-8") : fail("http" + code);
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "LTOpServiceActivity upload e = " + e);
            return fail("error");
        }
    }

    private static String fail(String msg) {
        try {
            // Builds {"status":"0","msg":...}, for example {"status":"0","msg":"cancel"}; the
            // literal is used only if building the object throws.
            return new JSONObject().put("status", "0").put("msg", msg).toString();
        } catch (Exception e) {
            return "{\"status\":\"0\"}";
        }
    }

    private void done(String reply) {
        Logs.i("LTBaseSDKLog", "LTOpServiceActivity upload reply = " + reply);
        // finish ends the activity, and onDestroy then clears the model's flag.
        LTOpServiceUpdateImageModel.getInstance().callBack(LTSDKUtils.WebViewDataEnCode(reply));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on every destroy, whichever path finished the activity.
        LTOpServiceUpdateImageModel.getInstance().setOpServiceActFlag(false);
    }
}
