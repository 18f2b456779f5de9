/*
 * Wraps the Facebook SDK client as one shared instance that authorizes with a fixed permission
 * list, fetches the user's "me" profile once and caches it as Infos, and can post a status
 * message. getInfos triggers the fetch on first use; logout clears the cache, so the next getInfos
 * call requests the profile again.
 */
package com.elvarex.app.tools;

import android.content.Context;
import android.os.Bundle;

import com.app.framework.tools.LogUtils;
import com.facebook.android.Facebook.DialogListener;
import com.google.gson.Gson;
import com.elvarex.app.front.components.BaseMenuActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Facebook extends com.facebook.android.Facebook {

	static String TAG = "FACEBOOK";

	private static Facebook instance = null;
	private Infos infos;
	private final String[] permissions =  { "email", "user_about_me","user_birthday","publish_stream", "publish_actions" };

	private Facebook(String appId) {
		super(appId);
	}

	/**
	 * Only the first call's appId is used; later calls return the existing instance whatever appId
	 * they pass.
	 */
	public static Facebook getInstance(String appId) {
		if(instance == null) {
			instance = new Facebook(appId);
		}
		return instance;
	}

	public void authorize(BaseMenuActivity activity, DialogListener listener) {
		super.authorize(activity, permissions, listener);
	}

	@Override
	public String logout(Context context) throws IOException {
		infos = null;
		return super.logout(context);
	}

	public Infos getInfos() {
		return loadInfos() ? infos : null;
	}

	/**
	 * Returns true when the profile is already cached or the request succeeded; on an IO failure
	 * it prints the trace, leaves infos null and returns false. Exceptions other than these two IO
	 * types, from the request or from Gson parsing, are not caught.
	 */
	private boolean loadInfos() {
		boolean bLoadInfos = false;
		if(infos == null) {
			try {
				String response = this.request("me");
				Gson gson = new Gson();
	    		infos = gson.fromJson(response, Infos.class);
	    		bLoadInfos = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			bLoadInfos = true;
		}
		return bLoadInfos;
	}

	public class Infos {
		public long id;
		public String name;
		public String first_name;
		public String last_name;
		public int timezone;
		public String updated_time;
		public String email;
		public String gender;
		public String locale;
		public String verified;
		public String birthday;

		public Infos() {
			this.name = null;
			this.first_name = null;
			this.last_name = null;
			this.gender = null;
			this.email = null;
			this.locale = null;
			this.verified = null;
			this.birthday = null;
			this.updated_time = null;
		}

		/**
		 * The birthday is expected as MM/dd/yyyy. A missing birthday gives null; a parse failure is
		 * logged and gives null.
		 */
		public Date getBirthDate() {
			Date dBirth = null;
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			try {
				dBirth = (this.birthday != null) ? formatter.parse(this.birthday) : null;
			} catch (ParseException e) {
				LogUtils.warnWithThrowable(TAG, "Unable to parse birthday date: " + this.birthday, e);
			}
			return dBirth;
		}

		/**
		 * Reformats the parsed birthday, so "03/15/1990" gives "1990-03-15"; the result is null
		 * whenever getBirthDate gives null.
		 */
		public String getBirthDateFormatted() {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date dBirth = getBirthDate();
			return (dBirth != null) ? formatter.format(dBirth) : null;
		}

		public String getAvatarUrl() {
			String sAvatarUrl = null;
			// An avatar URL is built only when both first and last names are non-empty; for id 42
			// it ends in the graph path 42/picture.
			if(first_name != null && first_name.length() > 0 && last_name != null && last_name.length() > 0) {
				sAvatarUrl = "https://graph.facebook.com/" + id + "/picture";
			}
			return sAvatarUrl;
		}
	}

	public void updateStatus(String token, String mes) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("message", mes);
			bundle.putString("access_token", token);
			// Posts to me/feed with the given token; IO failures are only logged, so the caller
			// gets no signal that posting failed.
			String response = request("me/feed", bundle, "POST");

			LogUtils.debug("UPDATE RESPONSE", response + "");
		} catch (MalformedURLException e) {
			LogUtils.error("MALFORMED URL", e.getMessage() + "");
		} catch (IOException e) {
			LogUtils.error("IOEX", e.getMessage() + "");
		}

	}
}
