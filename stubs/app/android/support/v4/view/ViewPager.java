/*
 * Stand-in for the support library's ViewPager: shows the adapter's current page; a page change
 * reports the selected page, then the idle state when it was not an instant change.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.p;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	private p adapter;
	private as listener;
	private int current;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(p adapter) {
		if (getId() == NO_ID) {
			setId(generateViewId());
		}
		this.adapter = adapter;
		if (isAttachedToWindow()) {
			adapter.showPage(this, current);
		}
	}

	/** Like the real pager, the pages are first added at layout, once the pager has its final id. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (adapter != null) {
			adapter.showPage(this, current);
		}
	}

	public void setOnPageChangeListener(as listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		a(item, true);
	}

	/** setCurrentItem(item, smoothScroll) */
	public void a(int item, boolean smoothScroll) {
		if (item == current) {
			return;
		}
		current = item;
		if (adapter != null && isAttachedToWindow()) {
			adapter.showPage(this, item);
		}
		if (listener != null) {
			listener.b(item);
			if (smoothScroll) {
				listener.c(0);
			}
		}
	}
}
