/*
 * Builds a two-tab screen of favorite videos and images. A TabPagerAdapter ties the TabHost to a
 * swipeable pager, with each tab hosting one fragment class, and FavoriteTabListener receives the
 * tab changes. The tab widths are then stretched so the tabs share the screen width equally.
 */
package com.elvarex.app.front;

import android.os.Bundle;
import android.widget.TabHost;

import com.app.framework.front.components.ScrollHandlingViewPager;
import com.app.framework.front.components.TabPagerAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.front.fragments.FragmentFavoriteImages;
import com.elvarex.app.front.fragments.FragmentFavoriteVideos;

public class FavoriteActivity extends BaseMenuActivity {

	private TabHost tabHost;
	private ScrollHandlingViewPager viewPager;
	private TabPagerAdapter tabsManager;

	/**
	 * It is static, so it is shared by all instances; while it is still null, the opening view is
	 * reported to analytics as the videos tab.
	 */
	static String lastTab   = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);

		String videos = getString(R.string.videos).toUpperCase();
		String images = getString(R.string.images).toUpperCase();

		this.tabHost    = (TabHost) findViewById(R.id.favoriteTabhost);
		// setup() must run before any tab is added, because the TabHost is looked up by id rather
		// than provided by a TabActivity.
		this.tabHost.setup();

		this.viewPager    = (ScrollHandlingViewPager) tabHost.findViewById(R.id.favoritePager);

		this.tabsManager = new TabPagerAdapter(this, tabHost, this.viewPager, R.id.favoriteScl);
		this.tabsManager.setOnTabChangedListener(new FavoriteTabListener(this));
		// Videos is added first, so it is tab 0. That is the tab selected below and the one the
		// analytics view name refers to.
		this.tabsManager.addTab(videos, FragmentFavoriteVideos.class, R.drawable.selector_detail_tabs_left  );
		this.tabsManager.addTab(images, FragmentFavoriteImages.class, R.drawable.selector_detail_tabs_right );

		tabHost.setCurrentTab(0);

		// Adapt size of tabs on device size
		int tabWidth = App.getScreenWidth() / this.tabHost.getTabWidget().getChildCount();

		// tabWidth comes from integer division, so 1081 px over 2 tabs gives 540 px each and one
		// pixel goes unassigned. The width is written straight into each tab's existing layout
		// params.
		for (int i=0 ; i<this.tabHost.getTabWidget().getChildCount() ; i++) {
			this.tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;

		}

		if (lastTab==null) {
			EasyTracker.getTracker().trackView("Favorite Videos");
		}

	}

}
