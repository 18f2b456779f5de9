/*
 * Base for a fragment that shows the items related to the current media in a grid. It requests
 * data with the related-request action. When its receiver reports the data, onMediaReady copies
 * the media's items into the public items array and refreshes the adapter that the subclass
 * builds. The active flag is set only when data was applied, which stops further related
 * broadcasts from reapplying it until a flush.
 */
package com.elvarex.app.front.fragments.common;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.framework.medias.interfaces.MediaItem;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.front.components.MainDetailFragment;
import com.elvarex.app.front.components.MediaDetailManager;

public abstract class FragmentRelated extends MainDetailFragment {

	public MediaItem[] items = null;
	protected GridView gridView;

	public AbsListView.LayoutParams layoutParams;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setInflater(inflater);
		// get root view
		gridView = (GridView) inflater.inflate(R.layout.fragment_related,
				container, false);
		// prepare grids
		gridView.setAdapter(createAdapter());
		// Each cell is square: half the screen width minus 8 pixels. On a 1080-pixel-wide screen
		// that gives 532 by 532.
		layoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = (App.getScreenWidth() / 2) - 8;
		layoutParams.height = layoutParams.width;
		return gridView;

	}

	@Override
	protected final String getActionName() {
		return MediaDetailManager.REQUEST_RELATED_ACTION;
	}

	@Override
	protected final boolean hasMediaDetails() {
		// Details count as present only when the media exists and reports that it has items.
		return getMedia() != null && getMedia().hasItems();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// These references are cleared together with the view; onCreateView sets gridView and
		// layoutParams again, and the next onMediaReady refills items.
		this.items = null;
		this.gridView = null;
		this.layoutParams = null;
	}

	@Override
	protected final void onMediaReady() {
		// When the fragment is paused or has no media, active stays false, so the next related
		// broadcast runs this method again.
		if (getMedia() != null && !paused) {
			items = getMedia().getItems();
			createAdapter().notifyDataSetChanged();
			active = true;
		} else {
			active = false;
		}
	}

	@Override
	protected final BroadcastReceiver createReceiver() {
		return new FragmentRelatedReceiver(this);
	}

	protected abstract BaseAdapter createAdapter();

}
