package com.elvarex.app.front;

import com.app.framework.front.components.OnTabChangedListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.fragments.FragmentFavoriteImages;

public final class FavoriteTabListener implements OnTabChangedListener {

	final FavoriteActivity activity;
	
	public FavoriteTabListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(String tag) {

		// A view is tracked only when the tab differs from the last one stored. Reselecting the
		// same tab is not counted again, and a null lastTab always tracks.
		if (FavoriteActivity.lastTab == null || !FavoriteActivity.lastTab.equals(tag)) {
			if (tag.equals(FragmentFavoriteImages.class.getSimpleName())) {
				EasyTracker.getTracker().trackView("Favorite Images");
			}
			else {
				EasyTracker.getTracker().trackView("Favorite Videos");
			}
		}
		// The tab is stored even when nothing was tracked, so the next call compares against it.
		FavoriteActivity.lastTab = tag;
	}
}
