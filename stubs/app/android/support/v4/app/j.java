/*
 * Stand-in for the support library's FragmentManager (shrunk name j), handing on to the
 * platform's FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class j {

	final FragmentManager manager;

	j(FragmentManager manager) {
		this.manager = manager;
	}

	/** findFragmentById */
	public Fragment a(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	/** beginTransaction */
	public r a() {
		return new r(manager.beginTransaction());
	}
}
