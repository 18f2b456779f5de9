/*
 * Opens ProfileEditActivity when the attached view is clicked, then records an analytics event.
 * The account fragment supplies the activity used as the Intent's context and also starts the
 * activity.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.ProfileEditActivity;

final class EditProfileClickListener implements View.OnClickListener {
	
	final FragmentAccount fragment;
	
	
	EditProfileClickListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}
	
	@Override
	
    public final void onClick(View v) {
		final Intent intent = new Intent(this.fragment.activity, ProfileEditActivity.class);
		fragment.startActivity(intent);
    	EasyTracker.getTracker().trackEvent("Account", "Account edit", "", 0L);
	}

}
