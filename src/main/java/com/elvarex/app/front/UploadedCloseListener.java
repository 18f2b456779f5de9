/*
 * Close button handler that finishes UploadedActivity on any click, whatever view is passed.
 */
package com.elvarex.app.front;

import android.view.View;

final class UploadedCloseListener implements View.OnClickListener {
	
	final UploadedActivity activity;
	
	UploadedCloseListener(UploadedActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.finish();
	}
}
