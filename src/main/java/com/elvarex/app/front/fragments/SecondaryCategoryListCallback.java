/*
 * Receives the image category response for the categories screen. A parsed list replaces the
 * fragment's images and refreshes the adapter, while a null parse result or any exception leads to
 * the error state.
 */
package com.elvarex.app.front.fragments;

import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.net.ContentResponse;
import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.ImageCategoriesQuery;
import com.elvarex.app.medias.Category;

import java.util.ArrayList;

/**
 * Handles the image category response; the adapter shows groups only once videos is also
 * set.
 */
final class SecondaryCategoryListCallback implements ResponseListener {
	final FragmentCategories categoriesFragment;

	@Override
	public void onSuccess(Response response) {
		try {
			// Any exception thrown while parsing or while updating the screen lands in the catch
			// below.
			ArrayList<Category> categories = ImageCategoriesQuery.parseCategories(response);

			if (categories != null) {
				categoriesFragment.images = categories;
				categoriesFragment.adapter.notifyDataSetChanged();

				categoriesFragment.showCategoriesLoaded();
			} else {
				// A null list shows the error without logging, unlike the failure path.
				categoriesFragment.showCategoriesError();
			}
		} catch (Exception e) {
			// Exceptions are reported, then wrapped so onFailure can read them through
			// getException().
			EasyTracker.getTracker().trackException(e.getMessage(), false);
			onFailure(new ContentResponse(response.getRequest(), response.httpResponse, e));
		}
	}

	@Override
	public void onFailure(Response response) {
		// Both direct failures and wrapped parse exceptions reach this point; getException must be
		// non-null, or this line throws.
		LogUtils.errorWithThrowable("FRAGMENT_CATEGORIES", "Unable to parse result string : "
				+ response.getException().getMessage(), response.getException());

		categoriesFragment.showCategoriesError();
	}

	SecondaryCategoryListCallback(FragmentCategories categoriesFragment) {
		this.categoriesFragment = categoriesFragment;
	}
}
