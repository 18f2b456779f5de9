/*
 * Fragment base that tracks its host activity and the current orientation through the attach,
 * detach and configuration callbacks, so subclasses can read both as fields.
 */
package com.app.framework.front;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * Base of the app's fragments: keeps the hosting activity while attached, the display
 * orientation (Configuration.ORIENTATION_*) and one inflater shared with the adapters.
 */
public abstract class MainFragment extends Fragment {

	/**
	 * Static: one inflater for all fragments, replaced by whichever fragment calls setInflater
	 * last.
	 */
	public static LayoutInflater layoutInflater = null;

	/** The hosting activity, null when detached. */
	public FragmentActivity activity = null;

	protected int displayProfile = Configuration.ORIENTATION_UNDEFINED;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
		// Taken when attached, then kept current by onConfigurationChanged.
		displayProfile = activity.getResources().getConfiguration().orientation;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		displayProfile = newConfig.orientation;
	}

	public void setInflater(LayoutInflater inflater) {
		layoutInflater = inflater;
	}
}
