/*
 * Receives the outcome of the Facebook authorization dialog for a LoginDialog. On completion it
 * stores the access token and expiry in the shared UserSettings. It then starts two independent
 * jobs: a FacebookIdTask that fetches the user's id, and a thread running FacebookTokenRunnable
 * that logs in to the app server with the token. Either error callback shows a toast on the
 * dialog, and cancelling only logs and records analytics.
 */
package com.elvarex.app.front.dialog;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.R;

/**
 * Handle the different event of the facebook dialog
 */
final class FacebookDialogListener implements DialogListener {

	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog login dialog
	 */
	FacebookDialogListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	@Override
	public final void onComplete(final Bundle values) {
		//manage facebook success authentication
		final UserSettings userConfig = UserSettings.getInstance(this.loginDialog.activity);
		userConfig.setProviderId(values.getString("access_token"));
		// When the bundle has no expiry, 0 is stored.
		userConfig.setFacebookExpires(Long.valueOf(values.getLong("access_expires", 0L)));

		LogUtils.debug("DIALOG", "Facebook successfully logged");
		// FacebookIdTask starts only after this line, so the log shows whatever id UserSettings
		// already held.
		LogUtils.debug("DIALOG", "user facebook id: " + userConfig.getFacebookId());

		new FacebookIdTask(this.loginDialog).execute("");

		// Nothing orders this after the id task; the runnable reads the token and expiry from the
		// same bundle itself.
		new Thread(new FacebookTokenRunnable(this, userConfig, values)).start();
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Facebook connect ok", "", 0L);
	}

	@Override
	public final void onFacebookError(final FacebookError e) {
		LogUtils.debug("DIALOG", "Facebook error");
		LogUtils.debug("DIALOG", e.getMessage());
		this.loginDialog
		.showToast(this.loginDialog.activity.getResources().getString(R.string.errorFacebookLogin));
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Facebook connect error", e.getMessage(), 0L);
	}

	@Override
	public final void onError(final DialogError e) {
		LogUtils.debug("DIALOG", "Facebook unknown error");
		this.loginDialog.showToast(this.loginDialog.activity.getResources().getString(R.string.errorUnknown));
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Facebook connect error", "", 0L);
	}

	@Override
	public final void onCancel() {
		LogUtils.debug("DIALOG", "Facebook cancelled");
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Facebook connect cancel", "", 0L);
	}
}
