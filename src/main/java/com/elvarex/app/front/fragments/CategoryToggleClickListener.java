/*
 * Toggles one group of the category list: a tap collapses the group when it is the fragment's
 * expandedGroup and expands it otherwise.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

public final class CategoryToggleClickListener implements View.OnClickListener {
	final FragmentCategories categoriesFragment;
	/**
	 * Group position from the row's latest bind, compared with expandedGroup on each tap.
	 */
	private int position;

	@Override
	public void onClick(View view) {
		if (categoriesFragment.expandedGroup == position) {
			categoriesFragment.collapseGroup(position);
		} else {
			categoriesFragment.expandGroup(position);
		}
	}

	public CategoryToggleClickListener(FragmentCategories categoriesFragment, int position) {
		this.categoriesFragment = categoriesFragment;
		this.position = position;
	}
}
