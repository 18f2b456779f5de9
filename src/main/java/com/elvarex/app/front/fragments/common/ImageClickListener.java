/*
 * Opens the image screen for a tapped grid cell. It passes the preview URL, the thumbnail URI, the
 * index as text, the cell's flat position and the image itself as extras. It then closes the
 * launching activity unless that activity is the home activity.
 */
package com.elvarex.app.front.fragments.common;

import android.content.Intent;
import android.view.View;

import com.elvarex.app.front.HomeActivity;
import com.elvarex.app.front.ImageActivity;
import com.elvarex.app.medias.Image;

final class ImageClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	private Image image;
	private int position;

	public ImageClickListener(final ImageGridAdapter adapter, Image image,
			int position) {
		this.adapter = adapter;
		this.image = image;
		this.position = position;

	}

	@Override
	public final void onClick(final View view) {

		final Intent intent = new Intent(adapter.activity, ImageActivity.class);
		intent.putExtra("urlImage", image.getPreviewUri().toString());
		intent.putExtra("urlThumbnail", image.getUri());
		// Concatenating with the empty string stores the index in its string form, so the
		// receiving screen must read "id" as a String.
		intent.putExtra("id", "" + image.getIndex());
		intent.putExtra("position", position);
		intent.putExtra("media", image);
		adapter.activity.startActivity(intent);
		if (!(adapter.activity instanceof HomeActivity)) {
			adapter.activity.finish();
		}
	}
}
