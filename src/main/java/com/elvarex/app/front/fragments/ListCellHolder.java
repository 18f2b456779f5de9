/*
 * View holder for a list cell: it keeps the root, the thumbnail and three text views, so an
 * adapter can reuse a cell without searching it again.
 */
package com.elvarex.app.front.fragments;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for Listing cell.
 */
public final class ListCellHolder {

    public ViewGroup root;
    public ImageView thumbnail;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;


    /**
     * Protected constructor.
     */
    protected ListCellHolder() {
        super();
    }
}
