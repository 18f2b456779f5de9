/*
 * Builds a request for the videos a user uploaded, sending only the app key and the given user key
 * as user_id.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.VideoQuery;
import com.elvarex.app.conf.AppInfo;

import java.net.MalformedURLException;

public final class UserUploadedVideosQuery extends VideoQuery {

	public UserUploadedVideosQuery(Context p_oContext, String p_userKey) {
		// Unlike the favorites queries, this one adds no session token; a malformed URL is only
		// logged.
		try {
			setUrl("http://www.media-portal.example/mapi/getUserUploadedVideos");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			addParam("user_id", p_userKey);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USER_UPLOADED_VIDEOS", "Query URL is malformed : " + e.getMessage(), e);
		};
	}

}
