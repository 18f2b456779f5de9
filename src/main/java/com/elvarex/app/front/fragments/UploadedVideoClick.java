/*
 * Click handler for one uploaded video cell: it opens the video screen with the cell's media in
 * the "media" extra. It then finishes the current activity, so the list is not left behind the
 * video screen.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.app.framework.medias.Media;
import com.elvarex.app.front.VideoActivity;

final class UploadedVideoClick implements View.OnClickListener
{
  private final FragmentUploadedVideos fragment;
  private Media media;

  public UploadedVideoClick(FragmentUploadedVideos parent, Media media)
  {
    this.fragment = parent;
    this.media = media;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent(this.fragment.activity, VideoActivity.class);

    intent.putExtra("media", this.media);

    this.fragment.startActivity(intent);

    this.fragment.activity.finish();
  }
}
