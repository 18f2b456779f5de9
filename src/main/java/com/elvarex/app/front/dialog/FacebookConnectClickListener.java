/*
 * Starts Facebook sign-in from the login dialog's connect button. The click prepares AppInfo with
 * the dialog's activity and asks the Facebook helper for that app id to authorize. It passes a
 * FacebookDialogListener that reports the outcome back to the same dialog.
 */
package com.elvarex.app.front.dialog;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.tools.Facebook;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.front.components.BaseMenuActivity;

/**
 * Listen to click on button Facebook connect and handle it
 */
final class FacebookConnectClickListener implements View.OnClickListener {
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog login dialog
	 */
	FacebookConnectClickListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	@Override
	public final void onClick(final View v) {
		AppInfo.getInstance(this.loginDialog.activity);
		// The activity is cast to BaseMenuActivity, so this dialog must be opened from one, or the
		// click throws ClassCastException.
		Facebook.getInstance(AppInfo.getAppId()).authorize(
				(BaseMenuActivity) this.loginDialog.activity, new FacebookDialogListener(this.loginDialog));
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Facebook connect", "", 0L);
	}
}
