/*
 * Dialog button handler that cancels the dialog and then finishes UserCreateActivity, leaving the
 * sign-up screen.
 */
package com.elvarex.app.front;

import android.content.DialogInterface;

final class UserCreateCancelListener implements DialogInterface.OnClickListener {
	
	final UserCreateActivity activity;
	
	UserCreateCancelListener(UserCreateActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
		activity.finish();
	}
}
