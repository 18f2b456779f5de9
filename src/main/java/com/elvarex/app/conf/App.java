/*
 * Keeps the running Application in a static field and records the display size in pixels when it
 * is created. Values read before onCreate are null or zero. The portrait and landscape widths are
 * the smaller and larger side whatever the current orientation, e.g. 1080 by 1920 gives 1080 and
 * 1920.
 */
package com.elvarex.app.conf;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The application: gives the shared context and the screen sides measured at start.
 */
public class App extends Application {

	private static App instance = null;
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static App getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getPortraitWidth() {
		return Math.min(screenWidth, screenHeight);
	}

	public static int getLandscapeWidth() {
		return Math.max(screenWidth, screenHeight);
	}
}
