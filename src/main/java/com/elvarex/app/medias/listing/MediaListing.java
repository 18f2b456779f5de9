package com.elvarex.app.medias.listing;

import com.elvarex.app.medias.Category;

/**
 * Order and period choices of a media listing. Per-item getters take a position i, the same
 * index that selectOrder, usesPeriod and selectPeriod use.
 */
public interface MediaListing {
	
	public abstract int getSelectedOrder();

	public abstract int getPeriodIndex();

	public abstract int getOrderIndex();

	public abstract int getSelectedPeriod();

	public abstract String[] getPeriodTags();

	public abstract String[] getOrderTags();

	public abstract void setCategory(Category category);

	public abstract void selectOrderTag(String tag);

	public abstract void setSearchText(String text);

	public abstract void refresh();

	public abstract String getOrderTag(int i);

	public abstract String getPeriodTitle(int i);

	public abstract String getOrderTitle(int i);

	public abstract String getPeriodTag(int i);

	public abstract String getOrderTag();

	public abstract boolean usesPeriod(int i);

	public abstract void selectPeriod(int i);

	public abstract void requestFocus();

	public abstract void selectPeriodTag(String tag);

	public abstract void selectOrder(int i);

}
