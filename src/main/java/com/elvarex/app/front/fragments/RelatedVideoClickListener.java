/*
 * Opens the clicked related video in a new VideoActivity, passing the media under the "media"
 * extra. It then records an analytics event with the video's title.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.app.framework.medias.Media;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.VideoActivity;

final class RelatedVideoClickListener implements View.OnClickListener {

	final FragmentVideoRelated fragment;
	private Media media;
	
	public RelatedVideoClickListener(final FragmentVideoRelated fragment, final Media media) {
	    this.fragment = fragment;
	    this.media = media;
	}
	

    @Override
	public final void onClick(View v) {
		final Intent intent = new Intent(this.fragment.activity, VideoActivity.class);
		intent.putExtra("media", media);
		// Finishing the current activity first means the new video replaces this screen rather
		// than stacking on top of it.
		this.fragment.activity.finish();
		fragment.startActivity(intent);

		EasyTracker.getTracker().trackEvent("Video", "Account related click", this.media.getTitle(), 0L);
	}

}
