package com.elvarex.app.front.dialog;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Listen to the CreateAccount button on login dialog and handle it
 */
final class OpenSignUpClickListener implements View.OnClickListener {
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog login dialog
	 */
	OpenSignUpClickListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	@Override
	public final void onClick(final View v) {
		// Dismissing does not fire the cancel listener. That listener is handed to the sign-up
		// dialog instead.
		this.loginDialog.dismiss();
		new SignUpDialog(this.loginDialog.getOwnerActivity(), this.loginDialog.cancelListener).show();
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Account create", "", 0L);
	}
}
