/*
 * Opens the store listing of one fixed app when a view in FragmentApps is clicked.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the Dailymotion app shown in FragmentApps.
 */
final class AppsClickListener implements View.OnClickListener {
	final FragmentApps fragment;

	AppsClickListener(final FragmentApps fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// The activity is started from the fragment, so it runs in the fragment's host.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.dailymotion.dailymotion")));
	}
}
