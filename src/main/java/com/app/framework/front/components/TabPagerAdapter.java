/*
 * The TabHost drives the pager: every tab change ends in onTabChanged, which moves the pager,
 * centres the tab in its scroll view and notifies the listener. A swipe only sets the TabHost's
 * current tab, which brings control back into onTabChanged. The tabs list is the shared state: an
 * index in it is both the tab index and the page position, and getItem builds fragments from it by
 * class name.
 */
package com.app.framework.front.components;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a TabHost to a pager of fragments: one tab per fragment class, tagged with the class's
 * simple name. Choosing a tab or a page moves the other, scrolls the tab into view and tells the
 * listener; the first tab, selected when it is added, is not reported.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
		implements TabHost.OnTabChangeListener, TabHost.TabContentFactory, ViewPager.OnPageChangeListener {

	private final FragmentActivity activity;
	private final TabHost tabHost;
	private final ScrollHandlingViewPager viewPager;
	private final View scrollView;
	/**
	 * Indices match TabHost tabs and pager positions because addTab appends to both together.
	 */
	private final List<Class<?>> tabs = new ArrayList<Class<?>>();
	private OnTabChangedListener listener = null;
	/**
	 * currentTab and previousTab both start at 0 and change only in onTabChanged.
	 */
	private int currentTab = 0;
	private int previousTab = 0;

	public TabPagerAdapter(FragmentActivity activity, TabHost tabHost, ScrollHandlingViewPager viewPager) {
		this(activity, tabHost, viewPager, View.NO_ID);
	}

	/** scrollViewId: the scroll view around the tab widget, inside the TabHost. */
	public TabPagerAdapter(FragmentActivity activity, TabHost tabHost, ScrollHandlingViewPager viewPager,
			int scrollViewId) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.tabHost = tabHost;
		this.viewPager = viewPager;
		// When nothing is found for the id, scrollView stays null and onTabChanged skips
		// scrolling.
		this.scrollView = tabHost.findViewById(scrollViewId);
		// Registered before any tab exists, so every later page change reaches onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.listener = listener;
	}

	public void addTab(String title, Class<?> fragmentClass, int backgroundId) {
		TextView label = new TextView(activity);
		label.setText(title);
		label.setGravity(Gravity.CENTER);
		label.setBackgroundResource(backgroundId);
		LinearLayout indicator = new LinearLayout(activity);
		// The label fills the indicator, so the background resource covers the whole tab.
		indicator.addView(label, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		tabs.add(fragmentClass);
		// The tag is the class's simple name, and onTabChanged passes it on to the listener.
		tabHost.addTab(tabHost.newTabSpec(fragmentClass.getSimpleName()).setIndicator(indicator).setContent(this));
		// The first addTab adds its tab before this listener is set, which is why that first
		// selection goes unreported; later calls set the same listener again.
		tabHost.setOnTabChangedListener(this);
		// Setting the adapter again makes the pager pick up the new count.
		viewPager.setAdapter(this);
	}

	public void selectTab(int index) {
		// Goes through the pager: onPageSelected then sets the TabHost tab, and onTabChanged
		// follows.
		viewPager.setCurrentItem(index);
	}

	public int getCurrentTabIndex() {
		return tabHost.getCurrentTab();
	}

	public int getPreviousTab() {
		return previousTab;
	}

	@Override
	public Fragment getItem(int position) {
		// A new instance, built through the class's no-argument constructor, each time the pager
		// asks.
		return (Fragment) Fragment.instantiate(activity, tabs.get(position).getName());
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public void onTabChanged(String tag) {
		previousTab = currentTab;
		currentTab = tabHost.getCurrentTab();
		// After a swipe the pager is already on this page, so this call brings no second move.
		viewPager.setCurrentItem(currentTab);
		if (scrollView != null) {
			View tab = tabHost.getTabWidget().getChildTabViewAt(currentTab);
			// Centres the tab: tab left 300, tab width 100 and scroll view width 400 give 300 -
			// (400 - 100) / 2 = 150.
			scrollView.scrollTo(tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2, 0);
		}
		if (listener != null) {
			listener.onTabSelected(tag);
		}
	}

	@Override
	public View createTabContent(String tag) {
		// TabHost needs content for each tab, but the pager shows the pages, so each tab gets an
		// empty view.
		return new View(activity);
	}

	@Override
	public void onPageSelected(int position) {
		// Closes the loop from swipe to TabHost, which then calls onTabChanged.
		tabHost.setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
