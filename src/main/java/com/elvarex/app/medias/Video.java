/*
 * Maps an API video record into a video object through populate. Duration goes into the inherited
 * width field. The preview stream URL is picked from the device's screen size. The thumbnail URI
 * is the SMALL entry of a per-size URI map built from four image URLs. Categories, tags and
 * neighbour videos are filled as well, with the neighbours populated recursively.
 * Category.populate reuses this thumbnail URI when a category's first media is a video. Unlike the
 * image class, it keeps no flags for whether tags or categories were present. It also exposes the
 * rated flag as a boolean through isRated.
 */
package com.elvarex.app.medias;

import android.net.Uri;

import com.app.framework.medias.components.ThumbnailSize;
import com.app.framework.tools.format.BaseMarker;
import com.elvarex.app.communication.GSO.GsoApiCategory;
import com.elvarex.app.communication.GSO.GsoApiTag;
import com.elvarex.app.communication.GSO.GsoApiVideo;
import com.elvarex.app.conf.App;

import java.util.HashMap;

/**
 * Implements the data of an object holding information about a video
 */
public class Video extends com.app.framework.medias.Video {
	
        private String titleSlug = null;
        private String description = null;
        private long timeApprovedOn = 0;
        private long timeSubmittedOn = 0;
        /**
         * Transient, so the neighbour arrays are left out of serialization.
         */
        private transient Video[] next = null;
        private transient Video[] prev = null;
        private int isRated = 0;
		private HashMap<ThumbnailSize, Uri> urisBySize = new HashMap<ThumbnailSize, Uri>();
	
        @Override
        public final void populate(BaseMarker marker) {
                
                // The marker must be a GsoApiVideo; any other type throws ClassCastException.
                GsoApiVideo video = (GsoApiVideo)marker;
                index = video.id;
                title = video.title;
				titleSlug = video.title_slug;
				description = video.description;
				width = video.duration;
				
				// The mobile MP4 is used only when the longer screen side is exactly 480 and that
				// URL exists. A 480x320 screen gives 480 and the mobile URL, while 800x480 gives
				// 800 and video_url_480. A 480-wide screen with no mobile URL also falls back.
				if (Math.max(App.getScreenWidth(), App.getScreenHeight()) == 480 && video.video_url_mobile_mp4 != null) {
					setPreviewUrl(video.video_url_mobile_mp4);
				} else {
					setPreviewUrl(video.video_url_480);
				}
                
                timeApprovedOn = video.time_approved_on;
                timeSubmittedOn = video.time_submitted_on;
                // The view count is stored in the inherited quality field.
                quality = video.times_viewed;
                setRating(video.rating);
				
				// Only four sizes are filled; getting MOBILE from this map returns null.
				putImageUrl(ThumbnailSize.SMALL, video.xsmall_image_url);
				putImageUrl(ThumbnailSize.NORMAL, video.main_image_url);
				putImageUrl(ThumbnailSize.MEDIUM, video.medium_image_url);
				putImageUrl(ThumbnailSize.LARGE, video.large_image_url);
			
				// Reads the map directly, so it must come after the putImageUrl calls. This SMALL
				// URI is what Category uses as its thumbnail.
				setThumbnailUri(urisBySize.get(ThumbnailSize.SMALL));
                
                // Categories are added when present, but no flag records whether the array
                // existed.
                if (video.categories != null) {                                                                   
                        for (GsoApiCategory category : video.categories) {
                                Category videoCategory = new Category();
                                videoCategory.populate(category);
                                addCategory(videoCategory);
                        }
                }

                if (video.tags != null) {
                        for (GsoApiTag tag : video.tags) {
                                Tag videoTag = new Tag();
                                videoTag.populate(tag);
                                addTag(videoTag);
                        }
                }
                
                isRated = video.is_rated;

                if (video.next != null) {
                        next = new Video[video.next.length];
                        // Each neighbour populates its own next and prev arrays in turn, so the
                        // depth follows the record's nesting.
                        for (int i = 0; i < video.next.length; i++) {
                                next[i] = new Video();
                                next[i].populate(video.next[i]);
                        }
                }
                
                if (video.prev != null) {
                        prev = new Video[video.prev.length];
                        for (int i = 0; i < video.prev.length; i++) {
                                prev[i] = new Video();
                                prev[i].populate(video.prev[i]);
                        }
                }
        }
        
        @Override
        public final boolean hasThumbnail() {
                return (thumbnail != null);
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
		
		private void putImageUrl(final ThumbnailSize size, final String url) {
			// Each size URL is parsed with Uri.parse into the per-size map.
			urisBySize.put(size, Uri.parse(url));
		}
                
        public final boolean isThumbnailLoaded() {
                // True once the thumbnail's bitmap has arrived; false when none is set.
                return (thumbnail != null) ? thumbnail.getBitmap() != null : false;
        }
        
        public final String getPageUrl() {
                // Built from the stored slug, so populate must have run before this is called.
                return "http://www.elvarex.com/video_show/" + titleSlug;
        }
        
        public final boolean isRated() {
                // Only the value 1 counts as rated; 0 or any other value, such as 2, gives false.
                return (isRated == 1);
        }
}
