/*
 * Dialog button handler that cancels the dialog, which also triggers any cancel listener set on
 * it, while ProfileEditActivity stays open.
 */
package com.elvarex.app.front;

import android.content.DialogInterface;

final class ProfileEditCancelListener implements DialogInterface.OnClickListener {
	
	final ProfileEditActivity activity;
	ProfileEditCancelListener(ProfileEditActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}
}
