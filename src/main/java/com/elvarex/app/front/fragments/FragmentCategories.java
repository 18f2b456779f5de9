package com.elvarex.app.front.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.imageloader.ImageLoader;
import com.app.framework.medias.imageloader.ImageLoader.LoaderType;
import com.app.framework.medias.imageloader.ImageLoader.MemorySize;
import com.app.framework.tools.DisplayHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.ImageCategoriesQuery;
import com.elvarex.app.communication.VideoCategoriesQuery;
import com.elvarex.app.medias.Category;
import com.elvarex.app.medias.ImageListSettings;
import com.elvarex.app.medias.VideoListSettings;
import com.elvarex.app.medias.listing.MediaListing;

import java.util.ArrayList;

/**
 * The Class FragmentCategories.
 */
public class FragmentCategories extends MainFragment {

	private View rootView;

	ExpandableListView categoryList;
	CategoryExpandableAdapter adapter;

	/** The video categories list. */
	ArrayList<Category> videos = null;

	/** The image categories list. */
	ArrayList<Category> images = null;

	private LinearLayout videoHeader;

	private LinearLayout imageHeader;

	/** The progress bar. */
	ProgressBar progress = null;

	/** The status text. */
	TextView statusText = null;

	/** The error text. */
	TextView errorText = null;

	/** The retry button. */
	Button retryButton = null;

	/** The image query. */
	ImageCategoriesQuery imageQuery = null;

	/** The video query. */
	VideoCategoriesQuery videoQuery = null;

	/**
	 * -1 means no group is expanded. expandGroup and collapseGroup keep at most one group open.
	 */
	int expandedGroup = -1;

	/** The image loader. */
	ImageLoader imageLoader = null;

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.setInflater(inflater);
		rootView = inflater.inflate(R.layout.fragment_categories, container, false);

		// Loaded images are sized to half the screen width. For example, a 720 px wide display
		// gives 360 px.
		int imageSize = DisplayHelper.getInstance(activity).getWidth() / 2;
		imageLoader = new ImageLoader(activity, imageSize, LoaderType.INTERNET, MemorySize.SMALL);

		// Headers
		videoHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.part_list_category_header_video, null);
		imageHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.part_list_category_header_image, null);

		// Video Header
		progress = (ProgressBar) videoHeader.findViewById(R.id.partListCategoryHeaderVideoPgr);
		statusText = (TextView) videoHeader.findViewById(R.id.partListCategoryHeaderVideoTxt);
		errorText = (TextView) videoHeader.findViewById(R.id.partListCategoryHeaderVideoErrorTxt);
		retryButton = (Button) videoHeader.findViewById(R.id.partListCategoryHeaderVideoBtn);
		retryButton.setOnClickListener(new CategoriesClickListener(this));

		// Adapter
		adapter = new CategoryExpandableAdapter(this);

		// View
		categoryList = (ExpandableListView) rootView.findViewById(R.id.fragmentCategoryLst);
		// The header is added before setAdapter. On older platform versions, ListView rejects
		// header views added after the adapter is set.
		categoryList.addHeaderView(videoHeader);
		categoryList.setAdapter(adapter);
		// No click listeners and no indicator drawables are set here; the open group is tracked in
		// expandedGroup.
		categoryList.setOnChildClickListener(null);
		categoryList.setOnGroupClickListener(null);
		categoryList.setGroupIndicator(null);
		categoryList.setChildIndicator(null);

		// Queries
		imageQuery = new ImageCategoriesQuery(activity);
		imageQuery.setListener(new SecondaryCategoryListCallback(this));
		imageQuery.execute(activity);
		videoQuery = new VideoCategoriesQuery(activity);
		videoQuery.setListener(new PrimaryCategoryListCallback(this));
		videoQuery.execute(activity);

		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Collapses the open group and forgets it.
		if (expandedGroup >= 0) collapseGroup(expandedGroup);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Only the adapter and the lists are dropped. The queries and the image loader stay
		// referenced.
		adapter = null;

		videos = null;
		images = null;
	}

	/**
	 * Clears the lists, queries the categories again and shows the loading state.
	 */
	void reloadCategories() {
		// The lists are emptied before the queries run again. The header then shows only the
		// progress bar until a callback updates it.
		videos = null;
		images = null;
		videoQuery.execute(activity);
		imageQuery.execute(activity);
		progress.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
	}

	/**
	 * Shows the error text and the retry button.
	 */
	void showCategoriesError() {
		progress.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
		// The same generic message is shown whatever the cause of the failure.
		errorText.setText(R.string.errorUnknown);
		retryButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the status text once the categories are loaded.
	 */
	void showCategoriesLoaded() {
		progress.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
	}

	/**
	 * Applies the category and the sort tag of the clicked view to the matching list settings and reloads them.
	 * 
	 * @param view
	 *          the clicked view, its tag holds the sort tag
	 * @param category
	 *          the category
	 */
	void openCategory(View view, Category category) {
		String tag;
		// When the view has no String tag (including no tag at all), the most-recent sort tag is
		// used.
		if (view.getTag() != null && view.getTag() instanceof String) {
			tag = (String) view.getTag();
		} else {
			tag = activity.getResources().getString(R.string.tagMostRecent);
		}

		MediaListing listSettings;
		// A category from the video list uses the video list settings, any other the image settings.
		if (videos.contains(category)) {
			listSettings = VideoListSettings.getInstance(activity);
		} else {
			listSettings = ImageListSettings.getInstance(activity);
		}
		listSettings.setCategory(category);
		// Opening a category always resets the time tag to all time.
		listSettings.selectPeriodTag(activity.getResources().getString(R.string.tagAllTime));
		// getUploader() must not return null here. The sort tag is only set when it differs from
		// the current one.
		if (!listSettings.getOrderTag().equals(tag)) {
			listSettings.selectOrderTag(tag);
		}
		// The list is cleared, so the reload uses the new category and tags, then the matching tab
		// is selected.
		listSettings.refresh();
		listSettings.requestFocus();
		EasyTracker.getTracker().trackEvent("Categories", "Video category", category.getLabel(), 0L);
	}

	/**
	 * Collapses the expanded group and forgets it if it is the given one.
	 * 
	 * @param group
	 *          the group position
	 */
	void collapseGroup(int group) {
		// This collapses the currently expanded group, whatever group is passed in. expandedGroup
		// is forgotten only when it equals group.
		categoryList.collapseGroup(expandedGroup);
		categoryList.invalidateViews();
		if (expandedGroup == group) {
			expandedGroup = -1;
		}
	}

	/**
	 * Expands the given group after collapsing the previously expanded one.
	 * 
	 * @param group
	 *          the group position
	 */
	void expandGroup(int group) {
		// The previous group is collapsed first so only one stays open. Expanding the already open
		// group skips the collapse.
		if (expandedGroup >= 0 && group != expandedGroup) {
			categoryList.collapseGroup(expandedGroup);
		}
		categoryList.expandGroup(group);
		categoryList.invalidateViews();
		expandedGroup = group;
	}

}
