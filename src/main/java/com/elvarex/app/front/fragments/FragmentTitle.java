/*
 * Shows the title bar with logo, back and search buttons. For the view's lifetime it registers a
 * receiver on FragmentMenu's tab broadcaster. The back button is hidden and search shown only
 * inside HomeActivity. It also keeps its own lazily built broadcaster, limited to
 * FragmentMenu.TAB_SELECT_ACTION, on which FragmentMenu registers its menu receiver.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.framework.front.MainFragment;
import com.app.framework.tools.Broadcaster;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.R;
import com.elvarex.app.front.HomeActivity;

public class FragmentTitle extends MainFragment
{

	static Broadcaster broadcaster = null;

	private LinearLayout titleLayout;
	private ImageView logoView;
	private ImageButton backButton;
	private ImageButton searchButton;

	private FragmentTitleReceiver titleReceiver = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setInflater(inflater);

		titleReceiver = new FragmentTitleReceiver(this);
		// Registered as the view is created and unregistered in onDestroyView with this same
		// instance.
		FragmentMenu.registerReceiver(activity, titleReceiver);

		titleLayout = (LinearLayout) inflater.inflate(R.layout.fragment_title, container, false);

		return titleLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		logoView = (ImageView) titleLayout.findViewById(R.id.fragmentTitleImgLogo);
		backButton = (ImageButton) titleLayout.findViewById(R.id.fragmentTitleIbtBack);
		searchButton = (ImageButton) titleLayout.findViewById(R.id.fragmentTitleIbtSearch);

		logoView.setOnClickListener(new FragmentTitleBackClick(this));
		backButton.setOnClickListener(new FragmentTitleCloseClick(this));
		searchButton.setOnClickListener(new FragmentTitleSearchClick(this));

		// Hide back button if in HomeActivity
		if (activity instanceof HomeActivity)
		{
			backButton.setVisibility(View.GONE);
		}
		else
		{
			backButton.setVisibility(View.VISIBLE);
		}

		if (activity instanceof HomeActivity)
		{
			searchButton.setVisibility(View.VISIBLE);
		}
		else
		{
			searchButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		FragmentMenu.unregisterReceiver(activity, titleReceiver);
	}

	/**
	 * The first caller's context builds this broadcaster, which listens only for
	 * FragmentMenu.TAB_SELECT_ACTION.
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver)
	{
		if (broadcaster == null)
			broadcaster = new Broadcaster(context, FragmentMenu.TAB_SELECT_ACTION);

		if (broadcaster != null)
		{
			broadcaster.registerReceiver(receiver);
		}
		else
		{
			LogUtils.warn("TITLE", "Broadcaster is missing !");
		}
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
	{
		// Builds the broadcaster if none exists, so unregistering never finds it null.
		if (broadcaster == null)
			broadcaster = new Broadcaster(context, FragmentMenu.TAB_SELECT_ACTION);

		if (broadcaster != null)
		{
			broadcaster.unregisterReceiver(receiver);
		}
		else
		{
			LogUtils.warn("TITLE", "Broadcaster is missing !");
		}
	}

}
