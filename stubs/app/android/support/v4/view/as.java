/*
 * Stand-in for the support library's ViewPager.OnPageChangeListener (shrunk name as).
 */
package android.support.v4.view;

public interface as {

	/** onPageSelected */
	void b(int position);

	/** onPageScrollStateChanged (0: idle) */
	void c(int state);
}
