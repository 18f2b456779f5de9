/*
 * Shows the video list settings as an expandable list, with a ParametersAdapter built on the
 * VideoListSettings instance supplying the rows and handling both group and child clicks.
 */
package com.elvarex.app.front.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.elvarex.app.R;
import com.elvarex.app.front.components.ParametersAdapter;
import com.elvarex.app.medias.VideoListSettings;

public class FragmentParametersVideo extends FragmentParameters
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setInflater(inflater);

		layout = (LinearLayout) inflater.inflate(R.layout.fragment_parameters, container, false);
		expandableList = (ExpandableListView) layout.findViewById(R.id.fragmentParametersLst);

		adapter = new ParametersAdapter(activity, expandableList, VideoListSettings.getInstance(activity));
		expandableList.setAdapter(adapter);
		// Null indicators remove the default expand arrows for groups and children.
		expandableList.setGroupIndicator(null);
		expandableList.setChildIndicator(null);
		expandableList.setOnChildClickListener(adapter);
		expandableList.setOnGroupClickListener(adapter);

		return layout;
	}

}
