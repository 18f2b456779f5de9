/*
 * Handles the reply to a page request for the image grid. Each callback first clears the
 * fragment's loading flag and drops the reply if the listing changed in the meantime. Otherwise
 * onSuccess parses the page, appends the items, refreshes the adapter, and sets the footer and the
 * expanded flag by comparing the item count with totalCount. Any exception is routed to onFailure,
 * which shows an error with a retry button.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ContentResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;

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
    public final void onSuccess(final Response response) {
        // A stale reply stops here, before any parsing, so its items are never added.
        if (dropStale()) return;
        try {
            // A null array leaves the list unchanged, but the adapter and footer are still
            // refreshed below.
            final MediaItem datas[] = fragment.parseImages(response);
            LogUtils.debug(FragmentGridImage.TAG, "mediaDatas: " + datas);

            if (datas != null) {
                LogUtils.debug(FragmentGridImage.TAG, "mediaDatas.length: " + datas.length);

                for (int i = 0; i < datas.length; i++) {
                    // Items are appended in the order pages arrive, and no duplicate check is
                    // made.
                    fragment.items.add(datas[i]);
                }
            } else {
                LogUtils.debug(FragmentGridImage.TAG, "XXX Page datas are corrupted");
            }

            fragment.gridAdapter.notifyDataSetChanged();
            LogUtils.debug(FragmentGridImage.TAG, "onResponse - medias.size()" + fragment.items.size());

            // check if it is the end of the list
            if (fragment.items.size() < fragment.totalCount) {
                // More items remain, so clearing expanded lets the scroll listener ask for the
                // next page while the spinner stays visible. For example, 40 of 100 items keeps
                // loading.
                fragment.expanded = false;

                fragment.footerProgress.setVisibility(View.VISIBLE);
                fragment.footerText.setVisibility(View.GONE);
                fragment.footerButton.setVisibility(View.GONE);
            } else {
                // Everything is loaded, including the case where the count is above the total.
                // expanded stays true, so scrolling no longer requests pages.
                fragment.expanded = true;

                // A total of zero shows the no-results text; otherwise the whole footer is hidden.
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
        } catch (final Exception e) {
            // Any failure while handling the page, including parsing, is reported and rerouted to
            // onFailure.
            EasyTracker.getTracker().trackException(e.getMessage(), false);
            // The new ContentResponse carries the request, the raw HTTP response and the
            // exception. onFailure then runs dropStale again, which only clears loading, because
            // stale was already false when this path was reached.
            onFailure(new ContentResponse(response.getRequest(), response.httpResponse, e));
        }
    }


    @Override
    public final void onFailure(final Response response) {
        if (dropStale()) return;
        // Shows the generic error with a retry button. expanded stays false so later scroll or
        // retry loads are still allowed.
        LogUtils.debug(FragmentGridImage.TAG, "onError: " + response.getReasonPhrase());

        fragment.footerText.setText(R.string.errorUnknown);

        fragment.footerProgress.setVisibility(View.GONE);
        fragment.footerText.setVisibility(View.VISIBLE);
        fragment.footerButton.setVisibility(View.VISIBLE);

        fragment.expanded = false;
    }

    /** Drops a page asked before the listing changed; the grid's next layout loads the new listing. */
    private boolean dropStale() {
        // loading is cleared on every reply, stale or not, so a new request can start.
        fragment.loading = false;
        if (!fragment.stale) return false;
        fragment.stale = false;
        // Clearing expanded and refreshing the adapter means the next load is no longer blocked.
        fragment.expanded = false;
        fragment.gridAdapter.notifyDataSetChanged();
        return true;
    }
}
