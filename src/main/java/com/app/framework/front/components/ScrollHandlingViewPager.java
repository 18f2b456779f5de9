/*
 * ViewPager with only the two-argument constructor, so it can be inflated from a layout but not
 * built in code with a context alone.
 */
package com.app.framework.front.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager the app's layouts declare.
 */
public class ScrollHandlingViewPager extends ViewPager {

	public ScrollHandlingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
