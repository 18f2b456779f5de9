/*
 * Google+ share button of the social submenu: it shares the current video or image, closes the
 * submenu, and records a share event under the media's title.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;
import com.elvarex.app.tools.QuickShare;

final class SocialMenuGooglePlusClick
  implements View.OnClickListener
{
  final FragmentSocialMenu fragment;

  SocialMenuGooglePlusClick(FragmentSocialMenu parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    // Each cast picks the byGooglePlus overload for that media type; other types skip the share
    // but still close the submenu and log the event.
    if ((this.fragment.getMedia() instanceof Video))
      QuickShare.byGooglePlus(this.fragment.activity, (Video)this.fragment.getMedia());
    else if ((this.fragment.getMedia() instanceof Image))
      QuickShare.byGooglePlus(this.fragment.activity, (Image)this.fragment.getMedia());

    this.fragment.hideSubmenu();

    EasyTracker.getTracker().trackEvent("Social", "Google+ share", this.fragment.getMedia().getTitle(), 0L);
  }
}
