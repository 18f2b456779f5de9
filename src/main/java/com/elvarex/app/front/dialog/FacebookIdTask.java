/*
 * Fetches the signed-in user's Facebook id off the main thread. doInBackground requests "me"
 * through the Facebook helper, parses the JSON reply and stores its id field in UserSettings as a
 * Long.
 */
package com.elvarex.app.front.dialog;

import android.os.AsyncTask;
import android.util.Log;

import com.facebook.android.Util;
import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.tools.Facebook;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;

final class FacebookIdTask
extends AsyncTask<String, String, Boolean>
{
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog dialog
	 */
	FacebookIdTask(final LoginDialog loginDialog)
	{
		super();
		this.loginDialog = loginDialog;
	}

	@Override
	protected Boolean doInBackground(final String... params)
	{
		return loadFacebookId();
	}

	private Boolean loadFacebookId(){
		final UserSettings userConfig = UserSettings.getInstance(this.loginDialog.activity);

		// A failure in the request, the JSON parse or the Long conversion of a non-numeric id is
		// caught here. It is logged and sent to analytics, and no id is stored.
		try {
			AppInfo.getInstance(this.loginDialog.activity);
			final String response = Facebook.getInstance(
					AppInfo.getAppId()).request("me");
			final String id = Util.parseJson(response).getString("id");
			userConfig.setFacebookId(new Long(id));
			LogUtils.debug("DIALOG", "user facebook id incall: " + id);
		} catch (final Exception e) {
			EasyTracker.getTracker().trackException(e.getMessage(), false);
			Log.d("DIALOG", "exception" + e);
		}

		LogUtils.debug("DIALOG", "user facebook id: " + userConfig.getFacebookId());
		// Returns false whether or not the id was stored, and no onPostExecute is defined to read
		// it.
		return false;
	}
}
