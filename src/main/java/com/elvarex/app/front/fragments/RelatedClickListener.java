/*
 * Opens the tapped related image in a new image activity, passing it as the "media" extra, and
 * logs an analytics event with its title.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.app.framework.medias.Media;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.ImageActivity;

final class RelatedClickListener implements View.OnClickListener {
  final FragmentImageRelated related;
  private Media media = null;

  public RelatedClickListener(FragmentImageRelated fragmentImageRelated, Media currentImage) {
    this.related = fragmentImageRelated;
    this.media = currentImage;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(related.activity.getApplicationContext(), ImageActivity.class);
    intent.putExtra("media", media);

    // The current activity is finished before the new one starts, so going back does not return to
    // it.
    related.activity.finish();
    related.startActivity(intent);

    EasyTracker.getTracker().trackEvent("Image", "Account related click", media.getTitle(), 0L);
  }
}
