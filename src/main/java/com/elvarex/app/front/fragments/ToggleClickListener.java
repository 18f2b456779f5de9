/*
 * Click handler that flips the grid fragment's parameter panel: it hides the panel when
 * isParametersVisible reports it shown, and shows it otherwise.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    final FragmentGridImage fragment;


    /**
     * Constructor.
     *
     * @param fragment the grid fragment.
     */

    ToggleClickListener(final FragmentGridImage fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View view) {
        if (fragment.isParametersVisible()) {
            fragment.hideParameters();
        } else {
            fragment.showParameters();
        }
    }
}
