/*
 * Builds the remove-favorite request, in the same steps as the add-favorite query but against the
 * removeFavorite endpoint. The constructor adds the app key, user id and token, calls
 * encodeParams, then adds the media id. A MalformedURLException from setUrl is only logged.
 */
package com.elvarex.app.communication.query;

import android.content.Context;

import com.app.framework.net.ContentRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;

import java.net.MalformedURLException;

/**
 * Remove item from favorite query definition
 */
public abstract class RemoveFavoriteQuery extends ContentRequest {

	protected Context context = null;
	
	/**
	 * Post removal of a media from the user's favorites
	 * @param pContext 
	 * @param userId 
	 * @param mediaId 
	 */
	public RemoveFavoriteQuery(Context pContext, String userId, Integer mediaId) {
		try {
			context = pContext;
			setUrl("https://www.mediasite.example/mapi/removeFavorite");
			String appKey = AppInfo.getInstance(context).getApiKey();
			addParam("appKey", appKey);
			addParam("user_id", userId);
			addParam("token", UserSettings.getInstance(context).getToken());
			
			// encodeParams is called from the constructor, so a subclass override runs before that
			// subclass's field initializers. media_id is added only after it returns.
			encodeParams();
			
			addParam("media_id", "" + mediaId);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_DEL_FAVORITE", "Query URL is malformed : " + e.getMessage(), e);
		}
	}
	
	protected abstract void encodeParams();
}
