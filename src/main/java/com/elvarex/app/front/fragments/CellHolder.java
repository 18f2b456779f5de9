/*
 * Caches one grid cell's container, picture and three text views so a recycled cell can be
 * refilled.
 */
package com.elvarex.app.front.fragments;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CellHolder {
  public RelativeLayout container;
  public ImageView image;
  public TextView title;
  public TextView rating;
  public TextView views;

  protected CellHolder() {
  }
}
