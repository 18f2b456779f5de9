/*
 * On a click, hides the video grid's parameters bar if the fragment reports it visible, and shows
 * it otherwise.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class GridVideoToggleListener implements View.OnClickListener {
  final FragmentGridVideo fragment;

  GridVideoToggleListener(FragmentGridVideo videoGrid) {
    this.fragment = videoGrid;
  }

  @Override
  public final void onClick(final View v) {
    if (fragment.isParametersVisible())
      fragment.hideParameters();
    else
      fragment.showParameters();
  }
}
