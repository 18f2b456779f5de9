/*
 * Sets RemoveFavoriteQuery's media type to video: the constructor forwards its arguments
 * unchanged, and encodeParams adds media_type=video.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.elvarex.app.communication.query.RemoveFavoriteQuery;

public final class VideoMediaListQuery extends RemoveFavoriteQuery {

	public VideoMediaListQuery(Context p_oContext, String p_userId, Integer p_oMediaId) {
		super(p_oContext, p_userId, p_oMediaId);
	}
	
	@Override
	protected final void encodeParams() {
		addParam("media_type", "video");
	}

}
