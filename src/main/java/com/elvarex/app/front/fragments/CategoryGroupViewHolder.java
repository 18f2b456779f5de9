/*
 * Caches the views of one inflated category group row (header strip, row layout, thumbnail, title
 * and media count), which are found once per inflation.
 */
package com.elvarex.app.front.fragments;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CategoryGroupViewHolder {
	public LinearLayout imageLayout;
	public LinearLayout groupLayout;
	public ImageView imageView;
	public TextView titleView;
	public TextView mediaCountView;

	protected CategoryGroupViewHolder() {
	}
}
