package com.elvarex.app.front.dialog;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;

/**
 * Listen to the result of a signup and launch then a dialog for the authentication
 */
final class SignUpResultListener implements ResponseListener {

	private final SignUpDialog dialog;

	/**
	 * Contructor
	 * @param dialog:SignUpDialog dialog that will be updated
	 */
	SignUpResultListener(final SignUpDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * A server error or an unexpected response type is routed through the catch block, so it
	 * reaches analytics and then onFailure.
	 */
	@Override
	public final void onSuccess(final Response response) {
		//hide progress bar
		this.dialog.progressBar.setVisibility(View.GONE);
		try {
			final GsoApiUserResult result = (GsoApiUserResult) ((ObjectResponse) response).object;
			if (result.error != null) {
				// The server message is shown before the throw so the user sees it. The throw only
				// sends it on to tracking and onFailure.
				this.dialog.showToast(result.error);
				throw new Exception(result.error);
			}
			//update config
			UserSettings.getInstance(this.dialog.activity).updateFromUser(result.results);
			//confirm signup and launch login dialog
			this.dialog.showToast("You have successfully signed up! Check your email to verify your account.");
			// The sign-up dialog closes before the login dialog opens, so the user goes straight
			// on to log in.
			this.dialog.cancel();
			new LoginDialog(this.dialog.activity, null).show();
		} catch (final Exception e) {
			EasyTracker.getTracker().trackException(e.getMessage(), false);
			this.onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
		}
	}

	/**
	 * This only logs. Any message the user sees has to be shown before this is called.
	 */
	@Override
	public final void onFailure(final Response response) {
		LogUtils.errorWithThrowable("DIALOG", "Unable to login", response.getException());
	}
}
