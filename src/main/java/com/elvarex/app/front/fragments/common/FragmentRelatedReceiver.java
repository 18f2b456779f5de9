/*
 * Passes broadcasts on to a related fragment. A related broadcast applies the data once while the
 * fragment is inactive. A flush resets the fragment to inactive, stores an empty item array and
 * asks the adapter to redraw.
 */
package com.elvarex.app.front.fragments.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.interfaces.MediaItem;
import com.elvarex.app.front.components.MediaDetailManager;

final class FragmentRelatedReceiver extends BroadcastReceiver {

	final FragmentRelated fragment;

	FragmentRelatedReceiver(final FragmentRelated fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction() != null) {
			if (intent.getAction().equals(MediaDetailManager.RELATED_ACTION)
					&& !fragment.active) {
				fragment.onMediaReady();
			} else if (intent.getAction().equals(MediaDetailManager.FLUSH_ACTION)) {
				fragment.active = false;
				// An empty array rather than null is stored, so code that reads items sees length
				// zero.
				fragment.items = new MediaItem[0];
				fragment.createAdapter().notifyDataSetChanged();
			}
		}
	}
}
