package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.conf.UserSettings;

/**
 * Facebook share for the social submenu. It asks to connect first when there is no valid session.
 */
final class SocialMenuLoginClick implements View.OnClickListener
{
  final FragmentSocialMenu menu;

  SocialMenuLoginClick(FragmentSocialMenu parent)
  {
    this.menu = parent;
  }

  public final void onClick(View v)
  {
    // Gated on hasValidSession(), not isLoggedIn() as the check button is.
    if (!UserSettings.getInstance(this.menu.activity).hasValidSession())
      FragmentSocialMenu.showMessageDialog(this.menu, new SocialMenuLoginCancelListener(this));
    else
      FragmentSocialMenu.shareOnFacebook(this.menu);
  }
}
