/*
 * Download button of the social menu: it hides the menu, starts the download on the hosting media
 * activity, then records the download.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.front.MediaActivity;

final class SocialMenuActionClick
  implements View.OnClickListener
{
  private final FragmentSocialMenu fragment;

  SocialMenuActionClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    // With no media loaded there is nothing to download, so the tap does nothing.
    if (this.fragment.getMedia() == null)
      return;

    ((MediaActivity)this.fragment.activity).hideSocialMenu();
    ((MediaActivity)this.fragment.activity).startDownload();

    // Tracked only after startDownload() has been called.
    FragmentSocialMenu.trackDownload(this.fragment);
  }
}
