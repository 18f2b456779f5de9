/*
 * View holder for an uploaded image cell, adding the icon view to the base's layout and state.
 */
package com.elvarex.app.front.fragments;

import android.widget.ImageView;

public final class UploadedImageHolder extends UploadedImageHolderBase
{
  public ImageView icon;

  protected UploadedImageHolder(FragmentUploadedImages imagesFragment)
  {
    super(imagesFragment);
  }
}
