package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.front.MediaActivity;

/**
 * Toggles the activity's social menu, then dismisses the fragment's submenu.
 */
final class SocialMenuDismissClick
  implements View.OnClickListener
{
  private final FragmentSocialMenu fragment;

  SocialMenuDismissClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View arg0)
  {
    ((MediaActivity)this.fragment.activity).toggleSocialMenu();

    FragmentSocialMenu.dismissSubmenu(this.fragment);
  }
}
