/*
 * Wraps one image worker and forwards image loading, fade-in and pause requests to it. The
 * constructor picks the worker by loader type and sizes its memory cache by memory size. It then
 * attaches a cache named "thumbs" through the activity's support fragment manager.
 */
package com.app.framework.medias.imageloader;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

public class ImageLoader {

	public static enum LoaderType {
		INTERNET,
		RESOURCES
	}

	public static enum MemorySize {
		LARGE,
		MEDIUM,
		SMALL
	}

	private ImageResizer imageWorker;
	private static final String IMAGE_CACHE_DIR = "thumbs";
   
    public ImageLoader(FragmentActivity activity, int nImageWidth, int nImageHeight, LoaderType loader_type, MemorySize memory_size) {
    	
        init(activity, nImageWidth, nImageHeight, loader_type, memory_size);
    }

    /**
     * Square variant: nImageSize is used as both width and height.
     */
    public ImageLoader(FragmentActivity activity, int nImageSize, LoaderType loader_type, MemorySize memory_size) {
        init(activity, nImageSize, nImageSize, loader_type, memory_size);
    }
    
    private void init(FragmentActivity activity, int nImageWidth, int nImageHeight, LoaderType loader_type, MemorySize memory_size) {

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(activity, IMAGE_CACHE_DIR);
        // Passes the fraction LARGE=0.25, MEDIUM=0.15, SMALL=0.08 to the cache settings; a null
        // memory_size throws NullPointerException here.
        switch (memory_size) {        
        case LARGE:
        	cacheParams.setMemCacheSizePercent(activity, 0.25f);
        	break;
        case MEDIUM:
        	cacheParams.setMemCacheSizePercent(activity, 0.15f);
        	break;
        case SMALL:
        	cacheParams.setMemCacheSizePercent(activity, 0.08f);
        	break;
        default:
        	cacheParams.setMemCacheSizePercent(activity, 0.25f);
        	break;
        }
        
        // Only RESOURCES gets a plain ImageResizer with fade-in off; INTERNET uses ImageFetcher,
        // which the field type shows is an ImageResizer subclass.
        switch (loader_type) {        
        case RESOURCES:
           	imageWorker = new ImageResizer(activity, nImageWidth, nImageHeight);
           	// Must stay after the assignment above, since it calls through imageWorker, which is
           	// still null until then.
           	setImageFadeIn(false);
        	break;
        default:
        	imageWorker = new ImageFetcher(activity, nImageWidth, nImageHeight);
        	break;
        }
        
        // Runs for both worker types, so every loader gets the same cache settings.
        imageWorker.addImageCache(activity.getSupportFragmentManager(), cacheParams);
    }

    public void loadImage(Object pMediaDescription, ImageView imageView) {
    	
    	imageWorker.loadImage(pMediaDescription, imageView);
    }
    
    public void setImageFadeIn(boolean fadeIn) {
    	
    	imageWorker.setImageFadeIn(fadeIn); 
    }
    
    public void setPauseWork(boolean pauseWork) {
    	
    	imageWorker.setPauseWork(pauseWork); 
    }
}
