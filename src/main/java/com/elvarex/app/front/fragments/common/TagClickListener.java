/*
 * Handles a tap on a tag in the info fragment. The fragment's media listing takes the tag name as
 * its search text, reloads and takes focus, and the current activity closes. A search analytics
 * event then records the tag name with a value of 0.
 */
package com.elvarex.app.front.fragments.common;

import android.view.View;

import com.app.framework.medias.interfaces.Named;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.medias.listing.MediaListing;

final class TagClickListener implements View.OnClickListener {

	final FragmentInfo fragment;
	private Named tag;

	public TagClickListener(FragmentInfo infoFragment, Named tag) {
		this.fragment = infoFragment;
		this.tag = tag;

	}

	@Override
	public final void onClick(final View view) {
		// retrieve listing
		final MediaListing listing = fragment.getMediaListing();

		// rewrite listing tag
		listing.setSearchText(tag.getName());
		// The search text is set before refresh, so the reload searches for the tapped tag.
		listing.refresh();
		listing.requestFocus();
		// stop activity
		fragment.activity.finish();

		EasyTracker.getTracker().trackEvent("Search", "Tag click",
				tag.getName(), 0L);
	}
}
