package com.elvarex.app.front.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class ViewerOrientationListener extends OrientationEventListener {
  final FragmentImageViewer viewer;

  public ViewerOrientationListener(FragmentImageViewer fragmentImageViewer, Context arg2) {
    super(arg2, SensorManager.SENSOR_DELAY_NORMAL);
    this.viewer = fragmentImageViewer;
  }

  @Override
  public final void onOrientationChanged(final int orientation) {
    // 2 for landscape angles, 1 otherwise
    if (orientation <= 315 && orientation >= 45 &&
        (orientation <= 135 || orientation >= 225)) {

      // Example: 90 and 270 give 2; 0, 30 and 180 give 1, as does -1 for an unknown orientation.
      viewer.position = 2;

    } else {
      viewer.position = 1;
    }

    // liked is set once position matches pendingScroll. The next differing position clears it,
    // resets pendingScroll and lets the system choose the orientation again.
    if (viewer.liked == true &&
        viewer.position != viewer.pendingScroll) {

      viewer.liked = false;
      viewer.resetPendingScroll();

      if (viewer.activity != null) {
        viewer.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }

    } else if (viewer.position == viewer.pendingScroll) {
      viewer.liked = true;
    }
  }
}
