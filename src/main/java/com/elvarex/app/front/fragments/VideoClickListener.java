/*
 * Click listener that opens a VideoActivity for one favorite video, passing the media as the
 * "media" extra, then finishes the current activity. Unlike ImageClickListener, it builds the
 * intent from the activity itself rather than the application context.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.app.framework.medias.Media;
import com.elvarex.app.front.VideoActivity;

final class VideoClickListener implements View.OnClickListener {

    final FragmentFavoriteVideos fragment;

    private Media media = null;


    /**
     * Constructor.
     *
     * @param media the media.
     */

    public VideoClickListener(final FragmentFavoriteVideos fragment, final Media media) {
        super();
        this.fragment = fragment;
        this.media = media;
    }


    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent (fragment.activity, VideoActivity.class);
        intent.putExtra ("media", media);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
