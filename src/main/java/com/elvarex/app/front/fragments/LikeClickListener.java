package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.UserSettings;

final class LikeClickListener implements View.OnClickListener {
  final FragmentImageViewer viewer;

  LikeClickListener(FragmentImageViewer fragmentImageViewer) {
    this.viewer = fragmentImageViewer;
  }

  @Override
  public final void onClick(View v) {
    final UserSettings settings = UserSettings.getInstance(viewer.activity);

    // With a valid session the like runs at once. Otherwise the connect dialog is shown, and
    // LikeCancelListener handles its cancel.
    if (settings.hasValidSession()) {
      new LikeTask(viewer).execute(true);

      // Tracking is skipped when no image is loaded.
      if (viewer.image != null)
        EasyTracker.getTracker().trackEvent("Image", "Facebook like", viewer.image.getTitle(), 0L);

    } else {
      viewer.showDialog(new LikeCancelListener(this));
    }
  }
}
