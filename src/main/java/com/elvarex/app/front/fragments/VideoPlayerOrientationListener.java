package com.elvarex.app.front.fragments;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Maps device angle to loadState and releases the orientation lock once the device turns away from
 * pendingState.
 */
final class VideoPlayerOrientationListener
  extends OrientationEventListener
{
  final FragmentVideoPlayer player;

  public VideoPlayerOrientationListener(FragmentVideoPlayer videoPlayer, Context context)
  {
    // 3 is SensorManager.SENSOR_DELAY_NORMAL.
    super(context, 3);
    this.player = videoPlayer;
  }

  public final void onOrientationChanged(int orientation)
  {
    // 45 to 135 and 225 to 315 give 2, so 90 gives 2. Everything else gives 1, so 0, 180 and
    // unknown (-1) give 1.
    if ((orientation <= 315) && (orientation >= 45) && ((orientation <= 135) || (orientation >= 225)))
      this.player.loadState = 2;
    else {
      this.player.loadState = 1;
    }

    if ((this.player.liking) && (this.player.loadState != this.player.pendingState))
    {
      this.player.liking = false;
      this.player.pendingState = -1;

      // -1 is SCREEN_ORIENTATION_UNSPECIFIED and returns control to the sensor.
      if (this.player.activity != null)
        this.player.activity.setRequestedOrientation(-1);
    }
    else if (this.player.loadState == this.player.pendingState)
      this.player.liking = true;
  }
}
