/*
 * Stand-in for the support library's FragmentActivity: a platform Activity whose fragment manager
 * is handed out as the support one (shrunk name j).
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	private j fragmentManager;

	public j getSupportFragmentManager() {
		if (fragmentManager == null) {
			fragmentManager = new j(getFragmentManager());
		}
		return fragmentManager;
	}

	/** Shrunk name of getSupportFragmentManager. */
	public j d() {
		return getSupportFragmentManager();
	}
}
