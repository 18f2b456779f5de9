/*
 * Hides the social menu's submenu once a share attempt ends, as run on the UI thread.
 */
package com.elvarex.app.front.fragments;

final class ShareRefreshRunnable implements Runnable {
  final ShareRunnable share;

  ShareRefreshRunnable(ShareRunnable share) {
    this.share = share;
  }

  @Override
  public final void run() {
    this.share.socialMenu.hideSubmenu();
  }
}
