package com.app.framework.medias;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.app.framework.medias.interfaces.Thumbnailed;
import com.app.framework.medias.components.Thumbnail;
import com.app.framework.tools.LogUtils;

import java.net.MalformedURLException;

/**
 * An image represents an object used to display a little image on a user
 * interface. Images can have a title, a thumbnail built from their original
 * URL and a preview.
 * 
 */
public abstract class Image extends Media implements Thumbnailed {

    /**
     * Image preview
     */
    protected transient Thumbnail previewThumbnail;

    /**
     * Image thumbnail
     */
    protected transient Thumbnail thumbnail;

    /**
     * Resource original URL
     */
    private Uri uri;

    /**
     * Preview image URL
     */
    private Uri previewUri;

    /**
     * Image index (to be sorted in list browsers)
     */
    public int index;

    /**
     * Image display title
     */
    public String title;

    /**
     * Image quality
     */
    public int quality;

    /**
     * Asset minimum target size
     */
    private int minSize;

    /**
     * Asset maximum target size
     */
    private int maxSize;

    /**
     * Create an empty image
     */
    public Image() {
        previewUri = null;
        previewThumbnail = null;
        thumbnail = null;
        uri = null;
        // Index, quality and both size limits start at -1, and the title starts as null, until
        // they are assigned.
        index = -1;
        title = null;
        quality = -1;
        minSize = -1;
        maxSize = -1;
    }

    /**
     * Get original image URL
     * @return the original URL
     */
    public final Uri getUri() {
        return uri;
    }

    /**
     * Set original image URL
     * @param uri an URL or a local path
     */
    public final void setUri(Uri uri) {
        this.uri = uri;
        // Each call builds a new thumbnail and drops any bitmap already loaded. isCacheable() is
        // read at this point, so it must already return its final value.
        this.thumbnail = new Thumbnail(uri, isCacheable());
    }

    /**
     * Does this image have a thumbnail
     * @return has thumbnail
     */
    public boolean hasThumbnail() {
        // This is true only once a bitmap has been loaded and, for a cacheable thumbnail, not yet
        // reclaimed. Setting a URI alone is not enough.
        return getThumbnail() != null;
    }

    /**
     * Get image thumbnail
     * @return thumbnail
     */
    @Override
    public final Bitmap getThumbnail() {
        return thumbnail != null ? thumbnail.getBitmap() : null;
    }

    /**
     * Display image into an image view
     * @param context a context
     * @param target target image view
     */
    @Override
    public final void loadInto(Context context, ImageView target) {
        try {
            if (thumbnail != null) {
            	// The thumbnail is loaded with the application context rather than the context
            	// passed in.
            	thumbnail.load(context.getApplicationContext(), target);
            } else {
                LogUtils.warn("IMAGE", "Thumbnail is null, please add a thumbnail URL");
            }
        } catch (MalformedURLException e) {
            // With a malformed URI the view is left unchanged and the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Get image title
     * @return the title
     */
    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Get image list position
     * @return the position
     */
    @Override
    public final int getIndex() {
        return index;
    }

    /**
     * Get image quality 
     * @return the quality
     */
    public final int getQuality() {
        return quality;
    }

    /**
     * Get preview URL 
     * @return the preview URL
     */
    public final Uri getPreviewUri() {
        return previewUri;
    }

    public final void setPreviewUri(Uri uri) {
        this.previewUri = uri;
        // The preview thumbnail is never cacheable, so once loaded its bitmap is held through a
        // strong reference.
        this.previewThumbnail = new Thumbnail(uri, false);
    }

    /**
     * Check if the current image is valid
     * @return the validity flag
     */
    @Override
    public final boolean isValid() {
        // The tag and category lists are created on the first add, so an image is valid only after
        // at least one tag and one category were added.
        return (getTags() != null && getCategories() != null);
    }

}
