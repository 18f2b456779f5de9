package com.elvarex.app.medias;

import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.components.GridPageLoader;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.listener.ResponseListener;
import com.elvarex.app.R;
import com.elvarex.app.communication.UserFavoriteVideosQuery;
import com.elvarex.app.communication.UserUploadedVideosQuery;
import com.elvarex.app.communication.VideoPageQuery;
import com.elvarex.app.communication.VideoSearchQuery;
import com.elvarex.app.communication.VideosByCategoryQuery;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.listing.MediaListing;

import java.util.ArrayList;

/**
 * Listing parameters of video listings
 */
public final class VideoListSettings extends GridPageLoader implements MediaListing {
	
	/**
	 * Both indexes are -1 when nothing is selected; otherwise they index the tag and title arrays
	 * loaded from resources.
	 */
	private int periodIndex;
	private int orderIndex;
	private String[] periodTitles, periodTags;
	private String[] orderTitles, orderTags;
	
	private ArrayList<MediaItem> list;
	private VideoPageQuery periodStore = null;
	private VideoSearchQuery searchStore = null;
	private VideosByCategoryQuery categoryStore = null;
	private UserFavoriteVideosQuery favoritesStore = null;
	private UserUploadedVideosQuery uploadsStore = null;
	
	/**
	 * One instance per process, built on the application context so no activity is retained.
	 */
	private static VideoListSettings instance = null;
	
	private VideoListSettings(final Context context) {
		super(context);
		
		// The user id is read once, when the single instance is built, and given to the favourites
		// and uploads queries as text.
		UserSettings user = UserSettings.getInstance(context);

		periodStore = new VideoPageQuery(context);
		searchStore = new VideoSearchQuery(context);
		categoryStore = new VideosByCategoryQuery(context);
		favoritesStore = new UserFavoriteVideosQuery(context, "" + user.getUserId());
		uploadsStore = new UserUploadedVideosQuery(context, "" + user.getUserId());

		// The arrays must be loaded before selectPeriod and selectOrder, which check bounds against them.
		periodTitles = context.getResources().getStringArray(R.array.periodTitles);
		periodTags = context.getResources().getStringArray(R.array.periodTags);
		orderTitles = context.getResources().getStringArray(R.array.orderTitles);
		orderTags = context.getResources().getStringArray(R.array.orderTags);
		
		// Defaults are period 3 and order 0; selectOrder(0) clears the period again when order 0 uses
		// none.
		selectPeriod(3);
		selectOrder(0);
		
		registerStore();
	}
	
	/**
	 * Only the first call builds the instance and stores the listing; later calls ignore both, so
	 * setList swaps lists.
	 */
	public static VideoListSettings getInstance(final Context context, final ArrayList<MediaItem> listing) {
		if (instance == null) { 
			instance = new VideoListSettings(context.getApplicationContext());
			instance.list = listing;
		}
		return instance;
	}
	
