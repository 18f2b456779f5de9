/*
 * Static wrappers around the android.util.Log level methods and a short toast. Each does nothing
 * unless the private enabled flag is true. The throwable variants can also dump the stack trace
 * before logging it.
 */
package com.app.framework.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class LogUtils {

	private static Context	appContext		= null;
	private static boolean	printStackTraces	= false;
	private static boolean	enabled			= false;

	public static void debug(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}

	public static void errorWithThrowable(String tag, String message, Throwable t) {
		if (enabled) {
			// When printStackTraces is set, the trace also goes to standard error, in addition to
			// the copy Log records with the message.
			if (printStackTraces) {
				t.printStackTrace();
			}
			Log.e(tag, message, t);
		}
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(tag, message);
		}
	}

	public static void verbose(String tag, String message) {
		if (enabled) {
			Log.v(tag, message);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled) {
			Log.w(tag, message);
		}
	}

	public static void warnWithThrowable(String tag, String message, Throwable t) {
		if (enabled) {
			if (printStackTraces) {
				t.printStackTrace();
			}
			Log.w(tag, message, t);
		}
	}

	/**
	 * Quick and dirty toast displaying
	 */
	public static void toast(String message) {
		// A toast needs a context, so nothing is shown while appContext is null, whatever enabled
		// says.
		if (appContext != null) {
			if (enabled) {
				Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
