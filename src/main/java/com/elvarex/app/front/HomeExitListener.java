/*
 * Dialog click handler that closes HomeActivity by finishing it, whichever button fired it, since
 * which is ignored.
 */
package com.elvarex.app.front;

import android.content.DialogInterface;

final class HomeExitListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;
	
	HomeExitListener(HomeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
