/*
 * Runs a like or an unlike on a background thread: true calls likeImage, false calls unlikeImage,
 * and the task returns nothing.
 */
package com.elvarex.app.front.fragments;

import android.os.AsyncTask;

final class LikeTask extends AsyncTask<Boolean, Integer, Void> {
  final FragmentImageViewer viewer;

  LikeTask(FragmentImageViewer viewer) {
    super();
    this.viewer = viewer;
  }

  @Override
  protected final Void doInBackground(Boolean... params) {
    if (params[0]) {
      viewer.likeImage();
    } else {
      viewer.unlikeImage("");
    }

    return null;
  }
}
