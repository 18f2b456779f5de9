package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvarex.app.R;
import com.elvarex.app.front.components.MainDetailFragment;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.medias.Image;

public class FragmentImagePager extends MainDetailFragment {

	FragmentImageViewer[] viewers = null;
	ViewPager pagerView = null;
	private ImagePagerAdapter pagerAdapter = null;

	/**
	 * Viewer 0 shows the previous image, 1 the current one and 2 the next. Starting on page 1
	 * allows a swipe in both directions.
	 */
	int currentPage = 1;
	boolean loaded = false;

	final void markUnloaded() {
		loaded = false;
	}

	/**
	 * This handler is called to initialize the fragment view. This mechanism is
	 * used to create the view and to get back a link to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* creates the view */
		this.pagerView = (ViewPager) inflater.inflate(
				R.layout.fragment_image_pager, container, false);

		// Exactly three viewers are created per view. onDestroyView removes them again.
		viewers = new FragmentImageViewer[3];
		viewers[0] = (FragmentImageViewer) Fragment.instantiate(activity,
				FragmentImageViewer.class.getName());
		viewers[1] = (FragmentImageViewer) Fragment.instantiate(activity,
				FragmentImageViewer.class.getName());
		viewers[2] = (FragmentImageViewer) Fragment.instantiate(activity,
				FragmentImageViewer.class.getName());

		pagerAdapter = new ImagePagerAdapter(this, this.activity.getSupportFragmentManager(), viewers);
		pagerView.setAdapter(pagerAdapter);
		pagerView.setCurrentItem(currentPage);

		pagerView.setOnPageChangeListener(new ImagePagerPageListener(this));

		// Stays false until onMediaReady has filled the viewers.
		loaded = false;

		return this.pagerView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		for (FragmentImageViewer viewer : viewers) {
			activity.getSupportFragmentManager().beginTransaction().remove(viewer);
		}
		pagerView = null;
		pagerAdapter = null;
		viewers = null;
		receiver = null;
	}

	@Override
	protected final void onMediaReady() {
		Image current = (Image) this.getMedia();
		Image previous = current.getPreviousImage();
		Image next = current.getNextImage();

		// Initialize the central image viewer (there is always one displayed)
		viewers[1].setImage(current);

		// A left paging is available
		if (previous != null) {
			// Update the previous page too
			viewers[0].setImage(previous);
		}

		// A right paging is available, update the next page
		if (next != null) {
			// The side viewers are only updated when a neighbour exists. Otherwise they keep
			// whatever they showed before.
			viewers[2].setImage(next);
		}

		loaded = true;
		pagerView.setEnabled(true);
	}

	@Override
	protected final BroadcastReceiver createReceiver() {
		return new ImagePagerReceiver(this);
	}

	@Override
	protected final String getActionName() {
		return MediaDetailManager.REQUEST_DETAILS_ACTION;
	}

	@Override
	protected final boolean hasMediaDetails() {
		// Details count as ready only when a media is present and reports itself valid.
		return getMedia() != null && getMedia().isValid();
	}

}
