package com.evmeren.rxjh;

import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Sends the engine's assert log (with the player's user.cfg, when present) to the assert server
 * as a form post "assert=..&usercfg=..". The log is deleted once the server took it, so it is
 * sent once.
 */
public class AssertUploader implements Runnable {
	private final String mAssertFile;
	private final String mUserCfgFile;
	private final String mHostUrl;

	public AssertUploader(String assertFilePath, String userCfgPath, String hostUrl) {
		mAssertFile = assertFilePath;
		mUserCfgFile = userCfgPath;
		mHostUrl = hostUrl;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			File assertFile = new File(mAssertFile);
			File cfgFile = new File(mUserCfgFile);
			String body = "assert=" + URLEncoder.encode(new String(Files.readAllBytes(assertFile.toPath()), "UTF-8"), "UTF-8")
					+ "&usercfg=" + URLEncoder.encode(cfgFile.isFile() ? new String(Files.readAllBytes(cfgFile.toPath()), "UTF-8") : "", "UTF-8");
			conn = (HttpURLConnection) new URL(mHostUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			int code = conn.getResponseCode();
			Log.i(GameView.TAG, "AssertUploader " + mHostUrl + " -> " + code);
			if (code == HttpURLConnection.HTTP_OK) {
				assertFile.delete();
			}
		} catch (Exception e) {
			Log.i(GameView.TAG, "AssertUploader failed. " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
