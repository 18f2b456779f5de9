/*
 * Shared view-holder fields for uploaded image cells: the cell layout, the owning fragment, and a
 * state value that starts at 666.
 */
package com.elvarex.app.front.fragments;

import android.widget.RelativeLayout;

public abstract class UploadedImageHolderBase
{
  public int state;
  public RelativeLayout layout;
  final FragmentUploadedImages imagesFragment;

  protected UploadedImageHolderBase(FragmentUploadedImages imagesFragment)
  {
    this.imagesFragment = imagesFragment;
    this.state = 666;
  }
}
