/*
 * Sends the Facebook credentials to the app's login service off the UI thread.
 * FacebookDialogListener runs it on a new Thread, and the query reports back to a LoginCallback
 * bound to the same account fragment.
 */
package com.elvarex.app.front.fragments;

import android.content.Context;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.FacebookLoginQuery;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.tools.Facebook;

final class FacebookLoginRunnable implements Runnable {

	private Context context;
	final FragmentAccount fragment;
	private Bundle bundle;

	FacebookLoginRunnable(final FragmentAccount fragment, final Context context, final Bundle bundle) {
		this.fragment = fragment;
		this.context = context;
		this.bundle = bundle;
	}


   	@Override
   	public final void run() {
       // The token and expiry come from the dialog's result bundle; a missing expiry becomes 0.
       final FacebookLoginQuery query = new FacebookLoginQuery(this.context, Facebook.getInstance(AppInfo.getFacebookId()).getInfos(), this.bundle.getString("access_token"), this.bundle.getLong("access_expires", 0L));
       query.setListener(new LoginCallback(this.fragment));
       query.execute(this.context);

		EasyTracker.getTracker().trackEvent("Account", "Facebook connect ok", "", 0L);
	}  

}
