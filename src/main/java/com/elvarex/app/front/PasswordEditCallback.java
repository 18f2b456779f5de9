/*
 * Receives the reply to a password change query and shows the outcome in a dialog. A password
 * error from the server is shown after a fixed prefix. Otherwise success is shown and an analytics
 * event is recorded. Exceptions raised while reading the reply are passed to onFailure, which logs
 * them and shows a generic password error.
 */
package com.elvarex.app.front;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiUserEditResult;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;

/**
 * When API replies, we should get this
 *
 */
final class PasswordEditCallback implements ResponseListener {
    final ProfileEditPasswordActivity activity;
    
    PasswordEditCallback(ProfileEditPasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onSuccess(final Response response) {
    	try {
    		ObjectResponse req = (ObjectResponse)response;
    		GsoApiUserEditResult results = (GsoApiUserEditResult)req.object;
    		
    		// Check if an error message appeared
    		if (results.errors.error_password != null) {
    			activity.showErrorDialog(activity.getResources().getString(R.string.errorPasswordSpecific) + results.errors.error_password);
    		}
    		
    		// If not, announce success
    		else {
				activity.showErrorDialog(activity.getResources().getString(R.string.successPassword));
				
				// Send a track event
	    	    EasyTracker.getTracker().trackEvent("Account", "Account password edit ok", "", 0L);
    		}
    	}
    	catch (Exception e) {
    		EasyTracker.getTracker().trackException(e.getMessage(), false);
    		// The caught exception is wrapped in a new response so onFailure can log it; a null
    		// errors object also ends here instead of reaching either dialog.
    		this.onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
    	}
    }
    
    @Override
    public final void onFailure(final Response response) {
    	LogUtils.errorWithThrowable(ProfileEditPasswordActivity.TAG, "Unable to change password", response.getException());
    	activity.showErrorDialog(activity.getResources().getString(R.string.errorPassword));
    }
}
