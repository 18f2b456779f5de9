/*
 * Runs when the connect dialog opened by a like click is cancelled. If a valid session now exists,
 * it starts the like in the background and logs an analytics event with the image title when an
 * image is set.
 */
package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.UserSettings;

final class LikeCancelListener implements DialogInterface.OnCancelListener {
  final LikeClickListener clickListener;

  LikeCancelListener(LikeClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    // Without a Facebook session after the connect dialog, nothing is liked.
    if (!UserSettings.getInstance(this.clickListener.viewer.activity).hasValidSession())
      return;
    new LikeTask(this.clickListener.viewer).execute(true);

    if (this.clickListener.viewer.image != null)
      EasyTracker.getTracker().trackEvent("Image", "Facebook like", this.clickListener.viewer.image.getTitle(), 0L);
  }
}
