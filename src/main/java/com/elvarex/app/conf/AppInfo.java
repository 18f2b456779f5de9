/*
 * Holds the API key and the Facebook app id as constants behind static getters; getAppId and
 * getFacebookId return the same id, and getInstance ignores its context.
 */
package com.elvarex.app.conf;

import android.content.Context;

/**
 * The application's keys for the API and for Facebook.
 */
public final class AppInfo {

	private static final String API_KEY = "elvarex-android";
	private static final String FACEBOOK_APP_ID = "100000000000001";

	private static AppInfo instance = null;

	public static AppInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfo();
		}
		return instance;
	}

	public static String getApiKey() {
		return API_KEY;
	}

	public static String getAppId() {
		return FACEBOOK_APP_ID;
	}

	public static String getFacebookId() {
		return FACEBOOK_APP_ID;
	}
}
