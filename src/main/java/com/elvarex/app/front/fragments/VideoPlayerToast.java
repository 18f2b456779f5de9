/*
 * Runnable that shows its message as a short toast over the player's activity; Toast.makeText
 * needs a thread with a Looper, such as the main thread.
 */
package com.elvarex.app.front.fragments;

import android.widget.Toast;

final class VideoPlayerToast
  implements Runnable
{
  final FragmentVideoPlayer player;
  private final String message;

  VideoPlayerToast(FragmentVideoPlayer fragmentVideoPlayer, String message)
  {
    this.player = fragmentVideoPlayer;
    this.message = message;
  }

  public final void run()
  {
    Toast.makeText(this.player.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}
