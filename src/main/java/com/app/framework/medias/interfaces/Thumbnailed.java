/*
 * Lets a media item report its cached thumbnail bitmap and load it into an ImageView.
 */
package com.app.framework.medias.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface Thumbnailed {

	boolean isCacheable();

	Bitmap getThumbnail();

	void loadInto(Context applicationContext, ImageView imageView);

}
