package com.elvarex.app.front.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog should be dismissed
 *
 */
final class DismissClickListener implements View.OnClickListener {
    final CancelDialog dialog;
    
    DismissClickListener(CancelDialog dialog) {
        this.dialog = dialog;
    }

	/**
	 * Works only while the clicked view's tag is a DialogInterface, as CancelDialog sets it.
	 */
	@Override
	public final void onClick(View v) {
		// Get the sender's tag and cancel the dialog
		dialog.dismissAndReset((DialogInterface)v.getTag());
	}
}
