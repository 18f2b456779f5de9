/*
 * Click handler that starts a search through performSearch on SearchActivity, whatever view was
 * clicked.
 */
package com.elvarex.app.front;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchClickListener(SearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.performSearch();
	}
}
