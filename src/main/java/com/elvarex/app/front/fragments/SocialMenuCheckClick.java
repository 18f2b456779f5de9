/*
 * Favourite button of the social menu: it hides the menu, then either asks a logged-out user to
 * log in or toggles the current media's favourite state. For a logged-out user it unchecks the
 * button and shows a notice dialog. That dialog's cancel listener calls onClick again once the
 * user is logged in. For videos and images, the user settings decide between removing and adding
 * the favourite. Media of any other type leaves only the menu hidden.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.MediaActivity;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

final class SocialMenuCheckClick
  implements View.OnClickListener
{
  /**
   * Package-private so that SocialMenuCheckCancelListener can reach the fragment's button and
   * activity.
   */
  final FragmentSocialMenu fragment;

  SocialMenuCheckClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    ((MediaActivity)this.fragment.activity).hideSocialMenu();

    UserSettings userSettings = UserSettings.getInstance(this.fragment.activity);
    if (!userSettings.isLoggedIn())
    {
      this.fragment.favButton.setChecked(false);

      FragmentSocialMenu.showNoticeDialog(this.fragment, new SocialMenuCheckCancelListener(this));
    } else if ((this.fragment.getMedia() instanceof Video))
    {
      // Videos test isFavoriteVideo() to choose between remove and add.
      if (userSettings.isFavoriteVideo(this.fragment.getMedia()))
        FragmentSocialMenu.removeFavorite(this.fragment);
      else
        FragmentSocialMenu.addFavorite(this.fragment);
    } else if ((this.fragment.getMedia() instanceof Image))
    {
      // Images test isFavoriteImage(), as onMediaReady does.
      if (userSettings.isFavoriteImage(this.fragment.getMedia()))
        FragmentSocialMenu.removeFavorite(this.fragment);
      else
        FragmentSocialMenu.addFavorite(this.fragment);
    }
  }
}
