package com.elvarex.app.front;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.EditUserQuery;
import com.elvarex.app.conf.UserField;
import com.app.framework.tools.LogUtils;

/**
 * Somebody clicked on the save button
 *
 */
final class DetailsSaveClickListener implements View.OnClickListener {
    final ProfileEditDetailsActivity activity;
    
    DetailsSaveClickListener(ProfileEditDetailsActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		// Create the profile service
        activity.profileService = new EditUserQuery(activity.getApplicationContext());
    	
        // Add username if it has been changed
        if (!activity.usernameEdit.getText().toString().equals(activity.settings.getUsername())) {
        	activity.profileService.addParam(UserField.USERNAME.toString(), activity.usernameEdit.getText().toString());
        }
        
        // Add email if it has been changed
        if (!activity.emailEdit.getText().toString().equals(activity.settings.getEmail())) {
        	activity.profileService.addParam(UserField.EMAIL.toString(), activity.emailEdit.getText().toString());
        }

        // Add Public wall if it has been changed
        if (activity.publicWallCheck.isChecked() != activity.settings.isPublicWall()) {
	        // Flags are sent as 1 for checked and 0 for unchecked, and only when they differ from
	        // the stored setting.
	        if (activity.publicWallCheck.isChecked()) {
	        	activity.profileService.addParam(UserField.PUBLIC_WALL.toString(), 1);
			}
	        else {
	        	activity.profileService.addParam(UserField.PUBLIC_WALL.toString(), 0);
			}
        }
        
        // Add Public favorites if it has been changed
        if (activity.publicFavoritesCheck.isChecked() != activity.settings.isPublicFavorites()) {
	        if (activity.publicFavoritesCheck.isChecked()) {
	        	activity.profileService.addParam(UserField.PUBLIC_FAVORITES.toString(), 1);
			}
	        else {
	        	activity.profileService.addParam(UserField.PUBLIC_FAVORITES.toString(), 0);
			}
        }
        
        // Add Public uploads if it has been changed
        if (activity.publicUploadedCheck.isChecked() != activity.settings.isPublicUploads()) {
	        if (activity.publicUploadedCheck.isChecked()) {
	        	activity.profileService.addParam(UserField.PUBLIC_UPLOADS.toString(), 1);
			}
	        else {
	        	activity.profileService.addParam(UserField.PUBLIC_UPLOADS.toString(), 0);
			}
        }

        // Set callback and run
        activity.profileService.setListener(new DetailsEditCallback(activity));
        LogUtils.debug("TOBEREMOVED", activity.profileService.toString());
        activity.profileService.execute(activity.getApplicationContext());
        
	    // Counted as soon as the request is sent, before any reply.
	    EasyTracker.getTracker().trackEvent("Account", "Account detail edit", "", 0L);
	}
}
