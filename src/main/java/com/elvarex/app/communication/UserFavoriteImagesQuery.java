/*
 * Builds a request for a user's favorite images, sending the app key, the given user key as
 * user_id and the stored session token.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.ImageQuery;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;

import java.net.MalformedURLException;

public final class UserFavoriteImagesQuery extends ImageQuery {

	public UserFavoriteImagesQuery(Context p_oContext, String p_userKey) {
		// The ImageQuery no-argument constructor runs implicitly before this block; a malformed
		// URL skips every parameter and is only logged.
		try {
			setUrl("https://www.media-portal.example/mapi/getUserFavoriteImages");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			addParam("user_id", p_userKey);
			addParam("token", UserSettings.getInstance(p_oContext).getToken());
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USER_FAVORITE_IMAGES", "Query URL is malformed : " + e.getMessage(), e);
		};
	}

}
