/*
 * Builds the rate-media request. The constructor sets the endpoint URL and adds the app key, user
 * id and token. It then calls the subclass hook encodeParams and finally adds the media id and a
 * rate flag. A malformed URL is only logged, and the object is still constructed.
 */
package com.elvarex.app.communication.query;

import android.content.Context;

import com.app.framework.net.ContentRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;

import java.net.MalformedURLException;

/**
 * Rate media query definition
 */
public abstract class RateMediaQuery extends ContentRequest {

	protected Context context = null;
	
	/**
	 * Post vote of like 
	 * @param pContext 
	 * @param userId 
	 * @param mediaId 
	 * @param liked
	 */
	public RateMediaQuery(Context pContext, String userId, Integer mediaId, boolean liked) {
		try {
			context = pContext;
			setUrl("https://www.mediasite.example/mapi/rateMedia");
			String appKey = AppInfo.getInstance(context).getApiKey();
			addParam("appKey", appKey);
			addParam("user_id", userId);
			addParam("token", UserSettings.getInstance(context).getToken());
			
			// encodeParams is abstract and called from this constructor, so a subclass override
			// runs before its own field initializers.
			encodeParams();
			
			addParam("media_id", "" + mediaId);
			// liked maps to rate 1 and anything else to 0. Both are added after encodeParams, so
			// that hook never sees them.
			if (liked) addParam("rate", "1"); else addParam("rate", "0");
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_RATE_VIDEO", "Query URL is malformed : " + e.getMessage(), e);
		}
	}
	
	protected abstract void encodeParams();
}
