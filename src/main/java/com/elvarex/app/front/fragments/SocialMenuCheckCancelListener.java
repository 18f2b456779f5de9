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

    // Logged in from the dialog: the tap goes on, by the click's own rule.
    if (userSettings.isLoggedIn())
      this.clickListener.onClick(null);
  }
}
