/*
 * Builds a paged request for the videos of one category, starting at offset 0 with the default
 * limit, the mostRecentTag order and the allTimeTag period. setCategory supplies the category,
 * whose position is sent as id on execute.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.VideoQuery;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.medias.Category;

import java.net.MalformedURLException;

public final class VideosByCategoryQuery extends VideoQuery {
	private Category category = null;
	
	public VideosByCategoryQuery(Context p_oContext) {
		super();

		try {
			setUrl("http://www.media-portal.example/mapi/getVideosByCategory");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			// Paging starts at the first page; a later setOffset call moves to other pages.
			setDefaultLimit();
			setOffset(0);
			addParam("order", mostRecentTag);
			addParam("period", allTimeTag);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_VIDEO", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
	@Override
	public final Response execute(Context p_oContext) {
		// Requires setCategory first: while category is still null, getPosition throws
		// NullPointerException.
		addParam("id", "" + category.getPosition());
		return super.execute(p_oContext);
	}

	/**
	 * sets the category.
	 * @param p_oCategory the category
	 */
	public final void setCategory(Category p_oCategory) {
		category = p_oCategory;
	}
}
