/*
 * Shows a bar whose click area sends PARAMETERS_SHOW_ACTION or PARAMETERS_HIDE_ACTION through a
 * static Broadcaster. The first onCreateView builds that broadcaster, and each view gets its own
 * reusable intent. onActivityCreated attaches the toggle listener once the bar layout exists.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.framework.front.MainFragment;
import com.app.framework.tools.Broadcaster;
import com.elvarex.app.R;

public class FragmentParametersBar extends MainFragment
{
	
	public static final String PARAMETERS_SHOW_ACTION = FragmentParametersBar.class.getPackage().toString() + ".PARAMETERS_SHOW";
	public static final String PARAMETERS_HIDE_ACTION = FragmentParametersBar.class.getPackage().toString() + ".PARAMETERS_HIDE";
	
	/**
	 * Static, so the flag is shared by every bar instance.
	 */
	static boolean isVisible = false;
	/**
	 * Static and shared, built by the first onCreateView. sendAction uses it directly.
	 */
	static Broadcaster broadcaster = null;
	
	private LinearLayout barLayout;
	private LinearLayout partLayout;
	
	Intent intent = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setInflater(inflater);
		
		intent = new Intent();
		// Built once with the activity of the first bar created; later bars reuse it as it stands.
		if (broadcaster == null) broadcaster = new Broadcaster(activity, PARAMETERS_SHOW_ACTION, PARAMETERS_HIDE_ACTION);
		barLayout = (LinearLayout) inflater.inflate(R.layout.fragment_parameters_bar, container, false);
		
		return barLayout;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Looked up in onActivityCreated because barLayout is only set once onCreateView has
		// returned.
		partLayout = (LinearLayout) barLayout.findViewById(R.id.partGridParametersBarLly);
		partLayout.setOnClickListener(new ParametersBarToggleListener(this));
	}
	
	// Broadcasts the given action through the shared broadcaster
	static void sendAction(FragmentParametersBar bar, String action)
	{
		// The bar's onCreateView must have run first, since that sets both its intent and the
		// shared broadcaster; each call overwrites the intent's action.
		bar.intent.setAction(action);
		broadcaster.sendBroadcast(bar.intent);
	}
	
}
