/*
 * Handles the cancel button of the account details editor by finishing the activity without
 * building any edit query, then records an analytics event for the cancellation.
 */
package com.elvarex.app.front;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Somebody clicked on the cancel button
 *
 */
final class DetailsCancelClickListener implements View.OnClickListener {
    final ProfileEditDetailsActivity activity;
    
    DetailsCancelClickListener(ProfileEditDetailsActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		// Finish without saving
        activity.finish();
        
	    EasyTracker.getTracker().trackEvent("Account", "Account detail edit cancel", "", 0L);
	}
}
