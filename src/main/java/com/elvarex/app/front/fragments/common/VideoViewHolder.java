/*
 * Holds the views of one video grid cell, including its length text, so VideoGridAdapter can
 * rebind them without looking them up again; the adapter stores one in each cell's tag.
 */
package com.elvarex.app.front.fragments.common;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoViewHolder {

	final VideoGridAdapter adapter;

	public LinearLayout row;
	public ImageView thumbnail;
	public TextView length;
	public TextView title;
	public TextView views;
	public TextView rating;

	VideoViewHolder(final VideoGridAdapter videoGridAdapter) {
		super();
		this.adapter = videoGridAdapter;
	}

}
