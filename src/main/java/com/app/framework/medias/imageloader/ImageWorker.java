/*
 * loadImage runs on the main thread: a memory-cache hit shows at once, and otherwise the view is
 * cleared, its data recorded in pending and a task queued on a two-thread pool. The task waits
 * while paused, calls processBitmap, caches the result and posts back to the main looper, which
 * shows the bitmap only if pending still holds the same data for that view. setPauseWork and the
 * tasks meet on mPauseWorkLock.
 */
package com.app.framework.medias.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps into ImageViews off the main thread: the memory cache first, else processBitmap
 * on a worker thread. A view shows only the last data asked for it.
 */
public abstract class ImageWorker {

    /**
     * Static: all ImageWorker instances share these two threads, so at most two bitmaps are
     * produced at once.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read and written by loadImage and the posted runnable; weak keys let a discarded view drop
     * out.
     */
    private final WeakHashMap<ImageView, Object> pending = new WeakHashMap<ImageView, Object>();

    protected Resources mResources;

    protected ImageCache mImageCache;

    private boolean mFadeInBitmap = true;

    private boolean mPauseWork = false;

    private final Object mPauseWorkLock = new Object();

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    public void loadImage(final Object data, final ImageView imageView) {
        // Null data is ignored and the view keeps whatever it showed.
        if (data == null) {
            return;
        }
        Bitmap bitmap = mImageCache != null ? mImageCache.getBitmapFromMemCache(String.valueOf(data)) : null;
        if (bitmap != null) {
            // Removing the entry makes a task still running for older data skip this view when it
            // finishes.
            pending.remove(imageView);
            imageView.setImageBitmap(bitmap);
            return;
        }
        pending.put(imageView, data);
        // Cleared so the previous image does not stay visible while the new one loads.
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mPauseWorkLock) {
                    // Loops because wait can return without a notify; an interrupt is swallowed
                    // and the wait goes on.
                    while (mPauseWork) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // Runs outside the lock, so setPauseWork never waits for a decode.
                final Bitmap result = processBitmap(data);
                if (result != null && mImageCache != null) {
                    // Cached even when the view now wants other data, so a later request for this
                    // data still hits.
                    mImageCache.addBitmapToCache(String.valueOf(data), result);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view asked for A and then for B holds B, so A's result is dropped
                        // here; equals lets a repeated request for one data take whichever task
                        // ends first.
                        if (data.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            if (result != null) {
                                setImageBitmap(imageView, result);
                            }
                        }
                    }
                });
            }
        });
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (mFadeInBitmap) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(android.R.color.transparent),
                    new BitmapDrawable(mResources, bitmap)
            });
            imageView.setImageDrawable(td);
            // Fades over 200 ms from the first layer to the bitmap.
            td.startTransition(200);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The fragment manager is not needed: the cache lives as long as this worker.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        // Replaces any earlier cache, and bitmaps held in it are no longer found.
        mImageCache = new ImageCache(cacheParams);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * While paused (e.g. during a fling), workers wait before decoding.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                // Wakes every waiting task once work resumes; pausing needs no notify, since tasks
                // check the flag before decoding.
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Runs on a worker thread.
     */
    protected abstract Bitmap processBitmap(Object data);
}
