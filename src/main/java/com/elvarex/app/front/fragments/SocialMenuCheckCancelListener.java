package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.elvarex.app.conf.UserSettings;

/**
 * Runs when the check login dialog is cancelled. The box is unchecked and the favorite flips only
 * if logged in.
 */
final class SocialMenuCheckCancelListener
  implements DialogInterface.OnCancelListener
{
  final SocialMenuCheckClick clickListener;

  SocialMenuCheckCancelListener(SocialMenuCheckClick parent)
  {
    this.clickListener = parent;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.clickListener.fragment.favButton.setChecked(false);

    UserSettings userSettings = UserSettings.getInstance(this.clickListener.fragment.activity);

    // This always tests isFavorite(), whatever the media type.
    if (userSettings.isLoggedIn())
      if (userSettings.isFavorite(this.clickListener.fragment.getMedia()))
        FragmentSocialMenu.removeFavorite(this.clickListener.fragment);
      else
        FragmentSocialMenu.addFavorite(this.clickListener.fragment);
  }
}
