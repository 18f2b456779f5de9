package com.elvarex.app.front.fragments;

import android.widget.BaseAdapter;

import com.elvarex.app.front.fragments.common.FragmentUploaded;

/**
 * Fragment used to display the uploaded images of an user.
 */
public class FragmentUploadedImages extends FragmentUploaded
{
	private UploadedImagesAdapter adapter = null;

	@Override
	protected final BaseAdapter createAdapter()
	{
		// Built once and reused, so repeated calls return the same adapter and its data.
		if (adapter == null)
		{
			adapter = new UploadedImagesAdapter(this);
		}
		return adapter;
	}
}
