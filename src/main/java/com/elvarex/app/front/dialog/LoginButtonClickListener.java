package com.elvarex.app.front.dialog;

import android.view.View;

/**
 * Class that handle click on login button
 */
final class LoginButtonClickListener implements View.OnClickListener {
	final LoginDialog loginDialog;

	/**
	 * Contructor
	 * @param loginDialog login dialog
	 */
	LoginButtonClickListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	/**
	 * Delegates to attemptLogin, so the button and the IME Go action share one path.
	 */
	@Override
	public final void onClick(final View v) {
		this.loginDialog.attemptLogin();
	}
}
