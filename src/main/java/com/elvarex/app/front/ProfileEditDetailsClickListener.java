/*
 * Opens the account details editor when its button is clicked, by building an explicit intent from
 * the application context and starting it from the profile edit activity.
 */
package com.elvarex.app.front;

import android.content.Intent;
import android.view.View;

/**
 * Somebody clicked on the details button
 *
 */
final class ProfileEditDetailsClickListener implements View.OnClickListener {
    final ProfileEditActivity activity;
    
    ProfileEditDetailsClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), ProfileEditDetailsActivity.class);
		activity.startActivity(i);
	}
}
