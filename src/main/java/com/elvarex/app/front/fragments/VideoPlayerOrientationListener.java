/*
 * Sensor callback that keeps the player fragment's orientation field current and releases its
 * orientation lock. Once the device reaches requestedOrientation, orientationReached is set. The
 * next reading that differs clears the request and returns rotation to the sensor.
 */
package com.elvarex.app.front.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Maps device angle to orientation and releases the orientation lock once the device turns away
 * from requestedOrientation.
 */
final class VideoPlayerOrientationListener
  extends OrientationEventListener
{
  final FragmentVideoPlayer player;

  public VideoPlayerOrientationListener(FragmentVideoPlayer videoPlayer, Context context)
  {
    super(context, SensorManager.SENSOR_DELAY_NORMAL);
    this.player = videoPlayer;
  }

  public final void onOrientationChanged(int orientation)
  {
    // Angles from 45 to 135 and from 225 to 315 give 2, and all others give 1. For example, 90
    // gives 2, while 180, 0 and the unknown value -1 all give 1.
    if ((orientation <= 315) && (orientation >= 45) && ((orientation <= 135) || (orientation >= 225)))
      this.player.orientation = 2;
    else {
      this.player.orientation = 1;
    }

    if ((this.player.orientationReached) && (this.player.orientation != this.player.requestedOrientation))
    {
      this.player.orientationReached = false;
      // Since orientation is only ever 1 or 2, a request of -1 never matches, so
      // orientationReached stays false until a new request is set.
      this.player.requestedOrientation = -1;

      // Returns control to the sensor.
      if (this.player.activity != null)
        this.player.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    else if (this.player.orientation == this.player.requestedOrientation)
      this.player.orientationReached = true;
  }
}
