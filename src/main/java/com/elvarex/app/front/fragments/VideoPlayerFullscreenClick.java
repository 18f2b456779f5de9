package com.elvarex.app.front.fragments;

import android.view.View;

/**
 * Each tap flips fullscreen through the fragment's static helper.
 */
final class VideoPlayerFullscreenClick
  implements View.OnClickListener
{
  final FragmentVideoPlayer player;

  VideoPlayerFullscreenClick(FragmentVideoPlayer fragmentVideoPlayer)
  {
    this.player = fragmentVideoPlayer;
  }

  public final void onClick(View arg0)
  {
    FragmentVideoPlayer.toggleFullscreen(this.player);
  }
}
