/*
 * Runs when the connect dialog raised by the player's like button is cancelled. If a valid session
 * now exists, it starts a background like task and records the like event, the same steps as the
 * like button's logged-in path.
 */
package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.UserSettings;

/**
 * After the connect dialog, likes only with a Facebook session.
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
    // Without a session the cancel simply ends here, and the dialog is not shown again.
    if (!UserSettings.getInstance(this.clickListener.player.activity).hasValidSession())
      return;
    new VideoPlayerLikeTask(this.clickListener.player).execute(true);

    if (this.clickListener.player.getMedia() != null)
      EasyTracker.getTracker().trackEvent("Video", "Facebook like", this.clickListener.player.getMedia().getTitle(), 0L);
  }
}
