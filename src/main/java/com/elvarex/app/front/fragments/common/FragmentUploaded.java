/*
 * Base for a fragment that shows the user's own uploads in a grid. Each time the view is created,
 * it inflates the grid layout and reads the uploaded images and videos from the user settings for
 * the host activity. It then installs the adapter built by the subclass, which can rely on both
 * lists being loaded. The other lifecycle overrides only call the superclass.
 */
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
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

import java.util.ArrayList;

public abstract class FragmentUploaded extends MainFragment {

	/**
	 * Both lists are public so subclass adapters can read them. They stay null until the first
	 * onCreateView.
	 */
	public ArrayList<MediaItem> uploadedImages = null;
	public ArrayList<MediaItem> uploadedVideos = null;
	protected GridView gridView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setInflater(inflater);
		// get root view
		gridView = (GridView) inflater.inflate(R.layout.fragment_uploaded,
				container, false);

		// Both lists are read again from the user's uploads on every onCreateView. They exist
		// before createAdapter runs.
		uploadedImages = UserSettings.getInstance(activity).getUploads(Image.class);
		uploadedVideos = UserSettings.getInstance(activity).getUploads(Video.class);

		// prepare grids
		gridView.setAdapter(createAdapter());
		return gridView;
	}

	/**
	 * onAttach, onPause and onDestroy add nothing beyond the superclass behaviour.
	 */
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
