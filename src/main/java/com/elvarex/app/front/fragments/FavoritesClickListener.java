/*
 * Opens FavoriteActivity when the attached view is clicked and records an analytics event. The
 * account fragment supplies the Intent's context and starts the activity.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.FavoriteActivity;

final class FavoritesClickListener implements View.OnClickListener {

	final FragmentAccount fragment;
	
	
	FavoritesClickListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}
	
	@Override
	
    public final void onClick(View v) {
		final Intent intent = new Intent(this.fragment.activity, FavoriteActivity.class);
		fragment.startActivity(intent);
		
		EasyTracker.getTracker().trackEvent("Account", "Account favorites", "", 0L);
	}

}
