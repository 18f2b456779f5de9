/*
 * Fetches images related to a given one: the constructor adds only the app key, and execute with a
 * Media adds that image's index as id on each call. The limit and offset setters are overridden
 * with empty bodies, so calls to them add nothing to this request.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.medias.Media;
import com.app.framework.net.Response;
import com.app.framework.net.query.RelatedQuery;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.query.ImageQuery;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.medias.Image;

import java.net.MalformedURLException;

public final class ImageRelatedQuery extends ImageQuery implements RelatedQuery {

	private Context context = null; 
	
	public ImageRelatedQuery(Context p_oContext) {
		super();
		try {
			setUrl("http://www.media-portal.example/mapi/getImageRelated");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_IMAGE_RELATED", "Query URL is malformed : " + e.getMessage(), e);
		};
	}

	@Override
	public final void setDefaultLimit() {
		// Do nothing, no limit is applied to this query
	}

	@Override
	public final Response execute(Context p_oContext) {
		return super.execute(p_oContext);
	}

	@Override
	public final Response execute(Context p_oContext, Media p_oMedia) {
		// The media must be an Image, or the cast throws ClassCastException.
		addParam("id", "" + ((Image) p_oMedia).getIndex());
		return super.execute(p_oContext);
	}
	
	@Override
	public final void setOffset(int p_nOffset) {
		// Do nothing, no offset is applied to this query
	}
	
}
