/*
 * Builds the request for a page of images, starting at offset 0 with the default limit, the
 * mostRecentTag order and the allTimeTag period.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.ImageQuery;
import com.elvarex.app.conf.AppInfo;

import java.net.MalformedURLException;

public final class ImagePageQuery extends ImageQuery {
	
	/**
	 * instantiates a new image page query.
	 * @param p_oContext the context
	 */
	public ImagePageQuery(Context p_oContext) {
		super();

		try {
			setUrl("http://www.media-portal.example/mapi/getImagePage");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			// Paging starts at the first page; a later setOffset call moves to other pages.
			setDefaultLimit();
			setOffset(0);
			addParam("order", mostRecentTag);
			addParam("period", allTimeTag);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_IMAGE", "Query URL is malformed : " + e.getMessage(), e);
		};
	}

}
