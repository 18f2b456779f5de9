/*
 * Starts the slide-in of the detail panel as soon as its animation begins. The detail view is made
 * visible and raised, the detail fragment is shown in a transaction, and the main fragment's view
 * shrinks to full width and fragmentHeight.
 */
package com.elvarex.app.front;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class DetailShowListener implements Animation.AnimationListener {
	
	final MediaActivity activity;
	
	DetailShowListener(MediaActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		
		// Visibility is restored at the start because a GONE view would not be drawn while it
		// slides in.
		if (activity.detailFragment.getView() != null) {
			activity.detailFragment.getView().setVisibility(View.VISIBLE);
			activity.detailFragment.getView().bringToFront();
		}
		
		FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
		fragmentTransaction.show(activity.detailFragment);
		fragmentTransaction.commit();
		
		ViewGroup.LayoutParams layoutParams = activity.getMainFragment().getView().getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = activity.fragmentHeight;
		activity.getMainFragment().getView().setLayoutParams(layoutParams);
	}
}
