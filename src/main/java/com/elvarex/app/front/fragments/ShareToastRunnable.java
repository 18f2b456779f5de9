/*
 * Shows a short toast on the social menu's activity confirming that the media was posted to the
 * wall.
 */
package com.elvarex.app.front.fragments;

import android.widget.Toast;

import com.elvarex.app.R;

final class ShareToastRunnable implements Runnable {
  final ShareRunnable share;

  ShareToastRunnable(ShareRunnable share) {
    this.share = share;
  }

  @Override
  public final void run() {
    // Posted only after a successful share.
    Toast.makeText(this.share.socialMenu.activity, R.string.posted_on_the_wall, Toast.LENGTH_SHORT).show();
  }
}
