/*
 * Serves a fixed array of image viewer fragments to a view pager, one page per entry, in array
 * order.
 */
package com.elvarex.app.front.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class ImagePagerAdapter extends FragmentPagerAdapter {
  final FragmentImagePager pager;
  /**
   * Holds the array the caller passed, not a copy, so the page count follows its length.
   */
  private final FragmentImageViewer viewers[];

  public ImagePagerAdapter(FragmentImagePager pager, FragmentManager fragmentManager, FragmentImageViewer[] viewers) {
    super(fragmentManager);
    this.pager = pager;
    this.viewers = viewers;
  }

  @Override
  public final Fragment getItem(int position) {
    // position indexes viewers directly, so it must stay below viewers.length, the count getCount()
    // returns.
    return viewers[position];
  }

  @Override
  public final int getCount() {
    return viewers.length;
  }
}
