/*
 * Adapter that feeds the images fragment's uploadedImages list to a grid, one cell per entry. Cell
 * views are recycled, with their UploadedImageHolder stored as the view tag. Each bind shows the
 * image's thumbnail, or starts loading it, and attaches a new click handler that opens that image.
 */
package com.elvarex.app.front.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.framework.medias.interfaces.Thumbnailed;
import com.elvarex.app.R;
import com.elvarex.app.medias.Image;

/**
 * Grid of uploaded images backed by the fragment's uploadedImages list.
 */
public final class UploadedImagesAdapter extends BaseAdapter
{
  private final FragmentUploadedImages fragment;

  public UploadedImagesAdapter(FragmentUploadedImages parent)
  {
    this.fragment = parent;
  }

  public final int getCount()
  {
    return this.fragment.uploadedImages.size();
  }

  public final Object getItem(int position)
  {
    return this.fragment.uploadedImages.get(position);
  }

  public final long getItemId(int position)
  {
    // The id is the image's own index, not its position; for example, the entry at position 0 with
    // index 12 has id 12.
    return this.fragment.uploadedImages.get(position).getIndex();
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    UploadedImageHolder holder;
    // A new cell is inflated without a parent and its views are looked up once; a recycled cell
    // reuses the holder saved in its tag.
    if (convertView == null)
    {
      convertView = FragmentUploadedImages.layoutInflater.inflate(R.layout.part_list_cell_image, null);

      holder = new UploadedImageHolder(this.fragment);
      holder.layout = ((RelativeLayout)convertView.findViewById(R.id.partListCellImageRly));
      holder.icon = ((ImageView)convertView.findViewById(R.id.partListCellImageImg));

      convertView.setTag(holder);
    } else {
      holder = (UploadedImageHolder)convertView.getTag();
    }

    // The cast requires every non-null entry of uploadedImages to be an Image.
    Image image = (Image)this.getItem(position);

    // Null entries return the cell unchanged.
    if (image == null) {
      return convertView;
    }

    // A thumbnail already held in memory is shown at once; otherwise a load into the icon starts
    // only while isThumbnailLoaded is false.
    if ((image instanceof Thumbnailed)) {
      if (image.hasThumbnail())
        holder.icon.setImageBitmap(image.getThumbnail());
      else if (!image.isThumbnailLoaded())
        image.loadInto(this.fragment.activity, holder.icon);
    }

    // A new listener is attached on each bind, so a recycled cell opens the image it now shows and
    // not the one it showed before.
    holder.layout.setOnClickListener(new UploadedImageClick(this.fragment, image));

    return convertView;
  }
}
