/*
 * On a click, asks the video grid to expand and switches the footer to show only its progress
 * indicator, hiding its text and button.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class GridVideoClickListener implements View.OnClickListener {
  final FragmentGridVideo fragment;

  GridVideoClickListener(FragmentGridVideo fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    fragment.expand();
    fragment.footerProgress.setVisibility(View.VISIBLE);
    fragment.footerText.setVisibility(View.GONE);
    fragment.footerButton.setVisibility(View.GONE);
  }
}
