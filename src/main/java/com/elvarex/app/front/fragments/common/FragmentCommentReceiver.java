/*
 * Passes detail-manager broadcasts on to a comment fragment. A details broadcast calls
 * onMediaReady only while the fragment is not yet active, and a flush broadcast marks it inactive
 * through FragmentComment.setInactive.
 */
package com.elvarex.app.front.fragments.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvarex.app.front.components.MediaDetailManager;

final class FragmentCommentReceiver extends BroadcastReceiver {

	final FragmentComment comment;

	FragmentCommentReceiver(final FragmentComment comment) {
		super();
		this.comment = comment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Intents without an action are ignored, and testing for null first keeps equals from
		// being called on null.
		if (intent.getAction() != null) {
			if (intent.getAction().equals(MediaDetailManager.DETAILS_ACTION)
					&& !comment.active) {
				comment.onMediaReady();
			} else if (intent.getAction().equals(MediaDetailManager.FLUSH_ACTION)) {
				FragmentComment.setInactive(comment);
			}
		}
	}
}
