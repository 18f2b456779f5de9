package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.front.MediaActivity;

final class ViewerControlListener implements View.OnClickListener {
  final FragmentImageViewer viewer;

  ViewerControlListener(FragmentImageViewer fragmentImageViewer) {
    this.viewer = fragmentImageViewer;
  }

  @Override
  public final void onClick(final View v) {
    ((MediaActivity) viewer.a_3).toggleSocialMenu();

    // Visibility is read after the menu toggle: visible panels slide out, hidden ones slide in.
    // a_3 must be a MediaActivity, or the casts throw.
    if (((MediaActivity) viewer.a_3).isPanelsVisible()) {
      ((MediaActivity) viewer.a_3).slideOutPanels();
    } else {
      ((MediaActivity) viewer.a_3).slideInPanels();
    }
  }
}
