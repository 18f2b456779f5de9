package com.elvarex.app.front.fragments;

import android.view.View;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ContentResponse;
import com.app.framework.net.Response;
import com.app.framework.network.callbacks.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;

/**
 * Handles one page of grid results. It appends parsed items, refreshes the adapter, then sets the
 * loading, empty and retry views from how many items remain.
 */
final class PageResponseListener implements ResponseListener {

    final FragmentGridImage fragment;

    /**
     * Constructor.
     *
     * @param fragment the grid fragment.
     */
    public PageResponseListener(final FragmentGridImage fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onResponse(final Response response) {
        try {
            final MediaItem datas[] = FragmentGridImage.parseMediaDatas(fragment, response);
            LogUtils.debug(FragmentGridImage.TAG, "mediaDatas: " + datas);

            // A null parse result adds nothing, but the end-of-list check below still runs.
            if (datas != null) {
                LogUtils.debug(FragmentGridImage.TAG, "mediaDatas.length: " + datas.length);

                for (int i = 0; i < datas.length; i++) {
                    fragment.mediaList.add(datas[i]);
                }
            } else {
                LogUtils.debug(FragmentGridImage.TAG, "XXX Page datas are corrupted");
            }

            fragment.adapter.notifyDataSetChanged();
            LogUtils.debug(FragmentGridImage.TAG, "onResponse - medias.size()" + fragment.mediaList.size());

            // check if it is the end of the list
            if (fragment.mediaList.size() < fragment.totalCount) {
                // More items remain while the list is shorter than totalCount, for example 20 of
                // 50. The spinner stays and scrolling can load further pages.
                fragment.completed = false;

                fragment.progressView.setVisibility(View.VISIBLE);
                fragment.emptyText.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.GONE);
            } else {
                // Reaching totalCount ends paging. A totalCount of 0 shows "no results" instead of
                // an empty grid.
                fragment.completed = true;

                if (fragment.totalCount == 0) {
                    fragment.emptyText.setText(R.string.noResults);

                    fragment.progressView.setVisibility(View.GONE);
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.retryButton.setVisibility(View.GONE);
                } else {
                    fragment.progressView.setVisibility(View.GONE);
                    fragment.emptyText.setVisibility(View.GONE);
                    fragment.retryButton.setVisibility(View.GONE);
                }
            }
        } catch (final Exception e) {
            // Any failure while handling the page, including parsing, is reported and rerouted to
            // onError.
            EasyTracker.getTracker().trackException(e.getMessage(), false);
            onError(new ContentResponse(response.getRequest(), response.httpResponse, e));
        }
    }


    @Override
    public final void onError(final Response response) {
        // Shows the generic error with a retry button. completed stays false so later scroll or
        // retry loads are still allowed.
        LogUtils.debug(FragmentGridImage.TAG, "onError: " + response.getErrorMessage());

        fragment.emptyText.setText(R.string.errorUnknown);

        fragment.progressView.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.VISIBLE);
        fragment.retryButton.setVisibility(View.VISIBLE);

        fragment.completed = false;
    }
}
