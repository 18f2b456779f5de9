/*
 * Shows a short toast with the given message over the image viewer's activity; it must run on the
 * UI thread, as Toast requires.
 */
package com.elvarex.app.front.fragments;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  final FragmentImageViewer viewer;
  private final String message;

  ToastRunnable(FragmentImageViewer viewer, String message) {
    this.viewer = viewer;
    this.message = message;
  }

  @Override
  public final void run() {
    Toast.makeText(viewer.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}
