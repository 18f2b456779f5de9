package com.elvarex.app.front.fragments;

import android.view.View;

final class GridImageClickListener implements View.OnClickListener {
  final FragmentGridImage fragment;

  GridImageClickListener(FragmentGridImage imageGrid) {
    this.fragment = imageGrid;
  }

  /**
   * Resets the parameters and reloads from the first page
   */
  @Override
  public final void onClick(final View v) {
    fragment.gridList.setSelection(0);
    // Cleared and reset before loadNextPage runs, so the load sees page 0 and sort type 3 instead
    // of the earlier values.
    fragment.imageParameters.clear();
    fragment.imageParameters.setPage(0);
    fragment.imageParameters.setSortType(3);
    fragment.gridAdapter.notifyDataSetChanged();
    fragment.loadNextPage();

    fragment.hideParameters();
    fragment.updateKeyword();
    fragment.updateParameters();
  }
}
