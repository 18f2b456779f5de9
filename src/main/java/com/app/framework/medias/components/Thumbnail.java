package com.app.framework.medias.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.app.framework.medias.interfaces.Marker;
import com.app.framework.net.BitmapRequest;
import com.app.framework.net.Priority;
import com.app.framework.tools.AutoParcel;

import java.lang.ref.SoftReference;
import java.net.MalformedURLException;

/**
 * Loads a bitmap from one URI and shows it in the last requesting view. The bitmap is held
 * strongly, or only softly when cacheable. A load repeated within retryDelay milliseconds of a
 * request starts no new request.
 */
public class Thumbnail extends AutoParcel {

	private int requestCount;
	
	transient Marker pending;
	private transient ThumbnailCallback loadCallback;

	transient SoftReference<Bitmap> cachedBitmap;
	transient ImageView target;
	
	Bitmap bitmap;
	boolean cacheable;
	private Uri uri;
	private int retryDelay;
	long lastRequestTime;
	private int cacheDuration;
	private int requestWidth;
	private int requestHeight;

	/**
     * Create a thumbnail with its source URL
     * 
     * @param uri source URL
     * @param cacheable keep the bitmap only as a soft reference
     */
	public Thumbnail(Uri uri, boolean cacheable) {
		this.requestCount = 0;
		this.pending = null;
		this.cachedBitmap = null;
		this.target = null;
		this.bitmap = null;
		this.cacheable = false;
		this.uri = null;
		// A request younger than 3000 ms counts as pending.
		this.retryDelay = 3000;
		this.lastRequestTime = 0;
		this.cacheDuration = 86400;
		this.requestWidth = -1;
		this.requestHeight = -1;
		
		this.uri = uri;
		this.cacheable = cacheable;
		this.loadCallback = new ThumbnailCallback(this);
	}

	/**
     * Get the true cached bitmapf thumbnail
     * 
     * @return bitmap returns null if not evaluated or not loaded
     */
	public final Bitmap getBitmap() {
		// When cacheable, this may return null after the garbage collector reclaims the bitmap,
		// and the next load then requests it again.
		Bitmap bitmap = null;

		if (cacheable) {
			if (cachedBitmap != null) {
				bitmap = cachedBitmap.get();
			}
		} else {
			bitmap = this.bitmap;
		}

		return bitmap;
	}

	
	
	/**
     * Check if the bitmap was loaded or not
     *
     * @return the load state
     */
	public final boolean isPending() {
		boolean pending = false;
		
		// A request at t=10000 stays pending until t=13000. After that this call resets
		// lastRequestTime to 0, so checking also changes state.
		if (lastRequestTime != 0) {
			if (System.currentTimeMillis() > lastRequestTime + retryDelay) {
				// expired
				lastRequestTime = 0;
			} else {
				// still valid
				pending = true;
			}
		}
		
		return pending;
	}

	
	/**
     * Load (async) or display (sync) the thumbnail into a view
     *
     * @param target the image view to display the bitmap in
     */
	public final void load(Context context, ImageView target) throws MalformedURLException {
		
		if (getBitmap() != null) {
			target.setImageBitmap(getBitmap());
		} else {
			// Only the most recent view receives the result; an earlier view waiting on this
			// thumbnail is replaced.
			this.target = target;
			
			if (!isPending()) {
				requestCount++;

				BitmapRequest bitmapRequest = new BitmapRequest(uri.toString());
				// Size limits apply only when both values are non-negative. With the defaults of
				// -1 none are set.
				if (requestWidth >= 0 && requestHeight >= 0) {
					bitmapRequest.setMaxDimension(requestWidth);
					bitmapRequest.setPreferredDimension(requestHeight);
				}
				bitmapRequest.setListener(loadCallback);
				bitmapRequest.execute(context.getApplicationContext());
				bitmapRequest.setPriority(Priority.LOW);
				
				// Marks the request as in flight. ThumbnailCallback resets it to 0 on success or
				// failure.
				lastRequestTime = System.currentTimeMillis();
			}
		}
	}
}
