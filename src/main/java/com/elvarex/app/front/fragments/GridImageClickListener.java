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
    // Cleared and reset before expand runs, so the load sees order 0 and period 3 instead of the
    // earlier values.
    fragment.imageListSettings.reset();
    fragment.imageListSettings.selectOrder(0);
    fragment.imageListSettings.selectPeriod(3);
    fragment.gridAdapter.notifyDataSetChanged();
    fragment.expand();

    fragment.hideParameters();
    fragment.updateKeyword();
    fragment.updateParameters();
  }
}
