package com.elvarex.app.front;

import android.view.View;

final class UploadedCloseListener implements View.OnClickListener {
	
	final UploadedActivity activity;
	
	private UploadedCloseListener(UploadedActivity activity) {
		
		this.activity = activity;
	}

	UploadedCloseListener(UploadedActivity activity, byte unused) {
		
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		
		// Closing only finishes the activity. Nothing else runs first.
		activity.finish();
	}
}
