/*
 * Builds a request for one user's information, sending the app key, the given id as user_id and
 * the stored session token, and expects a GsoApiUserResult.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.ObjectRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;

import java.net.MalformedURLException;

/** Query to contact the server API */
public final class UserInfoQuery extends ObjectRequest {

	public UserInfoQuery(Context p_oContext, String p_userGid) {
		super(GsoApiUserResult.class);
		
		try {
			setUrl("https://www.media-portal.example/mapi/getUserInfo");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			// The id goes out as the given string, while the token always comes from the current
			// UserSettings rather than from the caller.
			addParam("user_id", p_userGid);
			addParam("token", UserSettings.getInstance(p_oContext).getToken());
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USERINFOS", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
}
