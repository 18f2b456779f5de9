/*
 * Backs a grid of related images with the fragment's items array. Each new cell is inflated from
 * an image layout, and a CellHolder is stored as its tag so a recycled cell is refilled without
 * repeating the lookups. A filled cell shows the image's title, its rating as a percent and its
 * quality as a grouped number. Its picture is loaded through the hosting activity's image loader,
 * and tapping the cell opens that image.
 */
package com.elvarex.app.front.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.front.ImageActivity;
import com.elvarex.app.medias.Image;

public final class RelatedAdapter extends BaseAdapter {
  final FragmentImageRelated related;

  public RelatedAdapter(FragmentImageRelated imageRelated) {
    this.related = imageRelated;
  }

  @Override
  public final int getCount() {
    // A null items array counts as an empty grid.
    return (related.items != null) ? related.items.length : 0;
  }

  @Override
  public final Object getItem(int position) {
    return getImage(position);
  }
  
  private Image getImage(int position) {
    // Every item must be an Image, or the cast throws.
    return (Image) related.items[position];
  }

  @Override
  public final long getItemId(int position) {
    // Every item reports id 0, so ids cannot tell items apart.
    return 0;
  }

  @Override
  public final View getView(final int position, View convertView, final ViewGroup parent) {
    CellHolder holder;
    final Image image;

    if (convertView == null) {
      convertView = FragmentImageRelated.layoutInflater.inflate(R.layout.part_grid_cell_image, null);
      convertView.setLayoutParams(related.layoutParams);

      holder = new CellHolder();
      holder.container = (RelativeLayout) convertView.findViewById(R.id.partListCellImageRly);
      holder.image = (ImageView) convertView.findViewById(R.id.partListCellImageImg);
      holder.title = (TextView) convertView.findViewById(R.id.partListCellImageTxtTitle);
      holder.rating = (TextView) convertView.findViewById(R.id.partListCellImageTxtRating);
      holder.views = (TextView) convertView.findViewById(R.id.partListCellImageTxtViews);
      convertView.setTag(holder);

    } else {
      holder = (CellHolder) convertView.getTag();
    }

    image = getImage(position);

    if (image != null) {
      holder.title.setText(image.getTitle());
      holder.rating.setText(FormatUtils.formatPercent(image.getRating()));
      holder.views.setText(FormatUtils.formatGrouped(image.getQuality()));

      ((ImageActivity) related.activity).getImageLoader().loadImage(image.getUri(), holder.image);
      // A new listener is set on every bind, so a recycled cell opens the image it now shows.
      holder.container.setOnClickListener(new RelatedClickListener(related, image));

    } else {
      // A null image only blanks the picture; the texts and click listener keep whatever the
      // recycled cell held.
      holder.image.setImageResource(R.color.vb_almost_white);
    }

    return convertView;
  }
}
