/*
 * WebViewClient that hands every followed link to an external viewer activity instead of loading
 * it in the WebView.
 */
package com.app.framework.front.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the loaded page in the WebView and opens the links followed from it in the browser.
 */
public class AppWebViewClient extends WebViewClient {

	private final Context context;

	public AppWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The context may not be an activity, and starting an activity from any other context
		// needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// Returning true tells the WebView not to load the url itself.
		return true;
	}
}
