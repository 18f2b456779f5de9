package com.elvarex.app.front.fragments;

import android.widget.AbsListView;

final class GridVideoScrollListener implements AbsListView.OnScrollListener {
  final FragmentGridVideo fragment;

  GridVideoScrollListener(FragmentGridVideo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    // Flinging is true only during a fling; any other scroll state clears it.
    fragment.gridAdapter.setPaused(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
  }

  @Override
  public void onScroll(final AbsListView view,
      final int firstVisibleItem,
      final int visibleItemCount,
      final int totalItemCount) {

    // When the end of the list is reached and not everything is loaded yet,
    // the next page is loaded
    if (firstVisibleItem + visibleItemCount >= totalItemCount &&
        fragment.expanded == false) {
      // Example: first 10, visible 6, total 16 gives 16 >= 16, so a page loads. An empty list (0
      // >= 0) also loads.
      fragment.expand();
    }
  }
}
