package com.elvarex.app.front.fragments;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final FragmentGridImage fragment;


    /**
     * Constructor.
     *
     * @param fragment the grid fragment.
     */
    ReloadClickListener(final FragmentGridImage fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View view) {
        // Requests the page again and shows the loading state. The empty text and retry button
        // stay hidden until PageResponseListener decides.
        FragmentGridImage.loadNextPage(fragment);

        fragment.progressView.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.retryButton.setVisibility(View.GONE);
    }
}
