/*
 * Handles confirmation of the cancel option for the details editor by cancelling the dialog itself
 * and then finishing the editing activity, so nothing is saved.
 */
package com.elvarex.app.front;

import android.content.DialogInterface;

/**
 * Somebody confirmed the cancel option when cancelling the dialog
 *
 */
final class DetailsCancelDialogListener implements DialogInterface.OnClickListener {
    final ProfileEditDetailsActivity activity;
    
    DetailsCancelDialogListener(ProfileEditDetailsActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        activity.finish();
	}
}
