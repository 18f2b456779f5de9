/*
 * Maps an API image record into an image object, and populate is the only entry point that fills
 * it. The method stores the text, timestamps, view count and rating, then builds a URI for each
 * thumbnail size. It adds categories and tags, then builds neighbour images by populating fresh
 * Image objects recursively. The per-size map feeds the main URI and the preview URI. getNextImage
 * and getPreviousImage expose only the first neighbour on each side. clearReferences lets callers
 * drop the thumbnail, tag and category references while keeping the scalar fields and neighbours.
 */
package com.elvarex.app.medias;

import android.net.Uri;

import com.app.framework.medias.components.ThumbnailSize;
import com.app.framework.tools.format.BaseMarker;
import com.elvarex.app.communication.GSO.GsoApiCategory;
import com.elvarex.app.communication.GSO.GsoApiImage;
import com.elvarex.app.communication.GSO.GsoApiTag;

import java.util.HashMap;

/**
 * Implements the base class for images data
 */
public class Image extends com.app.framework.medias.Image {
	
		private String titleSlug = null;
		private String description = null;
		private long timeApprovedOn = 0;
		private long timeSubmittedOn = 0;
		private int isRated = 0;
		/**
		 * Neighbour arrays are transient, so serialization does not carry them.
		 */
		private transient Image[] next = null;
		private transient Image[] prev = null;
		/**
		 * Records whether the record carried a tags array at all, not whether it held any tags.
		 */
		private boolean hasTags = false;
		private boolean hasCategories = false;
		private HashMap<ThumbnailSize, Uri> urisBySize = new HashMap<ThumbnailSize, Uri>();
		
		@Override
		public final void populate(BaseMarker marker) {
			
			// The marker must be a GsoApiImage; any other type throws ClassCastException here.
			GsoApiImage photo = (GsoApiImage)marker;
			index = photo.id;
			title = photo.title;
			titleSlug = photo.title_slug;
			description = photo.description;
			timeApprovedOn = photo.time_approved_on;
			timeSubmittedOn = photo.time_submitted_on;
			// The view count is stored in the inherited quality field.
			quality = photo.times_viewed;
			setRating(photo.rating);
			// SMALL comes from the xsmall URL and NORMAL from the main URL; only this class also
			// fills MOBILE.
			putImageUrl(ThumbnailSize.SMALL, photo.xsmall_image_url);
			putImageUrl(ThumbnailSize.NORMAL, photo.main_image_url);
			putImageUrl(ThumbnailSize.MEDIUM, photo.medium_image_url);
			putImageUrl(ThumbnailSize.LARGE, photo.large_image_url);
			putImageUrl(ThumbnailSize.MOBILE, photo.mobile_image_url);
			// Must follow the putImageUrl calls, since getImageUrl reads the map they fill;
			// earlier it would return null.
			setUri(getImageUrl(ThumbnailSize.MEDIUM));
			setPreviewUri(getImageUrl(ThumbnailSize.LARGE));
			
			if (photo.categories != null) {                                                                   
				for (GsoApiCategory category : photo.categories) {
					Category imageCategory = new Category();
					imageCategory.populate(category);
					addCategory(imageCategory);
				}
				// Set after the loop, so a present but empty categories array still flags true.
				hasCategories = true;
			}

			if (photo.tags != null) {	
				for (GsoApiTag tag : photo.tags) {
					Tag imageTag = new Tag();
					imageTag.populate(tag);
					addTag(imageTag);
				}
				hasTags = true;
			}
			
			isRated = photo.is_rated;

			if (photo.next != null) {
				next = new Image[photo.next.length];
				// Each neighbour runs populate in turn and builds its own next and prev arrays, so
				// the nesting depth follows the record's nesting.
				for (int i = 0; i < photo.next.length; i++) {
					next[i] = new Image();
					next[i].populate(photo.next[i]);
				}
			}
			
			if (photo.prev != null) {
				prev = new Image[photo.prev.length];
				for (int i = 0; i < photo.prev.length; i++) {
					prev[i] = new Image();
					prev[i].populate(photo.prev[i]);
				}
			}
		}
		
		@Override
		public final boolean hasThumbnail() {
			return (thumbnail != null);
		}
		
        /**
         * Only these three references are dropped; the size map, neighbours and text fields stay.
         */
        public final void clearReferences() {
            thumbnail = null;
			tags = null;
			categories = null;
        }
		
		@Override
		public final boolean isCacheable() {
			return true;
		}
	
		public final String getTitleSlug() {
			return titleSlug;
		}
	
		public final String getDescription() {
			return description;
		}
	
		public final long getTimeApprovedOn() {
			return timeApprovedOn;
		}
	
		public final long getTimeSubmittedOn() {
			return timeSubmittedOn;
		}
		
		public final void clearTags() {
			// Acts on the inherited items collection and does nothing when it is null.
			if (items != null) {
				items.clear();
			}
		}
		
		private void putImageUrl(final ThumbnailSize size, final String url) {
			urisBySize.put(size, Uri.parse(url));
		}
		
		public final Uri getImageUrl(final ThumbnailSize size) {
			// Returns null for a size that was never put.
			return urisBySize.get(size);
		}
		
		public final boolean isThumbnailLoaded() {
			// True once the thumbnail's bitmap has arrived; false when there is no thumbnail.
			return (thumbnail != null) ? thumbnail.getBitmap() != null : false;
		}
		
		public final String getPageUrl() {
			// The slug is appended as stored, so this relies on populate having run.
			return "http://www.elvarex.com/photo_show/" + titleSlug;
		}
		
		public final Image getNextImage() {
			// Gives the first neighbour only, or null when the array is absent or empty.
			return ((next != null && next.length > 0)) ? next[0] : null;
		}
		
		
		public final Image getPreviousImage() {
			return ((prev != null && prev.length > 0)) ? prev[0] : null;
		}
		
		@Override
		public String toString() {
			return title;
		}
}
