/*
 * Turns the server's reply to an account creation request into UI feedback on UserCreateActivity,
 * and saves the returned user into UserSettings on success.
 */
package com.elvarex.app.front;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;

/**
 * Handles the create-account reply. Any error, including a failed cast or an error field in the
 * result, goes to onFailure, which logs it, stops the progress bar and tells the user.
 */
final class UserCreateCallback implements ResponseListener {
	
	final UserCreateActivity activity;
	private Activity context;
	
	public UserCreateCallback(UserCreateActivity activity, Activity context) {
		
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onSuccess(Response response) {
		
		try {
			// Both casts can throw ClassCastException, and the catch below routes that to
			// onFailure like any other error.
			GsoApiUserResult gsoApi = (GsoApiUserResult) ((ObjectResponse) response).object;
			if (gsoApi.error != null) {
				
				activity.showErrorDialog(gsoApi.error);
				// Throwing after the dialog also sends a server-side error through onFailure, so
				// the user sees the dialog and then the generic toast.
				throw new Exception(gsoApi.error);
			}
			
			UserSettings settings = UserSettings.getInstance(context);
			settings.updateFromUser(gsoApi.results);
			
			// The success text goes through the same dialog method used for errors.
			activity.showErrorDialog("You have successfully signed up! Check your email to verify your account.");
			EasyTracker.getTracker().trackEvent("Account", "Account create ok", "", 0L);
		}
		catch (Exception e) {
			// The caught exception is wrapped with the original request and HTTP response, which
			// gives onFailure one shape for both paths.
			onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
		}
	}

	@Override
	public final void onFailure(Response response) {
		
		LogUtils.errorWithThrowable(UserCreateActivity.TAG, "Unable to login", response.getException());
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.errorUnknown, Toast.LENGTH_LONG).show();
	}
}
