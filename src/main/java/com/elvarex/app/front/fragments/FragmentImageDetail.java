/*
 * Builds the image detail screen as a tab host whose three tabs (info, related and comments) are
 * pages of a swipeable pager, and gives each tab an equal share of the screen width. The tab pager
 * adapter links the tab host to the pager and reports tab changes back to this fragment, which is
 * registered as its listener.
 */
package com.elvarex.app.front.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.app.framework.front.components.ScrollHandlingViewPager;
import com.app.framework.front.components.TabPagerAdapter;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.front.fragments.common.FragmentDetail;

public class FragmentImageDetail extends FragmentDetail {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* load layout */
		setInflater(inflater);
		/* create tabs */
		String infoTitle = activity.getString(R.string.fragmentDetailTabInfo)
				.toUpperCase();
		String relatedTitle = activity
				.getString(R.string.fragmentDetailTabRelated).toUpperCase();
		String commentTitle = activity
				.getString(R.string.fragmentDetailTabComment).toUpperCase();
		/* build tab host */
		this.tabHost = (TabHost) inflater.inflate(
				R.layout.fragment_detail, container, false);
		// An inflated TabHost needs setup() before any tab is added, so this call must stay ahead
		// of the addTab calls.
		this.tabHost.setup();
		/* setup pager */
		this.viewPager = (ScrollHandlingViewPager) this.tabHost
				.findViewById(R.id.pager);
		this.pagerAdapter = new TabPagerAdapter(
				activity, this.tabHost, this.viewPager,
				R.id.fragmentDetailScl);
		this.pagerAdapter.setOnTabChangedListener(this);
		// The order of these calls fixes the tab indices: 0 is info, 1 is related and 2 is
		// comments. The drawables give the left, centre and right tab shapes, so they must follow
		// the same order.
		this.pagerAdapter.addTab(infoTitle,
				FragmentImageInfo.class, R.drawable.selector_detail_tabs_left);
		this.pagerAdapter.addTab(relatedTitle,
				FragmentImageRelated.class, R.drawable.selector_detail_tabs_center);
		this.pagerAdapter.addTab(commentTitle,
				FragmentImageComment.class, R.drawable.selector_detail_tabs_right);
		// Set default tab to open
		this.tabHost.setCurrentTab(0);
		// Each tab gets the width for the current orientation divided by the tab count. For
		// example, a width of 720 over 3 tabs gives 240 each; integer division drops any
		// remainder.
		int tabWidth;
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
			tabWidth = App.getPortraitWidth()
					/ this.tabHost.getTabWidget().getChildCount();
		} else {
			tabWidth = App.getLandscapeWidth() 
					/ this.tabHost.getTabWidget().getChildCount();			
		}
		for (int i = 0; i < this.tabHost.getTabWidget().getChildCount(); i++) {
			this.tabHost.getTabWidget().getChildAt(i).getLayoutParams().width =  tabWidth;
		}
		return this.tabHost;
	}
}
