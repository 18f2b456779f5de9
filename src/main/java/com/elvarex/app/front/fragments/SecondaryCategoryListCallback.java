package com.elvarex.app.front.fragments;

import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.net.listeners.ResponseListener;
import com.app.framework.net.ContentResponse;
import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.ImageCategoriesQuery;
import com.elvarex.app.medias.Category;

import java.util.ArrayList;

/**
 * Handles the image category response; the adapter shows groups only once videoCategories is also
 * set.
 */
final class SecondaryCategoryListCallback implements ResponseListener {
	final FragmentCategories categoriesFragment;

	@Override
	public void handleResponse(Response response) {
		try {
			ArrayList<Category> categories = ImageCategoriesQuery.parseCategories(response);

			// A null parse result counts as a failure, just like a thrown exception.
			if (categories != null) {
				categoriesFragment.imageCategories = categories;
				categoriesFragment.categoriesAdapter.notifyDataSetChanged();

				FragmentCategories.access$2600(categoriesFragment);
			} else {
				FragmentCategories.access$2500(categoriesFragment);
			}
		} catch (Exception e) {
			// Exceptions are reported, then wrapped so handleError can read them through
			// getException().
			EasyTracker.getTracker().trackException(e.getMessage(), false);
			handleError(new ContentResponse(response.getRequest(), response.httpResponse, e));
		}
	}

	@Override
	public void handleError(Response response) {
		LogUtils.errorWithThrowable("FRAGMENT_CATEGORIES", "Unable to parse result string : "
				+ response.getException().getMessage(), response.getException());

		FragmentCategories.access$2500(categoriesFragment);
	}

	private SecondaryCategoryListCallback(FragmentCategories categoriesFragment) {
		this.categoriesFragment = categoriesFragment;
	}

	SecondaryCategoryListCallback(FragmentCategories categoriesFragment, byte unused) {
		this(categoriesFragment);
	}
}
