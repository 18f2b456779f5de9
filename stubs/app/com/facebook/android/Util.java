/*
 * Stand-in for the legacy Facebook SDK's Util: parseJson only.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	/** Parses a Graph API answer, throwing FacebookError when it carries an error. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		// Only an "error" object is checked; the SDK also handles error_code and error_msg fields
		// and bare true or false answers.
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
