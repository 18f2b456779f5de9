/*
 * Builds a paged image search. The constructor sets the app key, the default limit, offset 0 and
 * the mostRecentTag and allTimeTag values, while setSearchText stores the text, which is added
 * only when execute runs.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.ImageQuery;
import com.elvarex.app.conf.AppInfo;

import java.net.MalformedURLException;

public final class ImageSearchQuery extends ImageQuery {

	private String searchText = null;
	
	/**
	 * instantiates a new image search query.
	 * @param p_oContext the context
	 */
	public ImageSearchQuery(Context p_oContext) {
		super();
		try {
			setUrl("http://www.media-portal.example/mapi/getImageSearch");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			setDefaultLimit();
			setOffset(0);
			addParam("order", mostRecentTag);
			addParam("period", allTimeTag);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_IMAGE", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
	@Override
	public final Response execute(Context p_oContext) {
		// setSearchText must come before execute; if it never ran, the search parameter is added
		// with a null value.
		super.addParam("search", searchText);
		return super.execute(p_oContext);
	}

	public final void setSearchText(String p_search) {
		searchText = p_search;
	}

}
