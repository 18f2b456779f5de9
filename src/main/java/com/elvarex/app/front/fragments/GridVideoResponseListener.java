/*
 * Handles the reply to a video grid page request. Every reply first passes dropStale, which clears
 * the loading flag and discards a page requested before the listing changed. On success the parsed
 * items are appended to the fragment's video list, and the new size compared with totalCount
 * decides whether more pages remain and what the footer shows. Any exception while doing this is
 * reported and turned into a failure. On failure the footer shows an error text with a retry
 * button, and expanded is cleared.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ContentResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.R;

final class GridVideoResponseListener implements ResponseListener {
  final FragmentGridVideo fragment;

  public GridVideoResponseListener(FragmentGridVideo videoGrid) {
    this.fragment = videoGrid;
  }

  @Override
  public final void onSuccess(final Response jsonResponse) {
    if (dropStale()) return;
    try {
      MediaItem[] mediaDatas = fragment.parseResult(jsonResponse);
      LogUtils.debug(FragmentGridVideo.logTag, "mediaDatas: " + mediaDatas);

      // A null parse result adds nothing but still goes on to the count check and footer update.
      if (mediaDatas != null) {
        LogUtils.debug(FragmentGridVideo.logTag, "mediaDatas.length: " + mediaDatas.length);

        for (int i = 0; i < mediaDatas.length; i++)
          fragment.videos.add(mediaDatas[i]);

      } else {
        LogUtils.debug(FragmentGridVideo.logTag, "XXX Page datas are corrupted");
      }
      fragment.gridAdapter.notifyDataSetChanged();

      LogUtils.debug(FragmentGridVideo.logTag, "onResponse - medias.size()" + fragment.videos.size());

      // Example: with totalCount 50 and 40 videos after this page, expanded goes false so a scroll
      // to the end asks for more; at 50 it goes true.
      if (fragment.videos.size() < fragment.totalCount) {
        fragment.expanded = false;

        fragment.footerProgress.setVisibility(View.VISIBLE);
        fragment.footerText.setVisibility(View.GONE);
        fragment.footerButton.setVisibility(View.GONE);
      } else {
        fragment.expanded = true;

        // A total of zero means the listing itself has no entries, so the no-results text is
        // shown.
        if (fragment.totalCount == 0) {
          fragment.footerText.setText(R.string.noResults);
          fragment.footerProgress.setVisibility(View.GONE);
          fragment.footerText.setVisibility(View.VISIBLE);
          fragment.footerButton.setVisibility(View.GONE);
        } else {
          fragment.footerProgress.setVisibility(View.GONE);
          fragment.footerText.setVisibility(View.GONE);
          fragment.footerButton.setVisibility(View.GONE);
        }
      }

    } catch (Exception e) {
      EasyTracker.getTracker().trackException(e.getMessage(), false);
      // The wrapped response keeps the same request, so onFailure shows the error footer; its own
      // dropStale call finds stale already cleared.
      onFailure(new ContentResponse(jsonResponse.getRequest(), jsonResponse.httpResponse, e));
    }
  }

  @Override
  public final void onFailure(final Response jsonResponse) {
    if (dropStale()) return;
    LogUtils.debug(FragmentGridVideo.logTag, "onError: " + jsonResponse.getReasonPhrase());
    fragment.footerText.setText(R.string.errorUnknown);
    fragment.footerProgress.setVisibility(View.GONE);
    fragment.footerText.setVisibility(View.VISIBLE);
    fragment.footerButton.setVisibility(View.VISIBLE);

    fragment.expanded = false;
  }

  /** Drops a page asked before the listing changed; the grid's next layout loads the new listing. */
  private boolean dropStale() {
    fragment.loading = false;
    if (!fragment.stale) return false;
    fragment.stale = false;
    fragment.expanded = false;
    fragment.gridAdapter.notifyDataSetChanged();
    return true;
  }
}
