/*
 * Click listener that opens an ImageActivity for one media from the favorite images fragment. The
 * media is passed as the "media" extra, and the current activity is then finished so it leaves the
 * back stack.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.app.framework.medias.Media;
import com.elvarex.app.front.ImageActivity;

final class ImageClickListener implements View.OnClickListener {

    final FragmentFavoriteImages fragment;

    private Media media = null;


    /**
     * Constructor.
     *
     * @param media the media.
     */

    public ImageClickListener(final FragmentFavoriteImages fragment, final Media media) {
        super();
        this.fragment = fragment;
        this.media = media;
    }


    @Override
    public final void onClick(final View view) {
        // The intent is built with the application context, while startActivity is still called
        // through the fragment.
        final Intent intent = new Intent (fragment.activity.getApplicationContext(), ImageActivity.class);
        intent.putExtra ("media", media);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
