/*
 * Adapter that shows the favorite videos fragment's list as a grid. The count, items and ids all
 * read the fragment's favoriteVideos list directly, so the fragment must call notifyDataSetChanged
 * after changing that list. Cells use the video cell layout with a VideoCellHolder kept in the
 * view tag. Thumbnails load through a single ImageLoader that is created once per adapter.
 */
package com.elvarex.app.front.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.medias.imageloader.ImageLoader;
import com.app.framework.tools.DisplayHelper;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.medias.Video;

/**
 *
 * Video grid adapter.
 */
public final class VideoGridAdapter extends BaseAdapter {

    final FragmentFavoriteVideos fragment;

    private ImageLoader imageLoader;


    /**
     * Constructor.
     * @param fragment : the calling fragment.
     */
    public VideoGridAdapter(final FragmentFavoriteVideos fragment) {
        super();

        this.fragment = fragment;

        // Images are loaded at half the display width, for example 540 on a 1080-wide display.
        final int width = DisplayHelper.getInstance(fragment.activity).getWidth() / 2;

        imageLoader = new ImageLoader (fragment.activity, width, ImageLoader.LoaderType.INTERNET, ImageLoader.MemorySize.SMALL);
    }


    @Override
    public final int getCount() {
        return fragment.favoriteVideos.size();
    }


    @Override
    public final Object getItem(final int position) {
        return fragment.favoriteVideos.get(position);
    }


    @Override
    public final long getItemId(final int position) {
        // The id is the item's own index, not its position.
        return fragment.favoriteVideos.get(position).getIndex();
    }


    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View cell = convertView;
        final VideoCellHolder holder;

        // Only a new cell is inflated and searched. A recycled cell brings back the holder that
        // was stored in its tag here.
        if (convertView == null) {
            cell = FragmentFavoriteVideos.layoutInflater.inflate(R.layout.part_grid_cell_video, parent, false);
            // Every new cell gets the fragment's item layout params object.
            cell.setLayoutParams (fragment.itemLayoutParams);

            holder = new VideoCellHolder();
            holder.root = (RelativeLayout) cell.findViewById(R.id.partListCellVideoRly);
            holder.thumbnail = (ImageView) cell.findViewById(R.id.partListCellVideoImg);
            holder.titleText = (TextView) cell.findViewById(R.id.partListCellVideoTxtTitle);
            holder.ratingText = (TextView) cell.findViewById(R.id.partListCellVideoTxtRating);
            holder.viewsText = (TextView) cell.findViewById(R.id.partListCellVideoTxtViews);
            holder.lengthText = (TextView) cell.findViewById(R.id.partListCellVideoTxtLength);

            cell.setTag(holder);
        } else {
            holder = (VideoCellHolder) cell.getTag();
        }

        final Video video = (Video) getItem(position);

        // A null entry keeps the recycled cell's old texts and click listener, and only paints a
        // placeholder color in the thumbnail.
        if (video != null) {
            holder.titleText.setText(video.getTitle());
            holder.ratingText.setText(FormatUtils.formatPercent(video.getRating()));
            holder.viewsText.setText(FormatUtils.formatGrouped(video.getQuality()));
            holder.lengthText.setText(FormatUtils.formatDuration(video.getWidth() * 1000));

            imageLoader.loadImage(video.getThumbnailUri(), holder.thumbnail);
            // A new listener is made on each bind, so a recycled cell opens the video now at this
            // position.
            holder.root.setOnClickListener(new VideoClickListener (fragment, video));
        } else {
            holder.thumbnail.setImageResource(R.color.vb_almost_white);
        }

        return cell;
    }
}
