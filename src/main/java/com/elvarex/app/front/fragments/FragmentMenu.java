/*
 * Builds the home tab bar: a TabHost backed by a pager adapter holding four tabs (videos, images,
 * categories, account), each tab given an equal share of the screen width, with the logo, the
 * search button and the tab backgrounds switched by orientation. Choosing a tab sends
 * TAB_CHANGED_ACTION, with the tab's tag, through a static Broadcaster that other classes reach
 * via registerReceiver. The same call stores the tab index in static state, so a re-created view
 * reopens that tab, and it records an analytics screen view.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.app.framework.front.MainFragment;
import com.app.framework.front.components.OnTabChangedListener;
import com.app.framework.front.components.ScrollHandlingViewPager;
import com.app.framework.front.components.TabPagerAdapter;
import com.app.framework.tools.Broadcaster;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.medias.ImageListSettings;
import com.elvarex.app.medias.VideoListSettings;

public class FragmentMenu extends MainFragment implements OnTabChangedListener
{

	/**
	 * Action strings come from Package.toString() plus a suffix, so senders and receivers must use
	 * these constants rather than retyping the text.
	 */
	public final static String TAB_SELECT_ACTION = FragmentMenu.class.getPackage().toString() + ".TAB_SELECT";
	public final static String TAB_SELECT_PREVIOUS_ACTION = FragmentMenu.class.getPackage().toString() + ".TAB_SELECT_PREVIOUS";
	public final static String TAB_CHANGED_ACTION = FragmentMenu.class.getPackage().toString() + ".TAB_CHANGED";

	/**
	 * Static, so it outlives the view; re-creating the view on the same tab does not log a second
	 * screen view.
	 */
	private static String lastTabName = null;

	/**
	 * Created lazily by registerReceiver or unregisterReceiver and released and nulled in
	 * onDestroyView; onTabSelected broadcasts only while it is non-null.
	 */
	private static Broadcaster broadcaster = null;
	/**
	 * Index in the order tabs are added in onCreateView: 0 videos, 1 images, 2 categories, 3
	 * account.
	 */
	private static int currentTab = 0;

	/**
	 * One intent reused for every broadcast; its action and "tab" extra are overwritten on each
	 * tab change.
	 */
	private Intent tabIntent = null;

	private TabHost tabHost = null;
	private ImageView logoView = null;
	private LinearLayout tabLayout = null;
	private ScrollHandlingViewPager viewPager = null;
	TabPagerAdapter tabManager = null;

	private MenuReceiver menuReceiver = null;
	private ImageButton searchButton = null;

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		ImageListSettings.getInstance(activity).unregisterReceiver(menuReceiver);
		VideoListSettings.getInstance(activity).unregisterReceiver(menuReceiver);
		BaseMenuActivity.unregisterMenuReceiver(activity, menuReceiver);
		FragmentTitle.unregisterReceiver(activity, menuReceiver);

		// Another menu view, or none, may have released the shared broadcaster already.
		if (broadcaster != null)
			broadcaster.release();
		broadcaster = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogUtils.debug("FRAGMENT_MENU", "onCreateView");
		setInflater(inflater);

		tabIntent = new Intent();

		String titleVideos = activity.getString(R.string.fragmentMenuTabVideos).toUpperCase();
		String titleCategories = activity.getString(R.string.fragmentMenuTabCategories).toUpperCase();
		String titleImages = activity.getString(R.string.fragmentMenuTabImages).toUpperCase();
		String titleAccount = activity.getString(R.string.fragmentMenuTabAccount).toUpperCase();

		tabHost = (TabHost) inflater.inflate(R.layout.fragment_menu, container, false);
		// setup() must run before tabs are added to a TabHost that is not hosted by a TabActivity.
		tabHost.setup();

		viewPager = (ScrollHandlingViewPager) tabHost.findViewById(R.id.pager);

		tabManager = new TabPagerAdapter(activity, tabHost, viewPager);
		tabManager.setOnTabChangedListener(this);

		tabManager.addTab(titleVideos, FragmentGridVideo.class, R.drawable.selector_tabs);
		tabManager.addTab(titleImages, FragmentGridImage.class, R.drawable.selector_tabs);
		tabManager.addTab(titleCategories, FragmentCategories.class, R.drawable.selector_tabs);
		tabManager.addTab(titleAccount, FragmentAccount.class, R.drawable.selector_tabs);

		// Both the TabHost and the adapter get the stored index, so the highlighted tab and the
		// pager page agree.
		tabHost.setCurrentTab(currentTab);
		tabManager.selectTab(currentTab);

		tabLayout = (LinearLayout) tabHost.findViewById(R.id.fragmentMenuLly);
		logoView = (ImageView) tabHost.findViewById(R.id.fragmentMenuImgLogo);

		// Give each tab an equal share of the screen width
		int width = App.getScreenWidth() / tabHost.getTabWidget().getChildCount();
		// Integer division: a 1080 px screen over 4 tabs gives 270 px each, and 1081 px also gives
		// 270, leaving 1 px unused.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
		{
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = width;
		}

		searchButton = (ImageButton) tabHost.findViewById(R.id.fragmentMenuIbtSearch);
		// The layout may lack a search button, so the click listener is set only when one is
		// found.
		if (searchButton != null)
		{
			searchButton.setOnClickListener(new SearchClickListener(this));
		}

		// Registered for the view's lifetime, so a tab chosen from another screen's menu arrives
		// while Home is paused; onDestroyView unregisters this same instance from all four sources.
		menuReceiver = new MenuReceiver(this);
		ImageListSettings.getInstance(activity).registerReceiver(menuReceiver);
		VideoListSettings.getInstance(activity).registerReceiver(menuReceiver);
		BaseMenuActivity.registerMenuReceiver(activity, menuReceiver);
		FragmentTitle.registerReceiver(activity, menuReceiver);
		return tabHost;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Orientation is applied on every resume; onConfigurationChanged covers changes while the
		// fragment stays resumed.
		applyConfiguration(getResources().getConfiguration());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		applyConfiguration(newConfig);
	}

	/**
	 * Needs the views found in onCreateView; portrait hides the logo and search button and
	 * landscape shows them, then every child view inside every tab gets the matching background
	 * selector.
	 */
	private void applyConfiguration(Configuration configuration)
	{
		// Hide logo and search button when in portrait mode
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			searchButton.setVisibility(View.GONE);
			logoView.setVisibility(View.GONE);
		}
		else
		{
			searchButton.setVisibility(View.VISIBLE);
			logoView.setVisibility(View.VISIBLE);
		}
		// Change tabs background according to orientation
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++)
		{
			View tab = tabHost.getTabWidget().getChildAt(i);
			if (tab instanceof ViewGroup)
			{
				for (int j = 0; j < ((ViewGroup) tab).getChildCount(); j++)
				{
					View inside = ((ViewGroup) tab).getChildAt(j);
					if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
					{
						inside.setBackgroundResource(R.drawable.selector_tabs);
					}
					else
					{
						inside.setBackgroundResource(R.drawable.selector_tabs_landscape);
					}
				}
			}
		}
	}

	/**
	 * The first caller's context builds the broadcaster, which listens for all three tab actions.
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver)
	{
		if (broadcaster == null)
			broadcaster = new Broadcaster(context, TAB_CHANGED_ACTION, TAB_SELECT_ACTION, TAB_SELECT_PREVIOUS_ACTION);

		if (broadcaster != null)
		{
			broadcaster.registerReceiver(receiver);
		}
		else
		{
			LogUtils.warn("FRAGMENT_MENU", "Broadcaster is missing !");
		}
	}

	/**
	 * If onDestroyView has already released the broadcaster, a fresh one is built just to carry
	 * out this unregister call.
	 */
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
	{
		if (broadcaster == null)
			broadcaster = new Broadcaster(context, TAB_CHANGED_ACTION, TAB_SELECT_ACTION, TAB_SELECT_PREVIOUS_ACTION);

		if (broadcaster != null)
		{
			broadcaster.unregisterReceiver(receiver);
		}
		else
		{
			LogUtils.warn("FRAGMENT_MENU", "Broadcaster is missing !");
		}
	}

	@Override
	public final void onTabSelected(String tag)
	{
		// Tab changes made before any receiver has registered, or after the broadcaster was
		// released, are not broadcast.
		if (broadcaster != null)
		{
			tabIntent.setAction(TAB_CHANGED_ACTION);
			tabIntent.putExtra("tab", tag);
			broadcaster.sendBroadcast(tabIntent);
			LogUtils.debug("FRAGMENT_MENU", "Tab changed to " + tag);
		}
		// The index is read back from the adapter rather than worked out from the tag.
		currentTab = tabManager.getCurrentTabIndex();
		
		// A screen view is tracked only when the tag differs from the last one; the first
		// selection always counts.
		if (lastTabName == null || !lastTabName.equals(tag))
		{
			// Analytics tracking
			if(tag.equals(FragmentGridImage.class.getSimpleName()))
			{
				EasyTracker.getTracker().trackView("Image Grid");
			}
			else if(tag.equals(FragmentCategories.class.getSimpleName()))
			{
				EasyTracker.getTracker().trackView("Categories");
			}
			else if(tag.equals(FragmentAccount.class.getSimpleName()))
			{
				EasyTracker.getTracker().trackView("Account");
			}
			else if(tag.equals(FragmentApps.class.getSimpleName()))
			{
				EasyTracker.getTracker().trackView("Apps");
			}
			else
			{
				EasyTracker.getTracker().trackView("Video Grid");
			}
		}
		lastTabName = tag;
	}

}
