/*
 * Stand-in for Google Analytics v2 EasyTracker: an analytics service that records and logs the
 * hits it is given instead of sending them.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EasyTracker {

	/** The hits given so far, oldest first. */
	public static final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	static void record(String hit) {
		hits.add(hit);
		Log.i("EasyTracker", hit);
	}

	public void activityStart(Activity activity) {
		record("start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		record("stop " + activity.getClass().getSimpleName());
	}

	/** Stand-in for the v2 Tracker. */
	public static final class Tracker {

		public void trackEvent(String category, String action, String label, Long value) {
			record("event " + category + "/" + action + "/" + label + "/" + value);
		}

		public void trackView(String screen) {
			record("view " + screen);
		}

		public void trackException(String description, boolean fatal) {
			record("exception " + description + (fatal ? " (fatal)" : ""));
		}
	}
}
