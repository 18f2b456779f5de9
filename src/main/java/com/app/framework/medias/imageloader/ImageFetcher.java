/*
 * Url-backed processBitmap for ImageWorker: the file name is the hex hashCode of the url, a
 * missing file is downloaded to a .part file and renamed, and every call decodes from disk at the
 * worker's size. It needs addImageCache to have run first, since the directory comes from
 * mImageCache.
 */
package com.app.framework.medias.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the data's URL once into the directory of the cache added before, then decodes the file sampled down to
 * the requested size.
 */
public class ImageFetcher extends ImageResizer {

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        String url = String.valueOf(data);
        File dir = mImageCache.diskCacheDir;
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        try {
            dir.mkdirs();
            if (!file.exists()) {
                // Writing under the .part name first means a broken download never appears under
                // the final name, which the exists check would treat as complete.
                File part = new File(file.getPath() + ".part");
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                part.renameTo(file);
            }
            // A file already on disk is decoded again on each call; the memory cache in
            // ImageWorker is what spares repeated decodes.
            return decodeSampledBitmapFromFile(file.getPath(), mImageWidth, mImageHeight);
        } catch (IOException e) {
            // Network and file errors give null, which ImageWorker neither caches nor shows.
            return null;
        }
    }
}
