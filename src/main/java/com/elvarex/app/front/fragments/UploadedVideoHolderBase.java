/*
 * Base view holder for uploaded video cells, holding the owning fragment and a state value that
 * starts at 666.
 */
package com.elvarex.app.front.fragments;

public abstract class UploadedVideoHolderBase
{
  final FragmentUploadedVideos videosFragment;
  public int state;

  protected UploadedVideoHolderBase(FragmentUploadedVideos videosFragment)
  {
    this.videosFragment = videosFragment;
    this.state = 666;
  }
}
