/*
 * Opens a single WebView on the page passed in the "url" extra, with JavaScript enabled. A default
 * WebViewClient keeps clicked links inside the view. Back first walks the page history and closes
 * the activity only when the history is empty.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the extra "url" (MainActivity.OpenUrl); links stay inside.
 */
public class WebActivity extends Activity {
	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		Log.i(GameView.TAG, "WebActivity " + url);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);
		// With no "url" extra, the activity shows a blank WebView and loads nothing.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// Pressing back while there is history only goes back one page, so the user needs several
		// presses to leave after following links.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
