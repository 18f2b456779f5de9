/*
 * Stand-in for the support library's FragmentTransaction (shrunk name r), handing on to the
 * platform's FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class r {

	private final FragmentTransaction transaction;

	r(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** hide */
	public r b(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	/** show */
	public r c(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	/** remove */
	public r d(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	/** commit */
	public int b() {
		return transaction.commit();
	}

	/** commit */
	public int a() {
		return transaction.commit();
	}
}
