/*
 * Hide button of the video player: each tap stops playback through the player fragment, with no
 * other checks.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class VideoPlayerHideClick
  implements View.OnClickListener
{
  private final FragmentVideoPlayer player;

  VideoPlayerHideClick(FragmentVideoPlayer fragmentVideoPlayer)
  {
    this.player = fragmentVideoPlayer;
  }

  public final void onClick(View v)
  {
    this.player.stopPlayback();
  }
}
