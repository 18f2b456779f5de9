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
    ((MediaActivity) viewer.activity).hideSocialMenu();

    // Visibility is read after the menu toggle: visible panels slide out, hidden ones slide in.
    // activity must be a MediaActivity, or the casts throw.
    if (((MediaActivity) viewer.activity).isPanelsVisible()) {
      ((MediaActivity) viewer.activity).slideOutPanels();
    } else {
      ((MediaActivity) viewer.activity).slideInPanels();
    }
  }
}
