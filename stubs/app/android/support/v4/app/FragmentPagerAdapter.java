/*
 * Stand-in for the support library's FragmentPagerAdapter: its pages are
 * fragments added to the pager's view, the current one shown and the others hidden.
 */
package android.support.v4.app;

import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

	private final FragmentManager manager;
	private final SparseArray<Fragment> pages = new SparseArray<Fragment>();

	public FragmentPagerAdapter(FragmentManager manager) {
		this.manager = manager;
	}

	public abstract Fragment getItem(int position);

	public abstract int getCount();

	/**
	 * Adds (or takes back) the current page and its neighbours if not added yet, shows the current page and hides
	 * the others.
	 */
	public void showPage(ViewGroup pager, int current) {
		android.app.FragmentTransaction transaction = manager.manager.beginTransaction();
		for (int i = 0; i < getCount(); i++) {
			Fragment page = pages.get(i);
			if (page == null && Math.abs(i - current) <= 1) {
				// After a rotation Android restores the pages: take them back by tag.
				String tag = "android:switcher:" + pager.getId() + ":" + i;
				page = (Fragment) manager.manager.findFragmentByTag(tag);
				if (page == null) {
					page = getItem(i);
					transaction.add(pager.getId(), page, tag);
				}
				pages.put(i, page);
			}
			// Pages, once added, are never removed or detached; distant pages are only hidden,
			// whereas the support adapter detaches pages beyond its offscreen limit.
			if (page != null && i == current) {
				transaction.show(page);
			} else if (page != null) {
				transaction.hide(page);
			}
		}
		transaction.commit();
	}
}
