/*
 * Base for the favorites grid screens: it inflates a GridView, sizes square cells from the screen
 * width and column count, and reloads favorite videos and images from user settings on each
 * resume. Subclasses supply the adapter through createAdapter.
 */
package com.elvarex.app.front.fragments.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.interfaces.MediaItem;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

import java.util.ArrayList;

public abstract class FragmentFavorite extends MainFragment {
	protected GridView favoritesGrid;
	/**
	 * Public so that an adapter can apply it to the cells it inflates.
	 */
	public AbsListView.LayoutParams itemLayoutParams;

	public ArrayList<MediaItem> favoriteVideos = null;
	public ArrayList<MediaItem> favoriteImages = null;
	/**
	 * Starts at 2 for the first sizing in onCreateView, and onResume resets it from the
	 * orientation.
	 */
	protected int columnCount = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setInflater(inflater);

		// Initialize
		favoritesGrid = (GridView) inflater.inflate(R.layout.fragment_favorite, container, false);

		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// Cells are square, with a width of screen width over column count minus 8. Example: a
		// 720-pixel screen across two columns gives 352.
		itemLayoutParams.width = (App.getScreenWidth() / columnCount) - 8;
		itemLayoutParams.height = itemLayoutParams.width;

		// The lists start empty so an adapter can count them before onResume loads the saved
		// favorites.
		favoriteVideos = new ArrayList<MediaItem>();
		favoriteImages = new ArrayList<MediaItem>();

		favoritesGrid.setAdapter(createAdapter());

		return favoritesGrid;
	}

	/**
	 * Fragment lifecycle
	 */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Defines the number of columns depending on the screen orientation
		columnCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
		itemLayoutParams.width = (App.getScreenWidth() / columnCount) - 8;
		itemLayoutParams.height = itemLayoutParams.width;

		favoritesGrid.setNumColumns(columnCount);

		favoriteVideos = UserSettings.getInstance(activity).getFavorites(Video.class);
		favoriteImages = UserSettings.getInstance(activity).getFavorites(Image.class);

		// Notify adapter
		createAdapter().notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Specific implementation
	 */

	protected abstract BaseAdapter createAdapter();
}
