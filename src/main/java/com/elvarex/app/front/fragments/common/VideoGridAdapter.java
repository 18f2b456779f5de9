/*
 * Supplies the rows of a video thumbnail grid in which each row holds several cells side by side.
 * getCount returns the number of rows. getView builds or reuses a row whose tag is its array of
 * cell views, each cell tagged with its holder. It then fills the cells from the flat item list at
 * position times columns plus cell index and hides cells past the end. Taps open the video screen
 * through VideoClickListener, and thumbnails load through an ImageLoader sized to half the display
 * width, which setPaused can hold.
 */
package com.elvarex.app.front.fragments.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.medias.imageloader.ImageLoader;
import com.app.framework.medias.imageloader.ImageLoader.LoaderType;
import com.app.framework.medias.imageloader.ImageLoader.MemorySize;
import com.app.framework.tools.DisplayHelper;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.medias.Video;
import com.elvarex.app.tools.ImageUtils;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {

	private static final String TAG = VideoGridAdapter.class.getSimpleName();

	/**
	 * Package-visible so VideoClickListener can start and finish activities through it.
	 */
	android.support.v4.app.FragmentActivity activity;
	private LayoutInflater inflater;
	/**
	 * Cells per row. It drives both the row count and the index arithmetic in getView, and a
	 * recycled row built for another count is rebuilt rather than reused.
	 */
	private int columns = 2;
	private ArrayList<MediaItem> items;
	private ImageLoader imageLoader;

	public VideoGridAdapter(final ArrayList<MediaItem> items,
			android.support.v4.app.FragmentActivity activity) {
		super();

		this.items = items;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// The loader size is half the display width; a 720-pixel-wide display gives 360.
		int imageSize = DisplayHelper.getInstance(activity).getWidth() / 2;
		this.imageLoader = new ImageLoader(activity, imageSize,
				LoaderType.INTERNET, MemorySize.SMALL);
	}

	/**
	 * With 7 items and 3 columns, (7 + 2) / 3 gives 3 rows, the last holding one video. An empty
	 * list gives 0 rows.
	 */
	@Override
	public int getCount() {

		// The row count rounds up for any column count.
		return (this.items.size() + columns - 1) / columns;
	}

	/**
	 * Always null, because a row covers several items; each cell carries its video through its
	 * click listener.
	 */
	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View[] rowItems;
		VideoViewHolder[] holders;
		// A recycled row is reused only when its tag array length matches the current column
		// count. Otherwise a new row is inflated, so a setColumns change never indexes past the
		// array.
		if (convertView == null
				|| ((View[]) convertView.getTag()).length != columns) {
			convertView = inflater.inflate(R.layout.part_grid_row_video, parent,
					false);
			final ViewGroup rowLly = (ViewGroup) convertView
					.findViewById(R.id.partListRowVideoLly);

			rowItems = new View[columns];
			for (int i = 0; i < columns; ++i) {
				rowItems[i] = inflater.inflate(R.layout.part_list_cell_video, rowLly,
						false);
				// Every cell gets the same 60-pixel base width and weight 1, so the remaining
				// space is shared equally and the cells end up the same width. Margins are 1 dp at
				// the sides and 4 dp below.
				final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(60,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				llp.setMargins(ImageUtils.dpToPx(1), 0, ImageUtils.dpToPx(1), ImageUtils
						.dpToPx(4));
				rowItems[i].setLayoutParams(llp);

				rowLly.addView(rowItems[i]);
			}
			holders = new VideoViewHolder[columns];
			for (int i = 0; i < columns; ++i) {
				holders[i] = new VideoViewHolder(this);
				holders[i].row = (LinearLayout) rowItems[i];
				holders[i].thumbnail = (ImageView) rowItems[i]
						.findViewById(R.id.partListCellVideoImg);
				holders[i].title = (TextView) rowItems[i]
						.findViewById(R.id.partListCellVideoTxtTitle);
				holders[i].rating = (TextView) rowItems[i]
						.findViewById(R.id.partListCellVideoTxtRating);
				holders[i].views = (TextView) rowItems[i]
						.findViewById(R.id.partListCellVideoTxtViews);
				holders[i].length = (TextView) rowItems[i]
						.findViewById(R.id.partListCellVideoTxtLength);

				// Each cell keeps its holder in its own tag while the row keeps the cell array,
				// and the reuse branch below reads both back.
				rowItems[i].setTag(holders[i]);
			}
			convertView.setTag(rowItems);
		} else {
			rowItems = (View[]) convertView.getTag();

			holders = new VideoViewHolder[columns];
			for (int i = 0; i < columns; ++i) {
				holders[i] = (VideoViewHolder) rowItems[i].getTag();
			}
		}

		for (int i = 0; i < columns; ++i) {
			// The flat item index; row 2 with 2 columns covers items 4 and 5.
			final int mediapos = position * columns + i;
			// Cells past the end of the list in the last row are made INVISIBLE rather than GONE,
			// so they keep their weighted width. Their listener is cleared so a reused cell cannot
			// open a video from an earlier binding.
			if (mediapos < this.items.size()) {
				Video video = (Video) this.items.get(position * columns + i);
				// title
				final TextView txtTitle = holders[i].title;
				txtTitle.setText(video.getTitle());
				// length
				final TextView txtLength = holders[i].length;
				txtLength.setText(FormatUtils.formatDuration(video.getWidth() * 1000));
				// views count
				final TextView txtViews = holders[i].views;
				txtViews.setText(FormatUtils.formatGrouped(video.getQuality()));
				// rating
				final TextView txtRating = holders[i].rating;
				txtRating.setText(FormatUtils.formatPercent(video.getRating()));
				// thumbnail
				final ImageView imThumb = holders[i].thumbnail;
				// Video cells load the thumbnail URI, while image cells load the item URI itself.
				imageLoader.loadImage(video.getThumbnailUri(), imThumb);

				// init cell
				rowItems[i].setVisibility(View.VISIBLE);
				// A new listener carrying the flat position is attached on every bind, replacing
				// any listener left on a reused cell.
				rowItems[i].setOnClickListener(new VideoClickListener(this, video,
						mediapos));
			} else {
				rowItems[i].setVisibility(View.INVISIBLE);
				rowItems[i].setOnClickListener(null);
			}

		}
		return convertView;
	}

	/**
	 * Must be at least 1, since getCount divides by it. Rows already built with another count are
	 * rebuilt the next time they are bound.
	 */
	public final void setColumns(final int columns) {
		this.columns = columns;
	}

	/**
	 * Passes the flag straight to the image loader; text binding in getView goes on as before.
	 */
	public final void setPaused(final boolean paused) {
		this.imageLoader.setPauseWork(paused);
	}

}
