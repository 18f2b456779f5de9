/*
 * Holds one related-video cell's six views, so a recycled cell reuses them.
 */
package com.elvarex.app.front.fragments;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a related-video cell's views so recycled cells skip findViewById.
 */
public final class RelatedVideoCellHolder {
	  public RelativeLayout rootLayout;
	  public ImageView thumbnail;
	  public TextView titleView;
	  public TextView ratingView;
	  public TextView viewsView;
	  public TextView lengthView;

	  /**
	   * The class is final, so this protected constructor leaves creation to this package.
	   */
	  protected RelatedVideoCellHolder(){}
}
