package com.elvarex.app.front.fragments;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.EasyTracker;

final class LikeCancelListener implements DialogInterface.OnCancelListener {
  final LikeClickListener clickListener;

  LikeCancelListener(LikeClickListener arg1) {
    this.clickListener = arg1;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    // Cancelling the login dialog still runs a like task and logs the same event as a direct like.
    new LikeTask(this.clickListener.viewer).execute(true);

    if (this.clickListener.viewer.image != null)
      EasyTracker.getTracker().trackEvent("Image", "Facebook like", this.clickListener.viewer.image.getTitle(), 0L);
  }
}
