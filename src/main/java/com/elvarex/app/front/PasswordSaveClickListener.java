package com.elvarex.app.front;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.EditUserQuery;

/**
 * Somebody clicked on the save button
 *
 */
final class PasswordSaveClickListener implements View.OnClickListener {
    final ProfileEditPasswordActivity activity;
    
    PasswordSaveClickListener(ProfileEditPasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		// Create the profile service
        activity.profileService = new EditUserQuery(activity.getApplicationContext());
    	
        // Add new password to the query
    	activity.profileService.addParam("password", activity.newPasswordEdit.getText().toString());

        // Add old password to the query
    	activity.profileService.addParam("old_password", activity.oldPasswordEdit.getText().toString());
        
        // Set callback and run
        activity.profileService.setListener(new PasswordEditCallback(activity));
        activity.profileService.execute(activity.getApplicationContext());
        
	    // Counted as soon as the request is sent, before any reply.
	    EasyTracker.getTracker().trackEvent("Account", "Account password edit", "", 0L);
	}
}
