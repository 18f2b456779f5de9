package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.elvarex.app.conf.UserSettings;

/**
 * Runs after the connect dialog is cancelled. It shares on Facebook only if a session became valid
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
      FragmentSocialMenu.shareOnFacebook(this.clickListener.menu);
  }
}
