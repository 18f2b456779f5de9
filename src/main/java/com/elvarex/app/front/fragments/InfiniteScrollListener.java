/*
 * Scroll listener that asks the image grid fragment to load more items once the list is scrolled
 * to its end.
 */
package com.elvarex.app.front.fragments;

import android.widget.AbsListView;

final class InfiniteScrollListener implements AbsListView.OnScrollListener {
    final FragmentGridImage fragment;


    InfiniteScrollListener(final FragmentGridImage fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }


    @Override
    public final void onScroll(final AbsListView view , final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // The last item is visible when first plus visible equals the total, for example 12 + 8 =
        // 20. The expanded flag blocks repeat requests until a page reply clears it.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.expanded) {
            fragment.expand();
        }
    }
}
