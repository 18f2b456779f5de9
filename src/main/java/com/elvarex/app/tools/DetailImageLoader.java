/*
 * Supplies ImageWorker with a bitmap fetched over a URL connection opened from a Uri and decoded
 * with BitmapFactory, yielding null on any download or decode failure.
 */
package com.elvarex.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.app.framework.medias.imageloader.ImageWorker;

import java.io.InputStream;
import java.net.URL;

public class DetailImageLoader extends ImageWorker {

	public DetailImageLoader(Context context) {
		super(context);
	}

	@Override
	public Bitmap processBitmap(Object data) {
	    // The cast sits outside the try, so data that is not a Uri throws ClassCastException to
	    // the caller instead of giving null.
	    String sUrl = ((Uri) data).toString();
		Bitmap bitmap = null;
    	try {
    		InputStream inputStream = new URL(sUrl).openConnection().getInputStream();
    		try {
    			bitmap = BitmapFactory.decodeStream(inputStream);
    		} finally {
    			inputStream.close();
    		}
    	} catch (Exception e) {
    		bitmap = null;
    	}
		return bitmap;
	}

}
