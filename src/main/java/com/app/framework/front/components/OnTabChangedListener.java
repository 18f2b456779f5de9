/*
 * Implemented by screens that react to tab switches made through TabPagerAdapter.
 */
package com.app.framework.front.components;

/**
 * Told of the tab selected in a TabPagerAdapter, by its tag (the fragment's simple class name).
 */
public interface OnTabChangedListener {

	void onTabSelected(String tag);
}
