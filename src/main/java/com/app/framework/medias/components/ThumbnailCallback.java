/*
 * Delivers the result of a Thumbnail's bitmap request back into that Thumbnail.
 */
package com.app.framework.medias.components;

import android.graphics.Bitmap;

import com.app.framework.net.BitmapResponse;
import com.app.framework.net.Response;
import com.app.framework.net.ResponseType;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;

import java.lang.ref.SoftReference;

final class ThumbnailCallback implements ResponseListener {
	
	final Thumbnail owner;
	
	ThumbnailCallback(Thumbnail thumbnail) {
		owner = thumbnail;
	}
	
	@Override
	public final void onSuccess(Response response) {
		if (response.getResponseType() == ResponseType.BITMAP) {
			owner.bitmap = ((BitmapResponse) response).bitmap;

			// A cacheable thumbnail holds the bitmap only through a SoftReference, so it may be
			// reclaimed and fetched again; otherwise any old soft copy is dropped and the strong
			// field keeps it.
			if (owner.cacheable) {
				owner.cachedBitmap = new SoftReference<Bitmap>(owner.bitmap);
				owner.bitmap = null;
			} else {
				if ( owner.cachedBitmap != null ) {
					owner.cachedBitmap.clear();
					owner.cachedBitmap = null;
				}
			} 

			// The waiting view receives the bitmap once and is then forgotten.
			if (owner.target != null) {
				owner.target.setImageBitmap(owner.getBitmap());
				owner.target = null;
			}
			if (owner.pending != null) {
				owner.pending = null;
			}
			
			
			// Clearing lastRequestTime makes isPending false, so the next load can start a new
			// request at once; onFailure does the same.
			owner.lastRequestTime = 0;
		} else {
			onFailure(response);
		}
		
	}

	@Override
	public final void onFailure(Response error) {
		owner.lastRequestTime = 0;
		LogUtils.error("THUMBNAIL", "TODO: Identify Error");
	}

}
