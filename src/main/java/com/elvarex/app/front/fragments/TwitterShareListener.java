/*
 * Shares the social menu's media through QuickShare's Twitter route, picking the video or image
 * call by type, then hides the submenu and logs an analytics event.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;
import com.elvarex.app.tools.QuickShare;

final class TwitterShareListener implements View.OnClickListener {
  final FragmentSocialMenu socialMenu;

  TwitterShareListener(FragmentSocialMenu socialMenu) {
    this.socialMenu = socialMenu;
  }

  @Override
  public final void onClick(final View v) {
    if (this.socialMenu.getMedia() instanceof Video) {
      QuickShare.byTwitter(this.socialMenu.activity, ((Video) this.socialMenu.getMedia()));
    } else if (this.socialMenu.getMedia() instanceof Image) {
      QuickShare.byTwitter(this.socialMenu.activity, (Image) this.socialMenu.getMedia());
    }

    // The submenu is hidden and the event is logged even when the media is neither type and
    // nothing was shared.
    this.socialMenu.hideSubmenu();

    EasyTracker.getTracker().trackEvent("Social", "Twitter share", this.socialMenu.getMedia().getTitle(), 0L);
  }
}
