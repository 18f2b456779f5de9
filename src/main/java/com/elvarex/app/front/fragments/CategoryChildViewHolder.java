/*
 * Caches the row layout and four sort buttons of one inflated category child row, so a recycled
 * row skips the view lookups.
 */
package com.elvarex.app.front.fragments;

import android.widget.Button;
import android.widget.LinearLayout;

public final class CategoryChildViewHolder {
	public LinearLayout rowLayout;
	public Button mostViewedButton;
	public Button topRatedButton;
	public Button latestButton;
	public Button longestButton;

	protected CategoryChildViewHolder() {
	}
}
