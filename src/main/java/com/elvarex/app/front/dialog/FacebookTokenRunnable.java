/*
 * Sends the app-server Facebook login from the background thread that FacebookDialogListener
 * starts. It builds a FacebookLoginQuery from the stored Facebook info plus the token and expiry
 * in the authorization bundle. An expiry missing from the bundle becomes 0. The reply goes to a
 * LoginResultListener for the same login dialog.
 */
package com.elvarex.app.front.dialog;

import android.os.Bundle;

import com.elvarex.app.communication.FacebookLoginQuery;
import com.elvarex.app.conf.UserSettings;

final class FacebookTokenRunnable implements Runnable {

	/**
	 * Constructor
	 * @param listener dialog listener
	 * @param userConfig config
	 * @param values values
	 */
	FacebookTokenRunnable(final FacebookDialogListener listener, final UserSettings userConfig, final Bundle values) {
		this.listener = listener;
		this.config = userConfig;
		this.bundle = values;
	}
	
	final FacebookDialogListener listener;
	private final UserSettings config;
	private final Bundle bundle;

	@Override
	public void run() {
		final FacebookLoginQuery query = new FacebookLoginQuery(this.listener.loginDialog.activity,
				this.config.getFacebookInfos(), this.bundle.getString("access_token"), this.bundle.getLong(
						"access_expires", 0L));
		query.setListener(new LoginResultListener(this.listener.loginDialog));
		query.execute(this.listener.loginDialog.activity);
	}
}
