/*
 * Background task that likes or unlikes the player's video off the main thread, chosen by its
 * first parameter, which must be non-null. It returns nothing.
 */
package com.elvarex.app.front.fragments;

import android.os.AsyncTask;

final class VideoPlayerLikeTask extends AsyncTask<Boolean, Void, Object>
{
  final FragmentVideoPlayer player;

  protected final Object doInBackground(Boolean[] params)
  {
    if (params[0].booleanValue())
      this.player.likeVideo();
    else
      this.player.unlikeVideo("");

    return null;
  }

  VideoPlayerLikeTask(FragmentVideoPlayer fragmentVideoPlayer)
  {
    this.player = fragmentVideoPlayer;
  }
}
