package com.elvarex.app.front;

import android.view.View;

/**
 * Starts a search on click. The clicked view is not read.
 */
final class SearchClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	private SearchClickListener(SearchActivity activity) {
		
		this.activity = activity;
	}

	SearchClickListener(SearchActivity activity, byte unused) {
		
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		
		activity.performSearch();
	}
}
