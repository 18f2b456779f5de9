/*
 * Opens the password editor when its button is clicked, by building an explicit intent from the
 * application context and starting it from the profile edit activity.
 */
package com.elvarex.app.front;

import android.content.Intent;
import android.view.View;

/**
 * Somebody clicked on the password button
 *
 */
final class ProfileEditPasswordClickListener implements View.OnClickListener {
    final ProfileEditActivity activity;
    
    ProfileEditPasswordClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), ProfileEditPasswordActivity.class);
		activity.startActivity(i);
	}
}
