/*
 * Starts the slide-in of the title panel when its animation begins. Its view, if present, is made
 * visible and raised above its siblings, then the fragment is shown in a transaction. The view
 * must be visible from the start, or the slide would not be seen.
 */
package com.elvarex.app.front;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;

final class TitleShowListener implements Animation.AnimationListener {
	
	final MediaActivity activity;
	
	TitleShowListener(MediaActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		
		if (activity.titleFragment.getView() != null) {
			activity.titleFragment.getView().setVisibility(View.VISIBLE);
			activity.titleFragment.getView().bringToFront();
		}
		
		FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
		fragmentTransaction.show(activity.titleFragment);
		fragmentTransaction.commit();
	}
}
