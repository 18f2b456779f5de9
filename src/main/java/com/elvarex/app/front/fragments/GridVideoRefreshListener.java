package com.elvarex.app.front.fragments;

import android.view.View;

/**
 * Resets the parameters and reloads from the first page
 */
final class GridVideoRefreshListener implements View.OnClickListener {
  final FragmentGridVideo fragment;

  GridVideoRefreshListener(FragmentGridVideo videoGrid) {
    this.fragment = videoGrid;
  }

  @Override
  public final void onClick(final View v) {
    fragment.gridList.setSelection(0);
    // Cleared and reset before loadNextPage, so the reload starts from page 0 with sort type 3
    // rather than earlier values.
    fragment.videoParameters.clear();
    fragment.videoParameters.setPage(0);
    fragment.videoParameters.setSortType(3);
    fragment.gridAdapter.notifyDataSetChanged();
    fragment.loadNextPage();

    fragment.hideParameters();
    fragment.updateKeyword();
    fragment.updateParameters();
  }
}
