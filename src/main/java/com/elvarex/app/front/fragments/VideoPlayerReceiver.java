package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvarex.app.front.components.MediaDetailManager;

/**
 * Reloads the player when details arrive and stops it on flush.
 */
final class VideoPlayerReceiver extends BroadcastReceiver
{
  final FragmentVideoPlayer player;

  VideoPlayerReceiver(FragmentVideoPlayer fragmentVideoPlayer)
  {
    this.player = fragmentVideoPlayer;
  }

  public final void onReceive(Context context, Intent intent)
  {
    // Broadcasts without an action are ignored.
    if (intent.getAction() == null)
      return;

    // Details-ready is handled only while the player is not yet active.
    if ((intent.getAction().equals(MediaDetailManager.DETAILS_ACTION)) && (this.player.active == false)) {
      this.player.onMediaReady();
    } else if (intent.getAction().equals(MediaDetailManager.FLUSH_ACTION)) {
      FragmentVideoPlayer.setInactive(this.player);

      // The flushed video is no longer the current media: stop it and close the player.
      FragmentVideoPlayer.stopAndRelease(this.player);
    }
  }
}
