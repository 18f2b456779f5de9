/*
 * Opens UploadedActivity when the attached view is clicked and records an analytics event. The
 * account fragment supplies the Intent's context and starts the activity.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.UploadedActivity;

final class UploadedClickListener implements View.OnClickListener {
	
	final FragmentAccount fragment;
	
	
	UploadedClickListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}
	
	@Override
	
    public final void onClick(View v) {
		
		final Intent intent = new Intent(this.fragment.activity, UploadedActivity.class);
		fragment.startActivity(intent);
		
		EasyTracker.getTracker().trackEvent("Account", "Account uploaded", "", 0L);

 	}

}
