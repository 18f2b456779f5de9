/*
 * Stand-in for the support library's ViewPager: shows the adapter's current page; a page change
 * reports the selected page, then the idle state when it was not an instant change.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This pager has no touch handling, so swipes never change the page here, unlike the support
 * ViewPager; only setCurrentItem does.
 */
public class ViewPager extends FrameLayout {

	private FragmentPagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(FragmentPagerAdapter adapter) {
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

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		if (item == current) {
			return;
		}
		current = item;
		if (adapter != null && isAttachedToWindow()) {
			adapter.showPage(this, item);
		}
		if (listener != null) {
			listener.onPageSelected(item);
			if (smoothScroll) {
				listener.onPageScrollStateChanged(0);
			}
		}
	}

	public interface OnPageChangeListener {

		void onPageSelected(int position);

		/** 0: idle */
		void onPageScrollStateChanged(int state);
	}
}
