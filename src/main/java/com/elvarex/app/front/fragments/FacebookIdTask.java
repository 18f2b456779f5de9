/*
 * Fetches the signed-in user's Facebook id on an AsyncTask background thread. It requests the "me"
 * object through the app's Facebook wrapper, parses the JSON and stores its "id" field in the user
 * settings. Any failure is only logged, so the previously stored id stays in place.
 */
package com.elvarex.app.front.fragments;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import com.app.framework.tools.LogUtils;
import com.facebook.android.Util;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.tools.Facebook;

final class FacebookIdTask extends AsyncTask<String, Integer, Boolean> {
	final FragmentAccount fragment;

	@Override
	protected final Boolean doInBackground(final String... params) {
		return fetchFacebookId();
	}	
	
	
	FacebookIdTask(final FragmentAccount fragment) {
		this.fragment = fragment;
	}


	private Boolean fetchFacebookId() { 

		// get facebook id
		final UserSettings userSettings = UserSettings.getInstance(this.fragment.activity);
    	try {
    		AppInfo.getInstance(this.fragment.activity);
			JSONObject me=Util.parseJson(Facebook.getInstance(AppInfo.getAppId()).request("me"));
			String facebook_id=me.getString("id"); 
			// Long.valueOf throws NumberFormatException on a non-numeric id. Like a network or
			// JSON failure, that lands in the catch below and nothing is stored.
			userSettings.setFacebookId(Long.valueOf(facebook_id));
			
			LogUtils.debug(FragmentAccount.TAG, "user facebook id incall: " + facebook_id);
		} catch (Exception e) {
			Log.d(FragmentAccount.TAG,"exception"+e);
		}		

		LogUtils.debug(FragmentAccount.TAG, "user facebook id: " + userSettings.getFacebookId());
		
		return false;

  }    
	
}
