/*
 * Sets RateMediaQuery's media type to video: the user id, media id and rating flag pass through
 * unchanged, and encodeParams adds media_type=video.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.elvarex.app.communication.query.RateMediaQuery;

public final class VideoMediaPagedQuery extends RateMediaQuery {

	public VideoMediaPagedQuery(Context p_oContext, String p_userId, Integer p_oMediaId, boolean p_boRate) {
		super(p_oContext, p_userId, p_oMediaId, p_boRate);
	}
	
	@Override
	protected final void encodeParams() {
		addParam("media_type", "video");
	}

}
