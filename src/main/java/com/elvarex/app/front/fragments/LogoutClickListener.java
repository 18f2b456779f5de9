/*
 * On click, clears the user session through the settings and reruns the account fragment's
 * onResume so it reflects the logged-out state. It then records an event.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.UserSettings;

final class LogoutClickListener implements View.OnClickListener {

	final FragmentAccount fragment;
	
	
	LogoutClickListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}
	
	@Override	
	
    public final void onClick(View v) {
		UserSettings.getInstance(this.fragment.activity).logout(this.fragment.activity);
		fragment.onResume();
    	EasyTracker.getTracker().trackEvent("Account", "Account logout", "", 0L);
	}

}
