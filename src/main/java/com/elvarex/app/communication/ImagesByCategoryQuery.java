/*
 * Builds a paged request for the images of one category, starting at offset 0 with the default
 * limit, the mostRecentTag order and the allTimeTag period. setCategory supplies the category
 * later, and its position is sent as id when execute runs.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.ImageQuery;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.medias.Category;
import com.elvarex.app.medias.Image;

import java.net.MalformedURLException;

public final class ImagesByCategoryQuery extends ImageQuery {
	private Category category = null;
	
	/**
	 * instantiates a new images by category query.
	 * @param p_oContext the context
	 */
	public ImagesByCategoryQuery(Context p_oContext) {
		super();

		try {
			setUrl("http://www.media-portal.example/mapi/getImagesByCategory");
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

	/**
	 * Overrides the ImageQuery factory with a default-constructed Image.
	 */
	@Override
	public final Image createImage() {
		return new Image();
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
