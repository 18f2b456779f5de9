package com.elvarex.app.front;

import android.view.View;
import android.view.animation.Animation;

/**
 * Waits for the animation to end so the social menu stays visible while it slides out, then sets
 * it GONE.
 */
final class SocialHideListener implements Animation.AnimationListener {
	
	final MediaActivity activity;
	
	SocialHideListener(MediaActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		android.support.v4.app.r fragmentTransaction = activity.fragmentManager.a();
		fragmentTransaction.b(activity.socialMenuFragment);
		fragmentTransaction.b();
		
		if (activity.socialMenuFragment.getView() != null) {
			activity.socialMenuFragment.getView().setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
