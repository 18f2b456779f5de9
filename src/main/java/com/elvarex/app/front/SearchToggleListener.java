/*
 * Toggles the search parameters panel on click and records the direction as an analytics event.
 */
package com.elvarex.app.front;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class SearchToggleListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchToggleListener(SearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		// Showing goes through updateParametersVisibility rather than a plain show; both events
		// send an empty label and a value of 0.
		if (activity.isParametersVisible()) {
			activity.hideParameters();
			EasyTracker.getTracker().trackEvent("Search", "Parameters hidden", "", 0L);
		}
		else {
			activity.updateParametersVisibility();
			EasyTracker.getTracker().trackEvent("Search", "Parameters shown", "", 0L);
		}
	}
}
