/*
 * Builds a media category from an API category record, taking its position from the larger of the
 * record's two ids, its label from the name and its weight from the count. The thumbnail comes
 * from the record's first video, or from its first image if there is no video. setThumbnail keeps
 * the URI and the Thumbnail object in step. getThumbnail and loadInto read that object, so they
 * have nothing to show until populate has found media.
 */
package com.elvarex.app.medias;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.app.framework.medias.interfaces.Thumbnailed;
import com.app.framework.medias.components.Thumbnail;
import com.app.framework.medias.components.ThumbnailSize;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiCategory;
import com.elvarex.app.conf.App;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * Implements the storage of an object holding information about a media category
 */
public class Category extends com.app.framework.medias.Category implements Thumbnailed {
	
	/**
	 * Transient, so Java serialization skips it; after deserialization it is null even when
	 * thumbnailUri is still set.
	 */
	private transient Thumbnail thumbnail = null;
	private Uri thumbnailUri = null;
	// 0 when the thumbnail comes from an image, 1 when it comes from a video
	private int mediaType = 0;
	private HashMap<ThumbnailSize, Uri> urisBySize = new HashMap<ThumbnailSize, Uri>();
	
	public final void populate(GsoApiCategory marker) {
		
		// Takes the larger of the two ids: id 7 and category_id 12 give position 12, and equal
		// values give that value.
		position = (marker.id > marker.category_id) ? marker.id : marker.category_id;
		label = marker.name;
		weight = marker.count;
		
		// Video is checked first, so when both arrays hold entries only mr_video[0] is used. When
		// neither array has entries, the thumbnail stays null and mediaType keeps its previous
		// value.
		if (marker.mr_video != null && marker.mr_video.length > 0) {
    		Video thumbnailVideo = new Video();
    		thumbnailVideo.populate(marker.mr_video[0]);
			mediaType = 1;
			// The video path takes the video's thumbnail URI, which Video.populate sets from its
			// SMALL size, while the image path takes the image's URI, which Image.populate sets
			// from its MEDIUM size.
			setThumbnail(thumbnailVideo.getThumbnailUri());
		} else if (marker.mr_image != null && marker.mr_image.length > 0) {
    		Image thumbnailImage = new Image();
    		thumbnailImage.populate(marker.mr_image[0]);
    		mediaType = 0;
    		setThumbnail(thumbnailImage.getUri());
		}
	}
	
	@Override
	public final boolean isCacheable() {
		return false;
	}
	
	public final int getMediaType() {
		return mediaType;
	}
	
	public final Uri getThumbnailUri() {
		return thumbnailUri;
	}
	
	private void setThumbnail(final Uri uri) {
		thumbnailUri = uri;
		thumbnail = new Thumbnail(uri, false);
	}
	
	@Override
	public final Bitmap getThumbnail() {
		return (thumbnail != null) ? thumbnail.getBitmap() : null;
	}
	
	@Override
	public final void loadInto(final Context context, final ImageView imageView) {
		try {
			if (thumbnail != null) {
				thumbnail.load(App.getContext(), imageView);
			} else {
				// With no thumbnail, this only logs a warning and leaves the ImageView unchanged.
				LogUtils.warn("CATEGORY", "Thumbnail is null, please add a thumbnail URL");
			}
		} catch (MalformedURLException e) {
			// A malformed URL is printed and swallowed, so the caller gets no error.
			e.printStackTrace();
		}
	}
}
