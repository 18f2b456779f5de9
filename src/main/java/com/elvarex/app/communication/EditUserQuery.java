/*
 * Builds a request to the user edit endpoint carrying only the app key, the stored user id and the
 * stored token, and expects a GsoApiUserEditResult.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.ObjectRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserEditResult;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;

import java.net.MalformedURLException;

public final class EditUserQuery extends ObjectRequest {

	public EditUserQuery(Context p_oContext) {
		super(GsoApiUserEditResult.class);
		
		try {
			setUrl("https://www.media-portal.example/mapi/editUserInfos");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			// The user id and token are read from UserSettings, not passed in, so they reflect
			// whatever session is stored when the query is built.
			addParam("user_id", UserSettings.getInstance(p_oContext).getUserId().intValue());
			addParam("token", UserSettings.getInstance(p_oContext).getToken());
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USER_EDIT", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
}
