/*
 * Classifies sensor angles on the image viewer as landscape or portrait, and releases a forced
 * orientation once the device has reached it and then turned away.
 */
package com.elvarex.app.front.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class ViewerOrientationListener extends OrientationEventListener {
  final FragmentImageViewer viewer;

  public ViewerOrientationListener(FragmentImageViewer fragmentImageViewer, Context context) {
    super(context, SensorManager.SENSOR_DELAY_NORMAL);
    this.viewer = fragmentImageViewer;
  }

  @Override
  public final void onOrientationChanged(final int orientation) {
    // 2 for landscape angles, 1 otherwise
    if (orientation <= 315 && orientation >= 45 &&
        (orientation <= 135 || orientation >= 225)) {

      // Example: 90 and 270 give 2; 200 lies in the excluded 136 to 224 band, so it gives 1; 0,
      // 350 and an unknown reading of -1 also give 1.
      viewer.orientation = 2;

    } else {
      viewer.orientation = 1;
    }

    // orientationReached is set once orientation matches requestedOrientation. The next differing
    // orientation clears it, resets requestedOrientation and lets the system choose again.
    if (viewer.orientationReached == true &&
        viewer.orientation != viewer.requestedOrientation) {

      viewer.orientationReached = false;
      viewer.resetRequestedOrientation();

      // This step is skipped when the viewer has no activity, but both flags are still reset.
      if (viewer.activity != null) {
        viewer.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }

    } else if (viewer.orientation == viewer.requestedOrientation) {
      viewer.orientationReached = true;
    }
  }
}
