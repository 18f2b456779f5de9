/*
 * View holder for a video grid cell: it keeps the root layout, thumbnail, and title, rating, views
 * and length texts, so a recycled cell skips the view lookups.
 */
package com.elvarex.app.front.fragments;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for VideoListing cell.
 */
public final class VideoCellHolder {

    public RelativeLayout root;
    public ImageView thumbnail;
    public TextView titleText;
    public TextView ratingText;
    public TextView viewsText;
    public TextView lengthText;


    /**
     * Protected constructor.
     */
    protected VideoCellHolder() {
        super();
    }
}
