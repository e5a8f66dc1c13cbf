package com.evmeren.rxjh.googleDownload;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.evmeren.rxjh.GameView;
import com.evmeren.rxjh.InitresView;
import com.evmeren.rxjh.MainActivity;

import java.io.File;

/**
 * Looks for the Play expansion file main.<versionCode>.<package>.obb in the app's obb folder.
 * When it is there its packs are unzipped into the resource folder (the unzip reports to
 * InitresView like an obb.zip download); otherwise the caller downloads obb.zip from the CDN.
 */
public class GoogleApkExpansion {
	private final MainActivity mActivity;

	public GoogleApkExpansion(MainActivity activity) {
		mActivity = activity;
	}

	public boolean check() {
		try {
			PackageInfo pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			File obb = new File(mActivity.getObbDir(), "main." + pi.versionCode + "." + mActivity.getPackageName() + ".obb");
			Log.i(GameView.TAG, "GoogleApkExpansion " + obb + " exists=" + obb.isFile());
			if (!obb.isFile()) {
				return false;
			}
			MainActivity.mSDK.unzipGoogleObb(obb.getAbsolutePath(), InitresView.getResDir() + "/packages/");
			return true;
		} catch (Exception e) {
			Log.i(GameView.TAG, "GoogleApkExpansion " + e);
			return false;
		}
	}
}
