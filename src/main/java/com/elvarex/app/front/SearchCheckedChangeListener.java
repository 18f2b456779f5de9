/*
 * Reacts to any checked change on the button it is attached to: it resets the search activity's
 * checked state first, then updates which search parameters are visible.
 */
package com.elvarex.app.front;

import android.widget.CompoundButton;

/**
 * Somebody clicked on this button
 *
 */
final class SearchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SearchActivity activity;
    
    SearchCheckedChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.resetCheckedState();
		activity.updateParametersVisibility();
	}
}
