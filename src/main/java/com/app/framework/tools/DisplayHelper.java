/*
 * Reads the default display's width, height and density once, in the constructor, and keeps them
 * in a lazily created singleton. Later getInstance calls ignore their context and return the
 * values captured on the first call, of which only the width is exposed.
 */
package com.app.framework.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayHelper {
	private static DisplayHelper	instance	= null;

	private int				width		= -1;
	private int				height		= -1;
	private int				densityDpi	= -1;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private DisplayHelper(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		densityDpi = metrics.densityDpi;

		// On API level 13 and later the size comes from Display.getSize. Older levels fall back to
		// the pixel counts in the metrics already read above.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}
	}

	public static DisplayHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DisplayHelper(context);
		}
		return instance;
	}

	/**
	 * @return the width
	 */
	public final int getWidth() {
		return width;
	}
}
