/*
 * Sets AddFavoriteQuery's media type to photo: the user and media ids pass through unchanged, and
 * encodeParams adds media_type=photo.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.elvarex.app.communication.query.AddFavoriteQuery;

public final class PhotoMediaQuery extends AddFavoriteQuery {

	public PhotoMediaQuery(Context p_oContext, String p_userId, Integer p_oMediaId) {
		super(p_oContext, p_userId, p_oMediaId);
	}
	
	@Override
	protected final void encodeParams() {
		addParam("media_type", "photo");
	}

}
