/*
 * Handles the outcome of the Facebook login dialog for the account fragment. On success it stores
 * the returned access token and expiry in the user settings. It then starts two concurrent jobs
 * with no ordering between them: an AsyncTask that fetches the user's Facebook id, and a plain
 * thread that sends the login query to the app's server. An error shows a toast and records an
 * analytics event, while a cancel only records an event.
 */
package com.elvarex.app.front.fragments;

import android.os.Bundle;

import com.app.framework.tools.LogUtils;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;

final class FacebookDialogListener implements DialogListener {
	
	final FragmentAccount fragment;
	
	
	FacebookDialogListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}
	
    @Override
    public final void onComplete(Bundle values) {
        final UserSettings userSettings = UserSettings.getInstance(this.fragment.activity);
        // The token is saved as the provider id; a missing "access_expires" key gives an expiry of
        // 0.
        userSettings.setProviderId(values.getString("access_token"));
        userSettings.setFacebookExpires(Long.valueOf(values.getLong("access_expires", 0L)));
        
		LogUtils.debug(FragmentAccount.TAG, "Facebook successfully logged");
		LogUtils.debug(FragmentAccount.TAG, "access_token received");
		// Logs the id already stored, which may be stale, because the fresh id is only fetched by
		// the task started below.
		LogUtils.debug(FragmentAccount.TAG, "user facebook id: " + userSettings.getFacebookId());
        
    	
    	new FacebookIdTask(fragment).execute("");
        
    	new Thread(new FacebookLoginRunnable(fragment, this.fragment.activity, values)).start();
    }

    @Override
    public final void onFacebookError(FacebookError error) {
    	LogUtils.debug(FragmentAccount.TAG, "Facebook error");
    	LogUtils.debug(FragmentAccount.TAG, error.getMessage());
    	this.fragment.showToast(this.fragment.activity.getResources().getString(R.string.errorFacebookLogin));
    	EasyTracker.getTracker().trackEvent("Account", "Facebook connect error", error.getMessage(), 0L);
    }

    @Override
    public final void onError(DialogError e) {
    	LogUtils.debug(FragmentAccount.TAG, "Facebook unknown error");
    	this.fragment.showToast(this.fragment.activity.getResources().getString(R.string.errorUnknown));
    	EasyTracker.getTracker().trackEvent("Account", "Facebook connect error", "", 0L);
    }

    @Override
    public final void onCancel() {
    	LogUtils.debug(FragmentAccount.TAG, "Facebook cancelled");
    	EasyTracker.getTracker().trackEvent("Account", "Facebook connect cancel", "", 0L);
    }
}
