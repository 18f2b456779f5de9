/*
 * Opens the video screen for a tapped grid cell. It passes the preview URI, the thumbnail URI, the
 * index as text, the cell's flat position and the video itself as extras. It then closes the
 * launching activity unless that activity is the home activity.
 */
package com.elvarex.app.front.fragments.common;

import android.content.Intent;
import android.view.View;

import com.elvarex.app.front.HomeActivity;
import com.elvarex.app.front.VideoActivity;
import com.elvarex.app.medias.Video;

final class VideoClickListener implements View.OnClickListener {

	final VideoGridAdapter adapter;
	private Video video;
	private int position;

	public VideoClickListener(final VideoGridAdapter videoGridAdapter,
			Video video, int position) {
		this.adapter = videoGridAdapter;
		this.video = video;
		this.position = position;

	}

	@Override
	public final void onClick(final View view) {

		final Intent intent = new Intent(adapter.activity, VideoActivity.class);
		intent.putExtra("urlVideo", video.getPreviewUri());
		intent.putExtra("urlThumbnail", video.getThumbnailUri());
		// Concatenating with the empty string stores the index in its string form, so the
		// receiving screen must read "id" as a String.
		intent.putExtra("id", "" + video.getIndex());
		intent.putExtra("position", position);
		intent.putExtra("media", video);
		adapter.activity.startActivity(intent);

		// From the home activity the video screen opens on top and the home screen stays open; any
		// other launching activity is finished.
		if (!(adapter.activity instanceof HomeActivity)) {
			adapter.activity.finish();
		}
	}
}
