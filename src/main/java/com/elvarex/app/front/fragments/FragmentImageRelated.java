/*
 * Gives the related-images tab one adapter, created on the first request and reused afterwards. It
 * is dropped with the view, so a recreated view gets a fresh adapter.
 */
package com.elvarex.app.front.fragments;

import android.widget.BaseAdapter;

import com.elvarex.app.front.fragments.common.FragmentRelated;

public class FragmentImageRelated extends FragmentRelated {

	private RelatedAdapter adapter = null; 

	@Override
	protected final BaseAdapter createAdapter() {
		if (this.adapter == null) {
			/* create the related medias adapter */
			this.adapter = new RelatedAdapter(this);
		}
		return this.adapter;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter = null;
	}
}
