/*
 * Sends the server login query, built from the stored Facebook infos and the token and expiry
 * taken from the authorization result bundle, and lets AccountLoginListener handle the reply. It
 * runs on a separate thread started after Facebook authorization completes, and records an
 * analytics event after calling execute.
 */
package com.elvarex.app.front.dialog;

import android.content.Context;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.FacebookLoginQuery;
import com.elvarex.app.conf.UserSettings;

final class FacebookLoginRunnable implements Runnable {
    final CancelDialog dialog;
    
    private Context context;
    private Bundle bundle;
    
    FacebookLoginRunnable(CancelDialog dialog, Context context, Bundle bundle) {
        this.dialog = dialog;
        this.context = context;
        this.bundle = bundle;
    }

	@Override
	public void run() {
		// Get user settings
        UserSettings settings = UserSettings.getInstance(context);
	    
        // Try to login
        FacebookLoginQuery query = new FacebookLoginQuery(context,
        			settings.getFacebookInfos(),
        			bundle.getString("access_token"),
        			bundle.getLong("access_expires", 0));
        query.setListener(new AccountLoginListener(dialog));
        query.execute(context);
        
	    EasyTracker.getTracker().trackEvent("Account", "Facebook connect ok", "", 0L);
    }
}
