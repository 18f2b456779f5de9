/*
 * Shows a Facebook comments plugin page for the current media in a WebView once the detail data
 * has arrived. A subclass supplies the page address through getPageUrl, and the active flag
 * records whether the page was actually loaded. A single receiver is created lazily and then
 * reused.
 */
package com.elvarex.app.front.fragments.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.framework.front.components.AppWebViewClient;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.front.components.MainDetailFragment;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

public abstract class FragmentComment extends MainDetailFragment {
	protected WebView commentView = null;

	static void setInactive(FragmentComment comment) {
		// Lets code in this package clear the flag directly; the next onMediaReady sets it again
		// either way.
		comment.active = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setInflater(inflater);

		// The inflated root is itself the WebView, and the caller attaches it rather than this
		// method.
		commentView = (WebView) inflater.inflate(R.layout.fragment_comment, container, false);

		return commentView;
	}

	@Override
	protected final String getActionName() {
		return MediaDetailManager.REQUEST_DETAILS_ACTION;
	}

	@Override
	protected final boolean hasMediaDetails() {
		// Media already loaded with its title slug
		return getMedia() != null && ((getMedia() instanceof Video) && ((Video) getMedia()).getTitleSlug() != null)
				|| ((getMedia() instanceof Image) && (((Image) getMedia()).getTitleSlug() != null));
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected final void onMediaReady() {
		// Loading is skipped before the view exists or while the fragment is paused, and active is
		// then false.
		if (commentView != null && !paused) {
			commentView.getSettings().setJavaScriptEnabled(true);
			// The query carries the app id, a mobile layout, eight posts and the subclass's page
			// address as href.
			commentView.loadUrl("https://www.facebook.com/plugins/comments.php?api_key="
					+ AppInfo.getInstance(activity).getAppId() + "&mobile=true&numposts=8&href=" + getPageUrl());
			commentView.setWebViewClient(new AppWebViewClient(App.getInstance()));
			active = true;
		} else {
			active = false;
		}
	}

	@Override
	protected final BroadcastReceiver createReceiver() {
		if (receiver == null) {
			receiver = new FragmentCommentReceiver(this);
		}
		return receiver;
	}

	/**
	 * Specific methods
	 */

	protected abstract String getPageUrl();
}
