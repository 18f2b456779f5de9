package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.front.MediaActivity;

/**
 * Like button: toggles the activity's social menu, then likes the media.
 */
final class SocialMenuDismissClick
  implements View.OnClickListener
{
  private final FragmentSocialMenu fragment;

  SocialMenuDismissClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    ((MediaActivity)this.fragment.activity).hideSocialMenu();

    FragmentSocialMenu.likeMedia(this.fragment);
  }
}
