/*
 * Builds a request for the video category list that carries only the app key, and expects a
 * GsoApiCategoryListResult.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiCategoryListResult;
import com.elvarex.app.communication.query.CategoryQuery;
import com.elvarex.app.conf.AppInfo;

import java.net.MalformedURLException;

public final class VideoCategoriesQuery extends CategoryQuery {
	
	public VideoCategoriesQuery(Context p_oContext) {
		super(GsoApiCategoryListResult.class);

		// A malformed URL is only logged; the app key is then not added, and the object is still
		// returned to the caller.
		try {
			setUrl("http://www.media-portal.example/mapi/getVideoCategories");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_CATEGORY", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
}
