/*
 * Starts Facebook authorization when the dialog's connect button is clicked, passes a listener
 * that handles the result, and records an analytics event.
 */
package com.elvarex.app.front.dialog;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.tools.Facebook;

/**
 * Somebody clicked on the button
 *
 */
final class FacebookAuthorizeClickListener implements View.OnClickListener {
    final CancelDialog dialog;
    
    FacebookAuthorizeClickListener(CancelDialog dialog) {
        this.dialog = dialog;
    }

	/**
	 * The host activity must be a BaseMenuActivity, otherwise the cast before authorize throws a
	 * ClassCastException.
	 */
	@Override
	public final void onClick(View v) {
		// Get app id
		AppInfo.getInstance(dialog.activity);
		
		// Log user in using facebook
		Facebook.getInstance(AppInfo.getAppId())
				.authorize((BaseMenuActivity)dialog.activity, new FacebookAuthListener(dialog));
		
	    EasyTracker.getTracker().trackEvent("Account", "Facebook connect", "", 0L);
	}
}
