package com.elvarex.app.front.fragments;

final class ShareRefreshRunnable implements Runnable {
  final ShareRunnable share;

  ShareRefreshRunnable(ShareRunnable arg1) {
    this.share = arg1;
  }

  @Override
  public final void run() {
    // Posted after every share attempt, whether or not it succeeded.
    this.share.socialMenu.hideSubmenu();
  }
}
