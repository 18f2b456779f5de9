package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.elvarex.app.conf.UserSettings;

/**
 * Runs after the login dialog is cancelled. It toggles the favorite only if a session became valid
 * meanwhile.
 */
final class SocialMenuLoginCancelListener
  implements DialogInterface.OnCancelListener
{
  final SocialMenuLoginClick clickListener;

  SocialMenuLoginCancelListener(SocialMenuLoginClick parent)
  {
    this.clickListener = parent;
  }

  public final void onCancel(DialogInterface dialog)
  {
    // Without a valid session, cancelling does nothing.
    if (UserSettings.getInstance(this.clickListener.menu.activity).hasValidSession())
      FragmentSocialMenu.toggleFavorite(this.clickListener.menu);
  }
}
