/*
 * Adapter that feeds the videos fragment's uploadedVideos list to a list view, one cell per entry.
 * Cell views are recycled, with their UploadedVideoHolder stored as the view tag. Each bind writes
 * the title, the rating as a percent, the views count and the length. It also shows or starts
 * loading the thumbnail and attaches a new click handler that opens that video.
 */
package com.elvarex.app.front.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.medias.interfaces.Thumbnailed;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.medias.Video;

/**
 * List of uploaded videos backed by the fragment's uploadedVideos list.
 */
public final class UploadedVideosAdapter extends BaseAdapter
{
  private final FragmentUploadedVideos fragment;

  public UploadedVideosAdapter(FragmentUploadedVideos parent)
  {
    this.fragment = parent;
  }

  public final int getCount()
  {
    return this.fragment.uploadedVideos.size();
  }

  public final Object getItem(int position)
  {
    return this.fragment.uploadedVideos.get(position);
  }

  public final long getItemId(int position)
  {
    // The id is the video's own index, not its position in the list.
    return this.fragment.uploadedVideos.get(position).getIndex();
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    UploadedVideoHolder holder;
    // Only a new cell is inflated and searched for its six views; a recycled cell takes its holder
    // from the tag, which skips the findViewById lookups.
    if (convertView == null)
    {
      convertView = FragmentUploadedVideos.layoutInflater.inflate(R.layout.part_list_cell_video, null);

      holder = new UploadedVideoHolder(this.fragment);

      holder.layout = ((RelativeLayout)convertView.findViewById(R.id.partListCellVideoRly));
      holder.thumbnail = ((ImageView)convertView.findViewById(R.id.partListCellVideoImg));
      holder.titleView = ((TextView)convertView.findViewById(R.id.partListCellVideoTxtTitle));
      holder.ratingView = ((TextView)convertView.findViewById(R.id.partListCellVideoTxtRating));
      holder.viewsView = ((TextView)convertView.findViewById(R.id.partListCellVideoTxtViews));
      holder.lengthView = ((TextView)convertView.findViewById(R.id.partListCellVideoTxtLength));

      convertView.setTag(holder);
    } else {
      holder = (UploadedVideoHolder)convertView.getTag();
    }

    // The cast requires every non-null entry of uploadedVideos to be a Video.
    Video video = (Video)this.getItem(position);

    // Null entries return the cell without binding.
    if (video == null) {
      return convertView;
    }

    // Recycled cells still show the previous item's texts, so always refresh them
    holder.titleView.setText(video.getTitle());
    // The rating goes through formatPercent, and the views text is built from getQuality with
    // grouped digits.
    holder.ratingView.setText(FormatUtils.formatPercent(video.getRating()));
    holder.viewsView.setText(FormatUtils.formatGrouped(video.getQuality()));
    // getWidth is multiplied by 1000 before formatDuration, so a value of 90 reaches the formatter
    // as 90000.
    holder.lengthView.setText(FormatUtils.formatDuration(video.getWidth() * 1000));

    // A thumbnail already in memory is shown directly; otherwise a load into the thumbnail view
    // starts only while isThumbnailLoaded is false.
    if ((video instanceof Thumbnailed)) {
      if (video.hasThumbnail())
        holder.thumbnail.setImageBitmap(video.getThumbnail());
      else if (!video.isThumbnailLoaded())
        video.loadInto(this.fragment.activity, holder.thumbnail);
    }

    // A new listener is attached on each bind, so a recycled cell opens the video it now shows.
    holder.layout.setOnClickListener(new UploadedVideoClick(this.fragment, video));

    return convertView;
  }
}
