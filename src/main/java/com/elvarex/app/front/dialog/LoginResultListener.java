/*
 * Handles the server reply to a username/password or Facebook login. A reply that carries an error
 * string is turned into an exception and sent to onFailure. onFailure shows a toast, tracks the
 * error and logs the user out through UserSettings. A clean reply schedules LoginSuccessRunnable
 * on the UI thread and cancels the dialog.
 */
package com.elvarex.app.front.dialog;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;

/**
 * Listen to the result of login
 */
final class LoginResultListener implements ResponseListener {

	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog dialog
	 */
	LoginResultListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	@Override
	public final void onSuccess(final Response response) {
		try {
			// If the response is not an ObjectResponse holding a GsoApiUserResult, the cast fails
			// and the exception also goes to onFailure.
			final GsoApiUserResult result = (GsoApiUserResult) ((ObjectResponse) response).object;
			if (result.error != null) {
				throw new Exception(result.error);
			}
			this.loginDialog.activity.runOnUiThread(new LoginSuccessRunnable(this, result));
			// Cancelling rather than dismissing also fires the dialog's cancel listener.
			this.loginDialog.cancel();
		} catch (final Exception e) {
			// We get an error, forward to onFailure
			this.onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
		}
	}

	@Override
	public final void onFailure(final Response response) {
		LogUtils.errorWithThrowable("DIALOG", "Unable to login", response.getException());
		this.loginDialog.showToast(this.loginDialog.activity.getResources().getString(
				R.string.errorLogin));
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Account login error", response.getException().getMessage(), 0L);
		final UserSettings userConfig = UserSettings.getInstance(this.loginDialog.activity);
		userConfig.logout(this.loginDialog.activity);
	}
}
