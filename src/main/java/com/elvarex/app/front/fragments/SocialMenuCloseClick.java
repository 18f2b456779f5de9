package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.front.MediaActivity;

/**
 * Dislike button: toggles the activity's social menu, then dislikes the media.
 */
final class SocialMenuCloseClick
  implements View.OnClickListener
{
  private final FragmentSocialMenu fragment;

  SocialMenuCloseClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    ((MediaActivity)this.fragment.activity).hideSocialMenu();

    // Runs after the activity toggle.
    FragmentSocialMenu.dislikeMedia(this.fragment);
  }
}
