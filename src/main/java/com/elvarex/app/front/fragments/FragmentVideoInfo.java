/*
 * Info tab for a video detail: it fills the common FragmentInfo with the listing from
 * VideoListSettings.getInstance for the current activity.
 */
package com.elvarex.app.front.fragments;

import com.elvarex.app.front.fragments.common.FragmentInfo;
import com.elvarex.app.medias.VideoListSettings;
import com.elvarex.app.medias.listing.MediaListing;

public class FragmentVideoInfo extends FragmentInfo {

    /**
     * Constructor
     */
    public FragmentVideoInfo () {
        super();
    }

    @Override
    protected final MediaListing getMediaListing() {
        return VideoListSettings.getInstance (activity);
    }
}
