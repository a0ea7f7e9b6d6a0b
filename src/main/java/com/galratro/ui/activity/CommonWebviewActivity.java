/*
 * Full-screen WebView that loads the URL from getUrl, which subclasses can override.
 */
package com.galratro.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.galratro.core.UnionSDK;

public class CommonWebviewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getUrl());
	}

	protected String getUrl() {
		// Server page for the encoded ActivityType extra: type 7 gives <server URL>/page?type=7.
		return UnionSDK.getInstance().getServerUrl() + "/page?type=" + Uri.encode(getIntent().getStringExtra("ActivityType"));
	}
}
