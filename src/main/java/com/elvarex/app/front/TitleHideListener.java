/*
 * Completes the slide-out of the title panel when its animation ends. The fragment is hidden in a
 * transaction and its view, if present, is set to GONE, so the title stays visible for the whole
 * slide.
 */
package com.elvarex.app.front;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;

final class TitleHideListener implements Animation.AnimationListener {

	final MediaActivity activity;
	
	TitleHideListener(MediaActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
		FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
		fragmentTransaction.hide(activity.titleFragment);
		fragmentTransaction.commit();
		
		if (activity.titleFragment.getView() != null) {
			activity.titleFragment.getView().setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
