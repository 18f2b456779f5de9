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
    // Cleared and reset before expand, so the reload starts with order 0 and period 3 rather
    // than earlier values.
    fragment.videoParameters.reset();
    fragment.videoParameters.selectOrder(0);
    fragment.videoParameters.selectPeriod(3);
    fragment.gridAdapter.notifyDataSetChanged();
    fragment.expand();

    fragment.hideParameters();
    fragment.updateKeyword();
    fragment.updateParameters();
  }
}
