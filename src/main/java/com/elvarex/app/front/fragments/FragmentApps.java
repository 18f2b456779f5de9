/*
 * Inflates the apps layout and makes a single image in it clickable, passing the fragment itself
 * to AppsClickListener. No other view in the layout gets a listener here.
 */
package com.elvarex.app.front.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.framework.front.MainFragment;
import com.elvarex.app.R;

/**
 * The Class FragmentApps.
 */
public class FragmentApps extends MainFragment {

	private View rootView;

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setInflater(inflater);
		
		rootView = inflater.inflate(R.layout.fragment_apps, container, false);

		// The image is only needed to attach the listener, so it stays a local variable.
		ImageView dailymotionImage = (ImageView) rootView.findViewById(R.id.fragmentAppsImgDM);
		dailymotionImage.setOnClickListener(new AppsClickListener(this));

		return rootView;
	}

}
