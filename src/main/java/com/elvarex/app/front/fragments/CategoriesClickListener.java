/*
 * Forwards any click on the view it is attached to into a reload of the categories fragment's
 * categories.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class CategoriesClickListener implements View.OnClickListener {
	final FragmentCategories fragment;

	  CategoriesClickListener(final FragmentCategories fragment) {
	    this.fragment = fragment;
	  }

	  @Override
	  public final void onClick(final View v) {
	    fragment.reloadCategories();
	  }
	}
