/*
 * Opens a category from one of the child row's sort buttons, handing the clicked button and the
 * bound category to FragmentCategories.openCategory. One instance is shared by all four buttons of
 * a row.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.medias.Category;

public final class CategoryItemClickListener implements View.OnClickListener {
	final FragmentCategories categoriesFragment;
	private Category category;
	private int position;

	@Override
	public void onClick(View view) {
		categoriesFragment.openCategory(view, category);
	}

	public CategoryItemClickListener(FragmentCategories categoriesFragment, Category category, int position) {
		this.categoriesFragment = categoriesFragment;
		this.category = category;
		this.position = position;
	}
}
