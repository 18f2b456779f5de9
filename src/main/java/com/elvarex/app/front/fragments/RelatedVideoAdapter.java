/*
 * Feeds the related-videos fragment's items array into a grid, one cell per video. Cells are
 * inflated once and then recycled through a view holder kept in the view's tag. Each bind fills
 * the text fields, loads the thumbnail and attaches a click listener that opens that video. The
 * array is read from the fragment on every call rather than copied.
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

public final class RelatedVideoAdapter extends BaseAdapter {

	  private ImageLoader imageLoader;
	  final FragmentVideoRelated related;
	  
	  public RelatedVideoAdapter(final FragmentVideoRelated related) {
	    this.related = related;
	    // The loader is sized for half the screen width, e.g. 540 on a 1080 px wide display, and
	    // loads from the internet with a small memory setting.
	    final int thumbnailWidth = DisplayHelper.getInstance(related.activity).getWidth() / 2;
	    imageLoader = new ImageLoader(related.activity, thumbnailWidth, ImageLoader.LoaderType.INTERNET, ImageLoader.MemorySize.SMALL);
	  }

	  @Override
	  public final int getCount() {
	    // A null array counts as empty, so the grid shows no cells.
	    return (this.related.items != null) ? this.related.items.length : 0;
	  }


	  @Override
	  public final Object getItem(final int position) {
	    return getVideo(position);
	  }


	  @Override
	  public final long getItemId(final int position) {
	    return 0;
	  }


	  @Override
	  public final View getView(final int position, View view, final ViewGroup parent) {

		  final RelatedVideoCellHolder holder;

		  	// Only a new cell pays for inflation and the findViewById lookups; a recycled cell
		  	// gets its holder back from the tag set below.
		  	if (view == null) {
			      view = FragmentVideoRelated.layoutInflater.inflate(R.layout.part_grid_cell_video, null);
			      view.setLayoutParams(this.related.layoutParams);
			      holder = new RelatedVideoCellHolder();
			      holder.rootLayout = (RelativeLayout) view.findViewById(R.id.partListCellVideoRly);
			      holder.thumbnail = (ImageView) view.findViewById(R.id.partListCellVideoImg);
			      holder.titleView = (TextView) view.findViewById(R.id.partListCellVideoTxtTitle);
			      holder.ratingView = (TextView) view.findViewById(R.id.partListCellVideoTxtRating);
			      holder.viewsView = (TextView) view.findViewById(R.id.partListCellVideoTxtViews);
			      holder.lengthView = (TextView) view.findViewById(R.id.partListCellVideoTxtLength);
			      view.setTag(holder);
			    } else {
			      holder = (RelatedVideoCellHolder) view.getTag();
			    }


		    final Video video = getVideo(position);
		    if (video != null) {
		      holder.titleView.setText(video.getTitle());
		      holder.ratingView.setText(FormatUtils.formatPercent(video.getRating()));
		      holder.viewsView.setText(FormatUtils.formatGrouped(video.getQuality()));
		      holder.lengthView.setText(FormatUtils.formatDuration(video.getWidth() * 1000));
		      imageLoader.loadImage(video.getThumbnailUri(), holder.thumbnail);
		      // A fresh listener on each bind ties the cell to its current video, since a recycled
		      // cell may have shown another one.
		      holder.rootLayout.setOnClickListener(new RelatedVideoClickListener(this.related, video));
		    } else {
		      // A null entry only gets the placeholder colour as its image.
		      holder.thumbnail.setImageResource(R.color.vb_almost_white);
		    }

	    return view;
	  }


	  private Video getVideo(final int position) {
	    // Throws ArrayIndexOutOfBoundsException for a position outside the array, and
	    // ClassCastException if the entry isn't a Video.
	    return (Video) this.related.items[position];
	  }
	}
