/*
 * Tells the image pager that its media is ready when the detail manager's details broadcast
 * arrives; intents with no action or another action are ignored.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvarex.app.front.components.MediaDetailManager;

final class ImagePagerReceiver extends BroadcastReceiver {
  final FragmentImagePager pager;

  ImagePagerReceiver(FragmentImagePager imagePager) {
    this.pager = imagePager;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    if (intent.getAction() == null)
      return;

    if (intent.getAction().equals(MediaDetailManager.DETAILS_ACTION))
      pager.onMediaReady();
  }
}
