/*
 * Builds the tabbed detail screen for a video. A TabHost is inflated from a layout and tied to a
 * ScrollHandlingViewPager through a TabPagerAdapter, and three tabs are registered for info,
 * related videos and comments. The tab widths are then set so the tabs split the app's stored
 * screen width evenly for the current orientation. The TabHost is returned as the fragment's view.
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

public class FragmentVideoDetail extends FragmentDetail {

    // =================================================================================================================
    // OVERRIDDEN METHODS
    // =================================================================================================================

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        setInflater(inflater);

        // Tab labels are upper-cased from the localized strings before they are given to the
        // adapter.
        final String fragmentDetailTabInfo = activity.getString (R.string.fragmentDetailTabInfo).toUpperCase();
        final String fragmentDetailTabRelated = activity.getString (R.string.fragmentDetailTabRelated).toUpperCase();
        final String fragmentDetailTabComment = activity.getString (R.string.fragmentDetailTabComment).toUpperCase();

        tabHost = (TabHost) inflater.inflate(R.layout.fragment_detail, container, false);
        // setup must run before tabs are added, because this TabHost comes from an inflated layout
        // rather than from a TabActivity.
        tabHost.setup();

        viewPager = (ScrollHandlingViewPager) tabHost.findViewById(R.id.pager);
        // The adapter keeps the tab host and the pager in step, and this fragment receives the tab
        // change events.
        pagerAdapter = new TabPagerAdapter (activity, tabHost, viewPager, R.id.fragmentDetailScl);
        pagerAdapter.setOnTabChangedListener(this);

        // Insertion order fixes the tab indexes: 0 is info, 1 related, 2 comments. The left,
        // center and right selectors match those positions.
        pagerAdapter.addTab(fragmentDetailTabInfo, FragmentVideoInfo.class, R.drawable.selector_detail_tabs_left);
        pagerAdapter.addTab(fragmentDetailTabRelated, FragmentVideoRelated.class, R.drawable.selector_detail_tabs_center);
        pagerAdapter.addTab(fragmentDetailTabComment, FragmentVideoComment.class, R.drawable.selector_detail_tabs_right);

        // Set default tab
        tabHost.setCurrentTab(0);

        // Each tab gets an equal share of the width for the current orientation, using integer
        // division. For example, with 3 tabs and a width of 720, each tab is 240 wide, and with
        // 721 the leftover 1 is dropped.
        int tabWidth;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabWidth = App.getPortraitWidth() / tabHost.getTabWidget().getChildCount();
        } else {
            tabWidth = App.getLandscapeWidth() / tabHost.getTabWidget().getChildCount();
        }

        // The width is written straight into each tab view's existing layout params.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;
        }

        return tabHost;
    }
}
