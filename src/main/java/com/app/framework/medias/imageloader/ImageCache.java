/*
 * Wraps an LruCache whose entries are weighed in kilobytes, so memCacheSize is a kilobyte budget
 * and the least recently used bitmaps leave first once it is passed. ImageCacheParams carries that
 * budget and the disk directory into the constructor.
 */
package com.app.framework.medias.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * Memory cache of decoded bitmaps, sized in kilobytes, plus the directory that ImageFetcher keeps
 * downloaded files in.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> memoryCache;

    final File diskCacheDir;

    public ImageCache(ImageCacheParams params) {
        diskCacheDir = params.diskCacheDir;
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // At least 1 KB per entry, so tiny bitmaps still use up budget; a 100 x 100
                // ARGB_8888 bitmap is 40000 bytes, counted as 39.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public static class ImageCacheParams {
        /**
         * 5120 KB, that is 5 MB, unless setMemCacheSizePercent replaces it.
         */
        int memCacheSize = 5 * 1024;

        final File diskCacheDir;

        public ImageCacheParams(Context context, String uniqueName) {
            // Only the path is built here; ImageFetcher creates the directory before its first
            // download.
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        /**
         * Sizes the memory cache as a share (0.01 to 0.8) of the VM's maximum heap.
         */
        public void setMemCacheSizePercent(Context context, float percent) {
            // 0.1 of a 64 MB heap: 0.1 * 67108864 / 1024 = 6553.6, rounded to 6554 KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
