/*
 * Handles the reply to the server login query started after Facebook connect. On success it copies
 * the returned user into the shared user settings and stamps the login time. On any failure,
 * including an error field in the reply, it shows a toast, records analytics and logs the user
 * out, so a partial login is not kept.
 */
package com.elvarex.app.front.dialog;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;

/**
 * When API replies, we should get this
 *
 */
final class AccountLoginListener implements ResponseListener {
    final CancelDialog dialog;
    
    AccountLoginListener(CancelDialog dialog) {
        this.dialog = dialog;
    }
    
	@Override
	public final void onSuccess(final Response response) {
    	try {
    		// Get user information
		    final ObjectResponse req = (ObjectResponse) response;
		    final GsoApiUserResult results = (GsoApiUserResult)req.object;
		    // Check for error messages
		    if (results.error != null) {
		    	// Throwing here sends a server-reported error down the same catch path as a parse
		    	// failure, so both end in onFailure and a logout.
		    	throw new Exception(results.error); 
		    }
		    // And update user information stored in settings
		    UserSettings.getInstance(dialog.activity).updateFromUser(results.results);
		    // Push the time stamp
		    UserSettings.getInstance(dialog.activity).setTimestamp(System.currentTimeMillis() / 1000);

		    // Send a track event
		    EasyTracker.getTracker().trackEvent("Account", "Account login ok", "", 0L);
    	}
    	catch (Exception e) {
    		EasyTracker.getTracker().trackException(e.getMessage(), false);
    		this.onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
    	}
    }
    
    @Override
    public final void onFailure(final Response response) {
    	LogUtils.errorWithThrowable("DIALOG", "Unable to login", response.getException());
        dialog.showToast(dialog.activity.getResources().getString(R.string.errorLogin));
	    EasyTracker.getTracker().trackEvent("Account", "Account login error", response.getException().getMessage(), 0L);
		
		// If we failed, logout
        UserSettings.getInstance(dialog.activity).logout(dialog.activity);
    }
}
