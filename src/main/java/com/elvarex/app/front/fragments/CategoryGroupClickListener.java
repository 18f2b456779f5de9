/*
 * Opens one category when its group thumbnail or title is tapped, passing the tapped view and the
 * category bound at creation to FragmentCategories.openCategory.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

import com.elvarex.app.medias.Category;

public final class CategoryGroupClickListener implements View.OnClickListener {
	final FragmentCategories categoriesFragment;
	private Category category;

	@Override
	public void onClick(View view) {
		categoriesFragment.openCategory(view, category);
	}

	public CategoryGroupClickListener(FragmentCategories categoriesFragment, Category category) {
		this.categoriesFragment = categoriesFragment;
		this.category = category;
	}
}
