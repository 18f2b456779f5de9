/*
 * Supplies FragmentFavorite with a FavoriteImagesAdapter that is built on the first call and then
 * reused, so every createAdapter call returns the same instance.
 */
package com.elvarex.app.front.fragments;

import android.widget.BaseAdapter;

import com.elvarex.app.front.fragments.common.FragmentFavorite;

public class FragmentFavoriteImages extends FragmentFavorite {

	private FavoriteImagesAdapter adapter = null;
	
	/* (non-Javadoc)
	 * @see com.elvarex.app.front.fragments.common.FragmentFavorite#createAdapter()
	 */
	@Override
	protected final BaseAdapter createAdapter() {
		if (adapter == null) adapter = new FavoriteImagesAdapter(this);
		return adapter;
	}
	
}
