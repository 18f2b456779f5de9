/*
 * Stand-in for the legacy Facebook SDK's Facebook class: a local sign-in service. authorize
 * answers the listener with a token at once, request("me") answers a fixed profile, and any other
 * request (wall post, like) answers success. Without a token, requests answer a Graph API error.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	static final String PROFILE = "{\"id\":\"100000000000001\",\"name\":\"Sam Sample\","
			+ "\"first_name\":\"Sam\",\"last_name\":\"Sample\",\"email\":\"sam.sample@example.com\","
			+ "\"birthday\":\"04/12/1990\",\"gender\":\"male\",\"locale\":\"en_US\",\"verified\":\"true\"}";

	private final String appId;
	private String accessToken;
	private int posts;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "token-" + appId + "-" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putLong("access_expires", System.currentTimeMillis() + 3600000L);
		listener.onComplete(values);
	}

	/** authorize answers at once, so no activity result is waited for. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Only drops the token. The SDK's logout also clears cookies and asks the server to expire the
	 * session, returning the server's answer.
	 */
	public String logout(Context context) throws MalformedURLException, IOException {
		accessToken = null;
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public synchronized String request(String graphPath, Bundle params, String httpMethod)
			throws MalformedURLException, IOException {
		if (accessToken == null) {
			return "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used\"}}";
		}
		if (graphPath.equals("me")) {
			return PROFILE;
		}
		return "{\"id\":\"100000000000001_" + (++posts) + "\"}";
	}

	/** Answers of the sign-in dialog. */
	public static interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
