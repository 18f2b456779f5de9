/*
 * Receives the result of the Facebook authorization dialog. On completion it stores the access
 * token and expiry in user settings. It then starts two background jobs, an AsyncTask that fetches
 * the Facebook user id and a separate thread that sends the login query, and cancels the connect
 * dialog. Errors show a toast, cancellation is only logged, and each outcome records an analytics
 * event.
 */
package com.elvarex.app.front.dialog;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.app.framework.tools.LogUtils;

/**
 * When facebook replies, we should get those messages
 *
 */
final class FacebookAuthListener implements DialogListener {
    final CancelDialog dialog;
    
    FacebookAuthListener(CancelDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onComplete(final Bundle values) {
		// Get user settings
        UserSettings settings = UserSettings.getInstance(dialog.activity);
        // Set login information
        settings.setProviderId(values.getString("access_token"));
        // A missing expiry is stored as 0 because of the default passed to getLong.
        settings.setFacebookExpires(values.getLong("access_expires", 0));
		
		// Log the result
        LogUtils.debug("DIALOG", "Facebook successfully logged");
        LogUtils.debug("DIALOG", "access_token received: " + (values.getString("access_token") != null));
        // The id logged here is whatever settings already held, since the task that fetches it
        // starts only after this line.
        LogUtils.debug("DIALOG", "user facebook id: " + settings.getFacebookId());
	    
		// Get user's facebook id
	    FacebookUserIdTask idTask = new FacebookUserIdTask(dialog);
	    idTask.execute("");

		// The login runs on its own thread and does not wait for the id task started above.
		Thread thread = new Thread(
				new FacebookLoginRunnable(dialog, dialog.activity, values));
		thread.start();
		
	    // Dismiss the dialog
	    dialog.cancel();
	    
	    EasyTracker.getTracker().trackEvent("Account", "Facebook connect ok", "", 0L);
	}

	@Override
	public final void onFacebookError(FacebookError e) {
		LogUtils.debug("DIALOG", "Facebook error");
		LogUtils.debug("DIALOG", e.getMessage());
		dialog.showToast(dialog.activity.getResources().getString(R.string.errorFacebookLogin));
		
	    EasyTracker.getTracker().trackEvent("Account", "Facebook connect error", e.getMessage(), 0L);
	}

	@Override
	public final void onError(DialogError e) {
		LogUtils.debug("DIALOG", "Facebook unknown error");
		dialog.showToast(dialog.activity.getResources().getString(R.string.errorUnknown));
		
	    EasyTracker.getTracker().trackEvent("Account", "Facebook connect error", "", 0L);
	}

	@Override
	public final void onCancel() {
        LogUtils.debug("DIALOG", "Facebook cancelled");
	    
	    EasyTracker.getTracker().trackEvent("Account", "Facebook connect cancel", "", 0L);
	}
}
