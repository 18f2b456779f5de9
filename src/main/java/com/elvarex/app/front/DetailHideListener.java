/*
 * Finishes the slide-out of the detail panel once its animation ends. The detail fragment is
 * hidden in a transaction and its view, if any, is set to GONE, while the main fragment's view is
 * stretched to fill its parent and raised above its siblings.
 */
package com.elvarex.app.front;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class DetailHideListener implements Animation.AnimationListener {
	
	final MediaActivity activity;
	
	DetailHideListener(MediaActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
		fragmentTransaction.hide(activity.detailFragment);
		
		// The work waits for the end so the detail view stays on screen while it slides away, and
		// the main view grows back from fragmentHeight to full size.
		ViewGroup.LayoutParams layoutParams = activity.getMainFragment().getView().getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		activity.getMainFragment().getView().setLayoutParams(layoutParams);
		activity.getMainFragment().getView().bringToFront();
		fragmentTransaction.commit();
		
		if (activity.detailFragment.getView() != null) {
			activity.detailFragment.getView().setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
