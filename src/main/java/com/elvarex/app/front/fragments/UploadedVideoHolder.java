package com.elvarex.app.front.fragments;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for an uploaded video list cell. It keeps the cell layout, the thumbnail, and the
 * title, length, rating and views texts, all looked up once when the cell is inflated.
 */
public final class UploadedVideoHolder extends UploadedVideoHolderBase
{
  public TextView titleView;
  public ImageView thumbnail;
  public TextView lengthView;
  public TextView ratingView;
  public TextView viewsView;
  public RelativeLayout layout;

  protected UploadedVideoHolder(FragmentUploadedVideos videosFragment)
  {
    super(videosFragment);
  }
}
