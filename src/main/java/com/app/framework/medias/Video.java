package com.app.framework.medias;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.app.framework.front.AppContext;
import com.app.framework.medias.interfaces.Thumbnailed;
import com.app.framework.medias.components.Thumbnail;
import com.app.framework.tools.LogUtils;

import java.net.MalformedURLException;

/**
 * A video item in media lists. Videos have a preview URI, which can be
 * a local file path or a network address, and a thumbnail URI.
 */

public abstract class Video extends Media implements Thumbnailed {

    /**
     * Video preview URL
     */
    protected Uri previewUri;

    /**
     * Video thumbnail URL
     */
    protected Uri thumbnailUri;

    /**
     * Video title
     */
    public String title;

    /**
     * Video format quality identifier
     */
    public int quality;

    /**
     * Video list index
     */
    public int index;
    
    public int width;
    protected transient Thumbnail thumbnail;
    
    /**
     * Get video thumbnail image
     * 
     * @return bitmap returns null if not evaluated or not loaded
     */
    @Override
	public final Bitmap getThumbnail() {
		// Returns null until a thumbnail URI is set and its bitmap has loaded, or after a
		// cacheable bitmap has been reclaimed.
		return thumbnail != null ? thumbnail.getBitmap() : null;
	}

	/**
     * Create a new instance with default values
     */
    public Video() {
        super();
        width = -1;
        previewUri = null;
        thumbnailUri = null;
        thumbnail = null;
        title = null;
        quality = -1;
        // The index starts at 0 here, while width and quality start at -1.
        index = 0;
    }

    /**
     * Get video thumbnail URL
     * @return a thumbnail URL or local path
     */
    public final Uri getThumbnailUri() {
        return thumbnailUri;
    }

    /**
     * Set video thumbnail image URL
     */
    public final void setThumbnailUri(Uri url) {
    	this.thumbnailUri = url;
        // Each call replaces the thumbnail and drops any bitmap already loaded. isCacheable() is
        // read now, so it must already return its final value.
        this.thumbnail = new Thumbnail(url, isCacheable());
	}

    /**
     * Get video preview URL
     * @return URL
     */
    public final Uri getPreviewUri() {
        return previewUri;
    }

    /**
     * Set video preview URL
     * @param url a video URL or local path
     */
    public final void setPreviewUrl(String url) {
        if ( url != null ) {
            // A null URL keeps the previous preview URI, so this setter cannot clear it.
            this.previewUri = Uri.parse(url);
        }
    }

    public boolean hasThumbnail() {
        // This is true only once the bitmap has loaded; a thumbnail URI alone is not enough.
        return getThumbnail() != null;
    }

    @Override
    public final void loadInto(Context context, ImageView target) {
        try {
            if (thumbnail != null) {
            	// Loads with the context from AppContext.get(), not the one passed in.
            	thumbnail.load(AppContext.get(), target);
            } else {
                LogUtils.warn("VIDEO", "Thumbnail is null, please add a thumbnail URL");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
	
    /**
     * Get video preview quality
     * @return quality
     */
    public final int getQuality() {
        return quality;
    }

    /**
     * Get video preview width
     * @return width
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Get video title
     * @return title
     */
    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Get video index
     * @return index
     */
    @Override
    public final int getIndex() {
        return index;
    }

    /**
     * Check video validity 
     * <p/>
     * To be valid, a video item must have a preview URL,
     * at least one category and at least one tag.
     *
     * @return valid
     */
    @Override
    public final boolean isValid() {
        // The tag and category lists stay null until the first add, so both need at least one
        // entry, and the preview URL must be set.
        return (previewUri != null && getTags() != null && getCategories() != null);
    }

	
}
