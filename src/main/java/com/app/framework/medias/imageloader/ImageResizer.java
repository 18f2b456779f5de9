/*
 * Decodes in two passes: the first reads only the bounds, calculateInSampleSize picks a
 * power-of-two factor from them and the target size, and the second decodes at that factor.
 * processBitmap applies this to resources, and decodeSampledBitmapFromFile applies it to files for
 * subclasses.
 */
package com.app.framework.medias.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes resources (the data is a resource id) sampled down to the requested size.
 */
public class ImageResizer extends ImageWorker {

    protected int mImageWidth;

    protected int mImageHeight;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        super(context);
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // data must print as an integer; anything else throws NumberFormatException on the worker
        // thread.
        int resId = Integer.parseInt(String.valueOf(data));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds no pixels are allocated; only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mResources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, mImageWidth, mImageHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(mResources, resId, options);
    }

    protected static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // For a 1000 x 800 image and 200 x 200: 500 and 400 pass, giving 2; 250 and 200 pass,
        // giving 4; 125 fails, so 4, which decodes at 250 x 200.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
