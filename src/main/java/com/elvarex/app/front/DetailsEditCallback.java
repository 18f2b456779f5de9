/*
 * Receives the reply to a user edit query from the details editor and turns it into dialogs. On
 * success it gathers email and username errors into one message, then gathers each change
 * confirmation into a second message. When the second message is not empty, it also refreshes the
 * stored user and records an analytics event. Any exception raised while reading the reply goes
 * through onFailure, which logs it, shows a generic edit error and records the exception message.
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
final class DetailsEditCallback implements ResponseListener {
    final ProfileEditDetailsActivity activity;
    
    DetailsEditCallback(ProfileEditDetailsActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onSuccess(final Response response) {
    	try {
    		ObjectResponse req = (ObjectResponse)response;
    		GsoApiUserEditResult results = (GsoApiUserEditResult)req.object;
    		// Each present field is added after a newline, so with both errors set the message has
    		// two lines below the prefix; an empty message means no error dialog.
    		String message = "";
    		
    		// Parse errors if found
    		if (results.errors.error_email != null) {
				message += "\n" + results.errors.error_email;
			}
    		if (results.errors.error_username != null) {
				message += "\n" + results.errors.error_username;
			}
    		if (message.length() > 0) {
	    		message = activity.getResources().getString(R.string.errorUserEdit) + message;
	    		activity.showErrorDialog(message);
    		}
    		
    		// Parse success messages if found
    		message = "";
    		if (results.success.email_changed != null) {
    			message += "\n" + results.success.email_changed;
			}
    		if (results.success.username_changed != null) {
    			message += "\n" + results.success.username_changed;
			}
    		if (results.success.public_favorites_changed != null) {
    			message += "\n" + results.success.public_favorites_changed;
			}
    		if (results.success.public_uploads_changed != null) {
    			message += "\n" + results.success.public_uploads_changed;
			}
    		if (results.success.public_wall_changed != null) {
    			message += "\n" + results.success.public_wall_changed;
			}
    		// One reply can show both an error dialog and a success dialog, when some fields are
    		// rejected and others are reported as changed.
    		if (message.length() > 0) {
	    		message = activity.getResources().getString(R.string.successUserEdit) + message;
	    		activity.showErrorDialog(message);
	    		activity.settings.refreshUser(activity.getApplicationContext());
	    		
	    	    EasyTracker.getTracker().trackEvent("Account", "Account detail edit ok", "", 0L);
    		}
    	}
    	catch (Exception e) {
    		EasyTracker.getTracker().trackException(e.getMessage(), false);
    		// A failed cast or a null errors or success object lands here, and the exception is
    		// wrapped in a new response so that onFailure can read it through getException.
    		this.onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
    	}
    }
    
    @Override
    public final void onFailure(final Response response) {
    	LogUtils.errorWithThrowable(ProfileEditDetailsActivity.TAG, "Unable to edit user info ", response.getException());
    	activity.showErrorDialog(activity.getResources().getString(R.string.errorUserEdit));
    	
	    EasyTracker.getTracker().trackEvent("Account", "Account detail edit error", response.getException().getMessage(), 0L);
    }
}
