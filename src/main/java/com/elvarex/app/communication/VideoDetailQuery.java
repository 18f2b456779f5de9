/*
 * Fetches details for one video. The constructor sets the URL, the app key, the session token and,
 * for a logged-in user, the given user id. The media-taking execute adds the video's index as id
 * before running.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.medias.Media;
import com.app.framework.net.Response;
import com.app.framework.net.query.DetailQuery;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.VideoQuery;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.Video;

import java.net.MalformedURLException;

public final class VideoDetailQuery extends VideoQuery implements DetailQuery { 

	private Context context = null;
	
	public VideoDetailQuery(Context p_oContext, int p_userId) {
		super();

		try {
			context = p_oContext;
			setUrl("https://www.media-portal.example/mapi/getVideoDetail");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			// The caller passes in the user id, but it is sent only when UserSettings reports a
			// logged-in user.
			if (UserSettings.getInstance(p_oContext).isLoggedIn()) {
				addParam("user_id", p_userId);
			}
			addParam("token", UserSettings.getInstance(p_oContext).getToken());
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_VIDEO_DETAIL", "Query URL is malformed : " + e.getMessage(), e);
		};
	}

	@Override
	public final Response execute(Context p_oContext) {
		return super.execute(p_oContext);
	}

	@Override
	public final Response execute(Context p_oContext, Media p_oMedia) {
		// The cast requires a Video; any other Media subtype throws ClassCastException here.
		addParam("id", "" + ((Video) p_oMedia).getIndex());
        return super.execute(p_oContext);
	}

}
