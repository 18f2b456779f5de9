/*
 * Hosts the detail screen's tabs and reacts to tab changes. Each selection is broadcast with the
 * tab name, closes the host activity's social menu and may be reported to analytics as a screen
 * view. Tab names are the simple class names of the info, related and comment fragments for images
 * and videos. The broadcaster and the last tab are static, so every instance of this class shares
 * them.
 */
package com.elvarex.app.front.fragments.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;

import com.app.framework.front.MainFragment;
import com.app.framework.front.components.OnTabChangedListener;
import com.app.framework.front.components.ScrollHandlingViewPager;
import com.app.framework.front.components.TabPagerAdapter;
import com.app.framework.tools.Broadcaster;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.MediaActivity;
import com.elvarex.app.front.fragments.FragmentImageComment;
import com.elvarex.app.front.fragments.FragmentImageInfo;
import com.elvarex.app.front.fragments.FragmentImageRelated;
import com.elvarex.app.front.fragments.FragmentVideoComment;
import com.elvarex.app.front.fragments.FragmentVideoInfo;
import com.elvarex.app.front.fragments.FragmentVideoRelated;

public class FragmentDetail extends MainFragment implements OnTabChangedListener {
	/**
	 * Name of the tab last passed to trackTab, kept across instances so that a repeated selection
	 * is reported only once.
	 */
	private static String lastTab = null;
	public static final String tabChangedAction = FragmentDetail.class.getPackage().toString() + ".TAB_CHANGED";

	/**
	 * Replaced by each onCreate and cleared by each onDestroy; onTabSelected skips the broadcast
	 * while it is null.
	 */
	protected static Broadcaster broadcaster = null;

	protected Intent tabIntent = null;
	protected TabHost tabHost = null;
	protected ScrollHandlingViewPager viewPager = null;
	protected TabPagerAdapter pagerAdapter = null;

	protected ImageView logoView = null;
	protected ImageButton backButton = null;

	/**
	 * Fragment lifecycle
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tabIntent = new Intent();
		broadcaster = new Broadcaster(activity, tabChangedAction);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		tabIntent = null;
		tabHost = null;
		viewPager = null;
		pagerAdapter = null;
		broadcaster = null;

		logoView = null;
		backButton = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE && lastTab != null) {
			trackTab(lastTab);
		}
	}

	/**
	 * OnTabChangedListener
	 */

	@Override
	public final void onTabSelected(String tab) {
		if (broadcaster != null) {
			// One Intent is reused for every broadcast, with its tab extra overwritten each time.
			tabIntent.setAction(tabChangedAction);
			tabIntent.putExtra("tab", tab);
			broadcaster.sendBroadcast(tabIntent);
			LogUtils.debug("FRAGMENT_DETAIL", "Tab changed to " + tab);
		}

		((MediaActivity) activity).hideSocialMenu();

		trackTab(tab);
	}

	private void trackTab(String tab) {
		// Only display profile 1 reports views, and a tab equal to lastTab is not reported again.
		// Example: selecting FragmentVideoInfo twice reports one Video Infos view.
		if (displayProfile == 1) {
			if (lastTab == null || !lastTab.equals(tab)) {
				if (tab.equals(FragmentImageInfo.class.getSimpleName())) {
					EasyTracker.getTracker().trackView("Image Infos");
				} else if (tab.equals(FragmentImageRelated.class.getSimpleName())) {
					EasyTracker.getTracker().trackView("Image Related");
				} else if (tab.equals(FragmentImageComment.class.getSimpleName())) {
					EasyTracker.getTracker().trackView("Image Comments");
				} else if (tab.equals(FragmentVideoInfo.class.getSimpleName())) {
					EasyTracker.getTracker().trackView("Video Infos");
				} else if (tab.equals(FragmentVideoRelated.class.getSimpleName())) {
					EasyTracker.getTracker().trackView("Video Related");
				} else if (tab.equals(FragmentVideoComment.class.getSimpleName())) {
					EasyTracker.getTracker().trackView("Video Comments");
				}
			}
		}

		// lastTab is updated even when nothing was reported, so other profiles still track the
		// current tab.
		lastTab = tab;
	}
}
