/*
 * Handles a tap on a category entry in the info fragment. It points the fragment's media listing
 * at that category, reloads and focuses the listing, and closes the current activity. It then logs
 * an analytics event whose action depends on whether the listing is a video or an image listing.
 */
package com.elvarex.app.front.fragments.common;

import android.view.View;

import com.app.framework.medias.interfaces.Labeled;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.medias.Category;
import com.elvarex.app.medias.ImageListSettings;
import com.elvarex.app.medias.VideoListSettings;
import com.elvarex.app.medias.listing.MediaListing;

final class CategoryClickListener implements View.OnClickListener {

	final FragmentInfo fragment;
	private Labeled category;

	public CategoryClickListener(FragmentInfo fragment, Labeled category) {
		this.fragment = fragment;
		this.category = category;

	}

	@Override
	public final void onClick(final View view) {
		// retrieve listing
		final MediaListing listing = fragment.getMediaListing();
		// rewrite listing category
		listing.setCategory((Category) category);
		// The category is set before refresh so the reload uses it. The Labeled given to the
		// constructor must be a Category, or the cast just above throws ClassCastException.
		listing.refresh();
		listing.requestFocus();
		// stop activity
		fragment.activity.finish();

		// The listing object itself is checked against the two settings types; if it is neither,
		// no event is sent. The event value is always 0.
		if (listing instanceof VideoListSettings) {
			EasyTracker.getTracker().trackEvent("Categories", "Video category",
					category.getLabel(), 0L);
		} else if (listing instanceof ImageListSettings) {
			EasyTracker.getTracker().trackEvent("Categories", "Image Category",
					category.getLabel(), 0L);
		}
	}
}
