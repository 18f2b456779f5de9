/*
 * Passes detail-manager broadcasts on to an info fragment. A details broadcast fills the fragment
 * once while it is inactive, and an error broadcast closes its activity. A flush broadcast marks
 * it inactive, empties its tag and category rows, blanks its text fields and hides both rows, so
 * data from the previous media is not shown before the next details arrive.
 */
package com.elvarex.app.front.fragments.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvarex.app.front.components.MediaDetailManager;

final class FragmentInfoReceiver extends BroadcastReceiver {

	final FragmentInfo fragment;

	FragmentInfoReceiver(final FragmentInfo fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction() != null) {
			// The active check makes repeated details broadcasts do nothing until a flush clears
			// the flag.
			if (intent.getAction().equals(MediaDetailManager.DETAILS_ACTION)
					&& !fragment.active) {
				fragment.onMediaReady();
			} else if (intent.getAction().equals(MediaDetailManager.ERROR_ACTION)) {
				// The fragment may have no activity at this point, so finish is called only when
				// one is present.
				if (fragment.activity != null) {
					fragment.activity.finish();
				}
			} else if (intent.getAction().equals(MediaDetailManager.FLUSH_ACTION)) {
				// The flag is reset first, so the next details broadcast passes the active check
				// above and refills the views.
				FragmentInfo.setInactive(fragment);
				// cleanup
				if (fragment.tagsLayout != null) {
					fragment.tagsLayout.removeAllViews();
				}
				if (fragment.categoriesLayout != null) {
					fragment.categoriesLayout.removeAllViews();
				}
				fragment.tagsLayout.setVisibility(View.GONE);
				fragment.categoriesLayout.setVisibility(View.GONE);
				fragment.titleView.setText("");
				fragment.descriptionView.setText("");
				fragment.viewsView.setText("");
				fragment.ratingView.setText("");
				fragment.approvedTimeView.setText("");
				fragment.categoriesLayout.setVisibility(View.GONE);
				fragment.tagsLayout.setVisibility(View.GONE);
			}
		}
	}
}
