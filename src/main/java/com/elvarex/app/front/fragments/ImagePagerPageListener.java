package com.elvarex.app.front.fragments;

import android.support.v4.view.ViewPager;

import com.elvarex.app.medias.Image;

final class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
  final FragmentImagePager fragment;

  ImagePagerPageListener(FragmentImagePager fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPageSelected(final int position) {
    // Remembered so onPageScrollStateChanged can tell which of the three positions was reached.
    fragment.currentPage = position;
  }

  @Override
  public final void onPageScrollStateChanged(final int state) {
    // Only state 0 triggers the work below; any other value is ignored.
    if (state == 0) {
      final Image image = (Image) fragment.getMedia();

      if (image == null)
        return;

      // Positions 0 and 2 are the edges of the three viewers; the current image moves into
      // viewers[1] so the middle slot holds it. Position 1 needs nothing.
      if (fragment.currentPage == 0 || fragment.currentPage == 2) {
        final Image neighbour = (fragment.currentPage == 0) ? image.getPreviousImage() : image.getNextImage();

        // No neighbour on that side: back to the middle, the details kept.
        if (neighbour == null) {
          fragment.pagerView.setCurrentItem(1, false);
          return;
        }

        image.clearReferences();
        image.clearTags();
        fragment.detailManager.clearDetails();

        neighbour.clearReferences();
        fragment.detailManager.setMedia(neighbour);

        fragment.viewers[1].setImage((Image) fragment.getMedia());
        fragment.pagerView.setCurrentItem(1, false);

        fragment.detailManager.reloadDetails();
        fragment.detailManager.refreshAll();
        fragment.pagerView.setEnabled(false);

        fragment.markUnloaded();
      }
    }
  }

}
