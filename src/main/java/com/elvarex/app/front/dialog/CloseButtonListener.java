package com.elvarex.app.front.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listen to click on close button
 */
final class CloseButtonListener implements View.OnClickListener {
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog login dialog
	 */
	CloseButtonListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	/**
	 * This relies on the tag set by LoginDialog. Any other tag type throws ClassCastException.
	 */
	@Override
	public final void onClick(final View v) {
		this.loginDialog.dismissAndReset((DialogInterface) v.getTag());
	}
}
