/*
 * Builds a POST request that signs a user in with Facebook account data. It sends the profile
 * name, id, email, birth date and avatar from Facebook.Infos, plus the Facebook token and its
 * expiry, together with the app key and the stored session token. The stored user id is attached
 * when one exists, and the reply is parsed as a GsoApiUserResult.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.HttpMethod;
import com.app.framework.net.ObjectRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.tools.Facebook;

import java.net.MalformedURLException;

/** Query to contact the server API */
public final class FacebookLoginQuery extends ObjectRequest {

	public FacebookLoginQuery(Context p_oContext, Facebook.Infos p_oFacebookInfos, String p_oFacebookToken, long p_oFacebookExpires) {
		super(GsoApiUserResult.class);
		
		try {
			setUrl("https://www.media-portal.example/mapi/loginFacebook");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			// A stored id of 0 or less means this check sends no user id.
			if (UserSettings.getInstance(p_oContext).getUserId().intValue() > 0) {
				// Add user_id when a user id is stored
				addParam("user_id", UserSettings.getInstance(p_oContext).getUserId().intValue());
			}

			addParam("token", UserSettings.getInstance(p_oContext).getToken());
			addParam("username", p_oFacebookInfos.name);
			// The id and expiry are sent as their decimal string forms.
			addParam("facebookId", "" + p_oFacebookInfos.id);
			addParam("facebookToken", p_oFacebookToken);
			addParam("facebookExpires", "" + p_oFacebookExpires);
			addParam("email", p_oFacebookInfos.email);
			addParam("birth_date", p_oFacebookInfos.getBirthDateFormatted());
			addParam("avatar_url", p_oFacebookInfos.getAvatarUrl());
			
			if (UserSettings.getInstance(p_oContext).isLoggedIn()) {
				// If user is logged in, add its userId
				addParam("user_id", UserSettings.getInstance(p_oContext).getUserId().intValue());
			}
			setMethod(HttpMethod.POST);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USERLOGIN", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
}
