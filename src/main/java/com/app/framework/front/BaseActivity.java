/*
 * Common base of activities, whose only shared setup is registering the application context.
 */
package com.app.framework.front;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every activity created sets it again; the stored application context does not change
		// between them.
		AppContext.set(this);
	}

	/**
	 * Called when the shown media changes. Does nothing here.
	 */
	public void onMediaChanged() {
	}
}
