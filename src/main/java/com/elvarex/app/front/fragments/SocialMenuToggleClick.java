/*
 * Toggle button for the social submenu: each tap hides the submenu when submenuShown is true and
 * shows it otherwise.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class SocialMenuToggleClick
  implements View.OnClickListener
{
  private final FragmentSocialMenu fragment;

  SocialMenuToggleClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    if (this.fragment.submenuShown)
      this.fragment.hideSubmenu();
    else
      this.fragment.showSubmenu();
  }
}
