package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Cancelling the login dialog still starts the like task, with no session check.
 */
final class VideoPlayerLikeCancelListener
  implements DialogInterface.OnCancelListener
{
  final VideoPlayerLikeClick clickListener;

  VideoPlayerLikeCancelListener(VideoPlayerLikeClick videoPlayerLikeClick)
  {
    this.clickListener = videoPlayerLikeClick;
  }

  public final void onCancel(DialogInterface dialog)
  {
    new VideoPlayerLikeTask(this.clickListener.player).execute(new Boolean[] { Boolean.valueOf(true) });

    // Tracking is skipped when no media is loaded.
    if (this.clickListener.player.getMedia() != null)
      EasyTracker.getTracker().trackEvent("Video", "Facebook like", this.clickListener.player.getMedia().getTitle(), 0L);
  }
}
