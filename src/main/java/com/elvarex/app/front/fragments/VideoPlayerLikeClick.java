/*
 * Like button of the video player. With a valid session it likes the video on a background task
 * and tracks the event. Without one it shows a dialog whose cancel listener repeats these steps.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.UserSettings;

final class VideoPlayerLikeClick
  implements View.OnClickListener
{
  final FragmentVideoPlayer player;

  VideoPlayerLikeClick(FragmentVideoPlayer fragmentVideoPlayer)
  {
    this.player = fragmentVideoPlayer;
  }

  public final void onClick(View v)
  {
    if (!UserSettings.getInstance(this.player.activity).hasValidSession())
      FragmentVideoPlayer.showDialog(this.player, new VideoPlayerLikeCancelListener(this));
    else
    {
      // Passing true makes the task call likeVideo; false would make it call unlikeVideo.
      new VideoPlayerLikeTask(this.player).execute(true);

      // The event needs the media title, so tracking is skipped when no media is set, but the like
      // task still runs.
      if (this.player.getMedia() != null) {
        EasyTracker.getTracker().trackEvent("Video", "Facebook like", this.player.getMedia().getTitle(), 0L);
      }
    }
  }
}
