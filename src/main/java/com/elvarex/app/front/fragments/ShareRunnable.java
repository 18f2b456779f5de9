/*
 * Posts the social menu's media link to the user's Facebook feed and reports the outcome. It first
 * requests "me", then posts a "link" taken from the video or image page URL to "me/feed". A null,
 * empty or "false" reply counts as a failure, as does any exception. A toast is posted only on
 * success, and the submenu hide is always posted to the UI thread.
 */
package com.elvarex.app.front.fragments;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.AppInfo;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;
import com.elvarex.app.tools.Facebook;

final class ShareRunnable implements Runnable {
  final FragmentSocialMenu socialMenu;

  ShareRunnable(FragmentSocialMenu socialMenu) {
    this.socialMenu = socialMenu;
  }

  @Override
  public final void run() {
    // Called for its effect before the static getFacebookId read; the returned instance is unused.
    AppInfo.getInstance(this.socialMenu.activity);
    final Facebook facebook = Facebook.getInstance(AppInfo.getFacebookId());
    final Bundle params;
    boolean isOk = false;

    try {
      facebook.request("me");

      params = new Bundle();

      // Media that is neither a video nor an image is posted without a link.
      if (this.socialMenu.getMedia() instanceof Video) {
        params.putString("link", ((Video) this.socialMenu.getMedia()).getPageUrl());
      } else if (this.socialMenu.getMedia() instanceof Image) {
        params.putString("link", ((Image) this.socialMenu.getMedia()).getPageUrl());
      }

      final String reply = facebook.request("me/feed", params, "POST");
      LogUtils.debug("FRAGMENT_SOCIAL_MENU", "Facebook response: " + reply);

      if (reply == null || reply.equals("") || reply.equals("false")) {
        LogUtils.error("Facebook Error", "Blank response");
        EasyTracker.getTracker().trackEvent("Social", "Facebook share error",
            this.socialMenu.getMedia().getTitle(),
            0L);
      } else {
        isOk = true;

        EasyTracker.getTracker().trackEvent("Social", "Facebook share ok",
            this.socialMenu.getMedia().getTitle(),
            0L);
      }
    } catch (Exception e) {
      EasyTracker.getTracker().trackException(e.getMessage(), false);
      e.printStackTrace();
    }

    if (isOk) {
      this.socialMenu.activity.runOnUiThread(new ShareToastRunnable(this));
    }

    this.socialMenu.activity.runOnUiThread(new ShareRefreshRunnable(this));
  }
}
