/*
 * Process-wide holder for the application context; get returns null until set has run.
 */
package com.app.framework.front;

import android.content.Context;

/**
 * The application context for framework code that has none at hand. BaseActivity sets it.
 */
public final class AppContext {

	private static Context context = null;

	static void set(Context context) {
		// Storing the application context rather than the activity keeps no activity referenced
		// here.
		AppContext.context = context.getApplicationContext();
	}

	public static Context get() {
		return context;
	}
}
