package com.elvarex.app.front.dialog;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.LoginQuery;

/**
 * Launch a login from the login dialog
 */
final class LoginRequestTask implements Runnable {
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog login dialog
	 */
	LoginRequestTask(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	/**
	 * Both fields are read when the thread runs, so any edit made between the click and this point
	 * is what gets sent.
	 */
	@Override
	public final void run() {
		//create the query
		final LoginQuery query = new LoginQuery(this.loginDialog.activity, this.loginDialog.usernameField.getText()
				.toString(), this.loginDialog.passwordField.getText().toString());
		//set listener
		query.setListener(new LoginResultListener(this.loginDialog));
		//send query
		query.execute(this.loginDialog.activity);
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Account login", "", 0L);
	}
}
