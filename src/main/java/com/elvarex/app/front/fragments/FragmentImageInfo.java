/*
 * Gives the inherited info tab its media listing: the shared image listing settings, looked up
 * with the application context.
 */
package com.elvarex.app.front.fragments;

import com.elvarex.app.front.fragments.common.FragmentInfo;
import com.elvarex.app.medias.ImageListSettings;
import com.elvarex.app.medias.listing.MediaListing;

public class FragmentImageInfo extends FragmentInfo {

	@Override
	protected final MediaListing getMediaListing() {
		return ImageListSettings.getInstance(activity
				.getApplicationContext());
	}
}
