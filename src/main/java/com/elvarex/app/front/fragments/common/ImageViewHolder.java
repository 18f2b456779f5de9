/*
 * Holds the views of one image grid cell so ImageGridAdapter can rebind them without looking them
 * up again; the adapter stores one in each cell's tag.
 */
package com.elvarex.app.front.fragments.common;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ImageViewHolder {

	final ImageGridAdapter adapter;

	public LinearLayout row;
	public ImageView thumbnail;
	public TextView title;
	public TextView views;
	public TextView rating;

	ImageViewHolder(final ImageGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
