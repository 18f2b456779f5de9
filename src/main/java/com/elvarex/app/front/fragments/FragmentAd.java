/*
 * Shows a fixed ad layout and wires nothing else. The inflated LinearLayout is both kept in
 * adLayout and returned as the fragment's view.
 */
package com.elvarex.app.front.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.framework.front.MainFragment;
import com.elvarex.app.R;

/**
 * The Class FragmentAd.
 */
public class FragmentAd extends MainFragment {

	private LinearLayout adLayout;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setInflater(inflater);
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container.
		adLayout = (LinearLayout) inflater.inflate(R.layout.fragment_ad, container, false);
		
		return adLayout;
	}

}
