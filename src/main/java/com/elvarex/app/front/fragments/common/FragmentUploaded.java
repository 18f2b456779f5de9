package com.elvarex.app.front.fragments.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.interfaces.MediaItem;
import com.elvarex.app.R;

import java.util.ArrayList;

/**
 * Grid of uploaded media. Subclasses supply the adapter through createAdapter.
 */
public abstract class FragmentUploaded extends MainFragment {

	public ArrayList<MediaItem> uploads = null;
	public ArrayList<MediaItem> pendingUploads = null;
	protected GridView gridView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setInflater(inflater);
		// get root view
		gridView = (GridView) inflater.inflate(R.layout.fragment_uploaded,
				container, false);

		// Both lists are recreated on every onCreateView, so entries from a previous view are
		// dropped. They exist before createAdapter runs, so a subclass adapter can take them.
		uploads = new ArrayList<MediaItem>();
		pendingUploads = new ArrayList<MediaItem>();

		// prepare grids
		gridView.setAdapter(createAdapter());
		return gridView;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected abstract BaseAdapter createAdapter();
}
