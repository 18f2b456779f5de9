/*
 * Receiver that keeps the social menu in step with media detail broadcasts. A details broadcast
 * loads the media into a menu that is not active. A flush broadcast resets the media state and
 * switches off the share, download, favourite, like and dislike buttons.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvarex.app.front.components.MediaDetailManager;

final class SocialMenuReceiver extends BroadcastReceiver
{
  private final FragmentSocialMenu fragment;

  SocialMenuReceiver(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onReceive(Context context, Intent intent)
  {
    // Intents without an action are ignored, which also keeps the equals calls below from being
    // made on null.
    if (intent.getAction() == null)
      return;

    // A menu already marked active ignores further details broadcasts.
    if ((intent.getAction().equals(MediaDetailManager.DETAILS_ACTION)) && (this.fragment.active == false)) {
      this.fragment.onMediaReady();
    } else if (intent.getAction().equals(MediaDetailManager.FLUSH_ACTION)) {
      FragmentSocialMenu.resetMediaState(this.fragment);

      // The toggle buttons are unchecked as well as disabled, so none of them keeps showing the
      // flushed media's state.
      this.fragment.shareButton.setEnabled(false);
      this.fragment.downloadButton.setEnabled(false);
      this.fragment.favButton.setChecked(false);
      this.fragment.favButton.setEnabled(false);
      this.fragment.likeButton.setChecked(false);
      this.fragment.likeButton.setEnabled(false);
      this.fragment.dislikeButton.setChecked(false);
      this.fragment.dislikeButton.setEnabled(false);
    }
  }
}
