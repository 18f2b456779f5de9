package com.elvarex.app.front.fragments;

import android.support.v4.app.Fragment;

public final class ImagePagerAdapter extends android.support.v4.app.p {
  final FragmentImagePager pager;
  private final FragmentImageViewer viewers[];

  public ImagePagerAdapter(FragmentImagePager pager, android.support.v4.app.j pManager, FragmentImageViewer[] myViewers) {
    super(pManager);
    this.pager = pager;
    this.viewers = myViewers;
  }

  @Override
  public final Fragment a(int position) {
    // position indexes viewers directly, so it must stay below viewers.length, the count b()
    // returns.
    return viewers[position];
  }

  @Override
  public final int b() {
    return viewers.length;
  }
}
