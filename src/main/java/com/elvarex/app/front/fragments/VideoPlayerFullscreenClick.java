package com.elvarex.app.front.fragments;

import android.view.View;

/**
 * Play button: each tap toggles playback through the fragment's static helper.
 */
final class VideoPlayerFullscreenClick
  implements View.OnClickListener
{
  final FragmentVideoPlayer player;

  VideoPlayerFullscreenClick(FragmentVideoPlayer fragmentVideoPlayer)
  {
    this.player = fragmentVideoPlayer;
  }

  public final void onClick(View v)
  {
    FragmentVideoPlayer.togglePlayback(this.player);
  }
}
