/*
 * Handles confirmation of the cancel option for the password editor by cancelling the dialog and
 * then finishing the editing activity.
 */
package com.elvarex.app.front;

import android.content.DialogInterface;

/**
 * Somebody confirmed the cancel event when cancelling
 *
 */
final class PasswordCancelDialogListener implements DialogInterface.OnClickListener {
    final ProfileEditPasswordActivity activity;
    
    PasswordCancelDialogListener(ProfileEditPasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        activity.finish();
	}
}
