/*
 * Retry button handler for the image grid: it requests the next page again and switches the footer
 * from the error text and button back to the progress indicator.
 */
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
        fragment.expand();

        fragment.footerProgress.setVisibility(View.VISIBLE);
        fragment.footerText.setVisibility(View.GONE);
        fragment.footerButton.setVisibility(View.GONE);
    }
}
