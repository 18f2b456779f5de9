package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.front.MediaActivity;

/**
 * Closes both the activity's social menu and the fragment's own menu.
 */
final class SocialMenuCloseClick
  implements View.OnClickListener
{
  private final FragmentSocialMenu fragment;

  SocialMenuCloseClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View arg0)
  {
    ((MediaActivity)this.fragment.activity).toggleSocialMenu();

    // Runs after the activity toggle.
    FragmentSocialMenu.closeMenu(this.fragment);
  }
}
