/*
 * Backs the favorite images grid from the fragment's favoriteImages list, with one cell per image
 * showing its title, rating and quality figure. Cells are inflated once, given the fragment's
 * shared item layout params and cached through a ListCellHolder tag. Each bind then fills the
 * texts, starts a thumbnail load and attaches a listener that opens the image. The adapter keeps
 * its own image loader sized to half the display width.
 */
package com.elvarex.app.front.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.framework.medias.imageloader.ImageLoader;
import com.app.framework.medias.imageloader.ImageLoader.LoaderType;
import com.app.framework.medias.imageloader.ImageLoader.MemorySize;
import com.app.framework.tools.DisplayHelper;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.medias.Image;

public final class FavoriteImagesAdapter extends BaseAdapter {
	final FragmentFavoriteImages favoritesFragment;
	private ImageLoader imageLoader;

	@Override
	public int getCount() {
		return favoritesFragment.favoriteImages.size();
	}

	@Override
	public Object getItem(int position) {
		return favoritesFragment.favoriteImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the media's own index, not from its position in the list.
		return favoritesFragment.favoriteImages.get(position).getIndex();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListCellHolder holder;
		if (convertView == null) {
			convertView = FragmentFavoriteImages.layoutInflater.inflate(R.layout.part_grid_cell_image, null);
			// Every cell gets the same params object, so sizes the fragment sets on it apply to
			// all cells.
			convertView.setLayoutParams(favoritesFragment.itemLayoutParams);

			holder = new ListCellHolder();
			holder.root = (ViewGroup) convertView.findViewById(R.id.partListCellImageRly);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.partListCellImageImg);
			holder.titleText = (TextView) convertView.findViewById(R.id.partListCellImageTxtTitle);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.partListCellImageTxtRating);
			holder.detailText = (TextView) convertView.findViewById(R.id.partListCellImageTxtViews);

			convertView.setTag(holder);
		} else {
			holder = (ListCellHolder) convertView.getTag();
		}

		// Items are cast to Image, so favoriteImages must hold only Image items here.
		Image media = (Image) getItem(position);
		if (media != null) {
			holder.titleText.setText(media.getTitle());
			holder.subtitleText.setText(FormatUtils.formatPercent(media.getRating()));
			holder.detailText.setText(FormatUtils.formatGrouped(media.getQuality()));

			imageLoader.loadImage(media.getUri(), holder.thumbnail);
			// The click listener is replaced on each bind, since a recycled cell may now show
			// another image.
			holder.root.setOnClickListener(new ImageClickListener(favoritesFragment, media));
		} else {
			holder.thumbnail.setImageResource(R.color.vb_almost_white);
		}

		return convertView;
	}

	public FavoriteImagesAdapter(FragmentFavoriteImages favoritesFragment) {
		this.favoritesFragment = favoritesFragment;
		// Half the display width, integer-divided; for example, 1080 pixels gives 540.
		int size = DisplayHelper.getInstance(favoritesFragment.activity).getWidth() / 2;
		imageLoader = new ImageLoader(favoritesFragment.activity, size, LoaderType.INTERNET, MemorySize.SMALL);
	}
}