	public static VideoListSettings getInstance(final Context context) {
		if (instance == null) { 
			instance = new VideoListSettings(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Restores the constructor defaults, then empties the list and broadcasts focus type 1.
	 */
	public final void reset() {
		setKeyword("");	
		registerStore();	
		selectPeriod(3);
		selectOrder(0);		
		refresh();		
		requestFocus();
	}
	
	private void registerStore() {
		super.setMethodFirst(periodStore);
	}
	
	@Override
	public final void setSearchText(final String text) {
		// Switches to the search store; the argument is taken as search text.
		super.setMethodSecond(searchStore);
		setKeyword(text);
	}
	
	@Override
	public final void setCategory(final Category category) {
		super.setMethodThird(categoryStore);
		categoryStore.setCategory(category);
		super.applyKeyword(category.getLabel());
	}
	
	/**
	 * Keeps the search store's text in step with the base keyword.
	 */
	@Override
	public final void setKeyword(final String text) {
		searchStore.setSearchText(text);
		super.setKeyword(text);
	}
	
	@Override
	public final void requestFocus() {
		Intent intent = new Intent();
		intent.setAction(ACTION_MANAGER_FOCUS);
		// Type 1 marks video listings; the image settings send 0.
		intent.putExtra("type", 1);
		broadcaster.sendBroadcast(intent);
	}
	////////////////////////////////////////////////
    // Order Settings
    ////////////////////////////////////////////////
	
	/**
	 * Get the order title at the passed index
	 *
	 * @param selection the index within the array
	 * @return the order title, or an empty string when the index is out of range
	 */
	@Override
	public final String getOrderTitle(final int selection) {
		return (selection >= 0 && selection < orderTitles.length) ? orderTitles[selection] : "";
	}
    
	public final String getOrderTitle() {
		return getOrderTitle(orderIndex);
	}

	/**
	 * Get the order tag at the passed index
	 *
	 * @param selection the index within the array
	 * @return the order tag, or an empty string when the index is out of range
	 */
	@Override
	public final String getOrderTag(final int selection) {
		return (selection >= 0 && selection < orderTags.length) ? orderTags[selection] : "";
	}
	
	@Override
	public final String getOrderTag() {
		return getOrderTag(orderIndex);
	}
	
	@Override
	public final int getOrderIndex() {
		return orderIndex;
	}
	
	/**
	 * Sets the order index; orders using a period keep or get the default period, the others get none
	 */
	@Override
	public final void selectOrder(final int order) {
		// Out of range clears only the order. E.g. with period -1, picking an "mv" order sets
		// period 3; a period already chosen is kept.
		if (order < 0 || order >= orderTags.length) {
			orderIndex = -1;
		} else {
			orderIndex = order;
			if (usesPeriod(order)) {
				if (periodIndex == -1) {
					selectPeriod(3);
				}
			} else {
				selectPeriod(-1);
			}
		}
	}
	
	/**
	 * Selects the order matching the passed tag
	 *
	 * @param tag the order tag to be selected
	 */
	@Override
	public final void selectOrderTag(final String tag) {
		// Matching is exact and case-sensitive, and tag must not be null; no match clears the
		// order.
		for (int i = 0; i < orderTags.length; i++) {
			if (orderTags[i].contentEquals(tag)) {
				selectOrder(i);
				return;
			}
		}
		
		selectOrder(-1);
	}
	
    ////////////////////////////////////////////////
    // Period Settings
    ///////////////////////////////////////////////
    
	/**
	 * Get the period title at the passed index
	 *
	 * @param selection the index within the array
	 * @return the period title, or an empty string when the index is out of range
	 */
	@Override
	public final String getPeriodTitle(final int selection) {
		return (selection >= 0 && selection < periodTitles.length) ? periodTitles[selection] : "";
	}
    
	public final String getPeriodTitle() {
		return getPeriodTitle(periodIndex);
	}

	/**
	 * Get the period tag at the passed index
	 *
	 * @param selection the index within the array
	 * @return the period tag, or an empty string when the index is out of range
	 */
	@Override
	public final String getPeriodTag(final int selection) {
		return (selection >= 0 && selection < periodTags.length) ? periodTags[selection] : "";
	}
	
	public final String getPeriodTag() {
		return getPeriodTag(periodIndex);
	}
	
	@Override
	public final int getPeriodIndex() {
		return periodIndex;
	}
	
	/**
	 * Sets the period index, -1 when the index is out of range
	 */
	@Override
	public final void selectPeriod(final int selected) {
		if (selected < 0 || selected >= periodTags.length) {
			periodIndex = -1;
		} else {
			periodIndex = selected;
		}
	}
	
	/**
	 * Selects the period matching the passed tag
	 *
	 * @param periodTag the period tag to be selected
	 */
	@Override
	public final void selectPeriodTag(final String periodTag) {
		// Exact, case-sensitive match; no match clears the period.
		for (int i = 0; i < periodTags.length; i++) {
			if (periodTags[i].contentEquals(periodTag)) {
				selectPeriod(i);
				return;
			}
		}
		
		selectPeriod(-1);
	}
	
	/**
	 * Returns whether the order at the passed index uses a period
	 * 
	 * @param index
	 * @return 			true if the order tag is "tr" or "mv", false if it's not
	 */
	@Override
	public final boolean usesPeriod(final int index) {
		// An index out of range yields "", so false.
		String filter = getOrderTag(index);
		return (filter.equalsIgnoreCase("tr") || filter.equalsIgnoreCase("mv"));
	}
	
	///////////////
    // Getters
    ////////////////
	
	@Override
	public final int getSelectedOrder() {
		return orderIndex;
	}
	
	@Override
	public final int getSelectedPeriod() {
		return periodIndex;
	}
	
	@Override
	public final String[] getPeriodTags() {
		// The internal array is returned, so a caller's changes alter these settings.
		return periodTags;
	}
	
	@Override
	public final String[] getOrderTags() {
		return orderTags;
	}
	
	public final void setList(final ArrayList<MediaItem> list) {
		this.list = list;
	}
	
	/**
	 * Clears the list
	 */
	@Override
	public final void refresh() {
		// Clears the shared list in place, so every holder of it sees it empty.
		if (list != null) {
			list.clear();
		}
	}
	
	@Override
	public final void startQuery(Context context, ResponseListener responseListener, int offset) {
		
		// Tags are read when the query starts; an index of -1 sends an empty tag.
		queue.setOrder(getOrderTag());
		queue.setPeriod(getPeriodTag());
		
		queue.setListener(responseListener);
		queue.setOffset(offset);
		queue.execute(context);
	}
}
