package com.elvarex.app.front.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiImageListResult;
import com.elvarex.app.front.components.ParametersAdapter;
import com.elvarex.app.front.fragments.common.ImageGridAdapter;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.ImageListSettings;

import java.util.ArrayList;

/**
 * The Class FragmentGridImage.
 */
public class FragmentGridImage extends MainFragment {

	/** The Constant TAG. */
	final static String TAG = FragmentGridImage.class.getSimpleName();
	
	private LinearLayout rootLayout;

	/** The items list. */
	ArrayList<MediaItem> items;

	/** The grid adapter. */
	ImageGridAdapter gridAdapter;

	/** The expandable list view. */
	ExpandableListView parametersList;
	
	/** The parameters adapter. */
	private ParametersAdapter parametersAdapter = null;

	/** The Grid list. */
	ListView gridList;

	/** The grid footer progress bar. */
	ProgressBar footerProgress = null;

	/** The grid footer text. */
	TextView footerText = null;

	/** The grid footer retry button. */
	Button footerButton = null;

	/** The expanded. */
	boolean expanded = false;

	/** The image list settings. */
	ImageListSettings imageListSettings = null;

	/** Total Images count for the image list settings. */
	int totalCount = -1;

	/** A page is awaited; stale: it was asked before the listing changed, so it is dropped. */
	boolean loading = false, stale = false;

	/** The receiver. */
	private GridImageReceiver imageReceiver;

	/** The parameter bar Relative layout. */
	private RelativeLayout parametersBar;

	/** The filter bar Linear layout. */
	LinearLayout filterBar;

	/** The parameters text view. */
	private TextView parametersText;

	/** The keyword text view. */
	private TextView keywordText;

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only views and the items list are built here. Settings, adapters and listeners are wired
		// in onActivityCreated, which runs after this method.
		rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_grid, container, false);

		parametersList = (ExpandableListView) rootLayout.findViewById(R.id.partParametersLst);
		parametersBar = (RelativeLayout) rootLayout.findViewById(R.id.partGridParametersBarRlyParameters);
		parametersBar.setOnClickListener(new GridImageClickListener(this));
		filterBar = (LinearLayout) rootLayout.findViewById(R.id.partGridParametersBarLlyFilter);
		filterBar.setOnClickListener(new ToggleClickListener(this));
		parametersText = (TextView) rootLayout.findViewById(R.id.partGridParametersBarTxtParameters);
		keywordText = (TextView) rootLayout.findViewById(R.id.partGridParametersBarTxtKeyword);
		gridList = (ListView) rootLayout.findViewById(R.id.partGridList);
		gridList.setDividerHeight(0);
		// The footer shows progress, status text and a retry button for loading the next page.
		View footer = LayoutInflater.from(activity).inflate(R.layout.part_list_footer, null, false);
		footerProgress = (ProgressBar) footer.findViewById(R.id.partListFooterPgr);
		footerText = (TextView) footer.findViewById(R.id.partListFooterTxt);
		footerButton = (Button) footer.findViewById(R.id.partListFooterBtn);
		footerButton.setOnClickListener(new ReloadClickListener(this));
		// The footer is added before setAdapter in onActivityCreated, because older ListView
		// versions reject footers added after the adapter.
		gridList.addFooterView(footer);

		// This same list object is passed to the list settings and to the grid adapter.
		items = new ArrayList<MediaItem>();

		imageReceiver = new GridImageReceiver(this);

		return rootLayout;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Settings and parameters
		imageListSettings = ImageListSettings.getInstance(activity.getApplicationContext(), items);
		imageListSettings.setList(items);
		imageListSettings.registerReceiver(imageReceiver);

		parametersAdapter = new ParametersAdapter(activity.getApplicationContext(), parametersList, imageListSettings);
		parametersAdapter.registerReceiver(imageReceiver);
		
		parametersList.setAdapter(parametersAdapter);
		parametersList.setGroupIndicator(null);
		parametersList.setChildIndicator(null);
		parametersList.setOnChildClickListener(parametersAdapter);
		parametersList.setOnGroupClickListener(parametersAdapter);
		
		// Grid and images
		gridAdapter = new ImageGridAdapter(items, activity);
		// Two columns in portrait and three otherwise. onConfigurationChanged applies the same
		// rule.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridAdapter.setColumns(2);
		} else {
			gridAdapter.setColumns(3);
		}
		gridList.setAdapter(gridAdapter);
		gridList.setOnScrollListener(new InfiniteScrollListener(this));

		// UI
		updateKeyword();
		updateParameters();
		// The fragment starts with the grid shown and the parameters list hidden.
		hideParameters();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// This is reached only when the activity handles configuration changes itself.
		// notifyDataSetChanged then lays the rows out again with the new column count.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridAdapter.setColumns(2);
		} else {
			gridAdapter.setColumns(3);
		}
		gridAdapter.notifyDataSetChanged();
		gridList.invalidateViews();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		updateKeyword();
		updateParameters();
	}

	/**
	 * Requests the next page of images, starting after the items already loaded.
	 */
	void expand() {
		LogUtils.debug(TAG, "expand()");
		expanded = true;
		// One page at a time: a page still awaited is dropped on arrival and loading starts again.
		if (loading) { stale = true; return; }
		loading = true;
		// A first page starts a new listing: its count is unknown until the answer.
		if (items.isEmpty()) totalCount = -1;
		// The offset is the number of items already loaded, so the request continues after them.
		imageListSettings.startQuery(activity, new PageResponseListener(this), items.size());
		// The page index uses integer division: 40 items with a page size of 20 gives "page_2". A
		// page size of 0 would throw ArithmeticException.
		EasyTracker.getTracker().trackEvent("Image", "Ask page", "page_" + items.size() / imageListSettings.getPageSize(), 0L);
	}

	/**
	 * Parses the response into an image item array and updates the total count.
	 * 
	 * @param response
	 *          Response
	 * @return parsed image item array
	 */
	MediaItem[] parseImages(Response response) {
		// Returns null on an API error, on missing results, or when the response is not an
		// ObjectResponse holding a GsoApiImageListResult. totalCount changes only when results are
		// present.
		MediaItem[] result = null;
		try {
			GsoApiImageListResult imageList = (GsoApiImageListResult) ((ObjectResponse) response).object;

			// A non-empty error string wins, even if results are also present.
			if (imageList.error != null && imageList.error.length() > 0) {
				LogUtils.error(TAG, "Unable to parse result string : " + imageList.error);
				return null;
			} else {
				// Parse list of items and return result array
				if (imageList.results == null) return null;

				// Total count
				totalCount = imageList.count;

				// Items array
				result = new MediaItem[imageList.results.length];
				// Raw results are wrapped as Image items in the same order. Empty results give an
				// empty array, not null.
				for (int i = 0; i < imageList.results.length; i++) {
					result[i] = new Image();
					result[i].populate(imageList.results[i]);
				}
			}
		} catch (Exception e) {
			// Failures are reported to analytics and the log and are not rethrown.
			EasyTracker.getTracker().trackException(e.getMessage(), false);
			LogUtils.errorWithThrowable(TAG, "Unable to parse result string : " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Update keyword and refresh UI about method and keyword.
	 */
	final void updateKeyword() {
		String keyword = imageListSettings.getKeyword();

		// A non-empty keyword wins. Otherwise method 2 shows the category label, 1 the search
		// label, and any other value the general images label.
		if (keyword != null && keyword.length() > 0) {
			keywordText.setText(keyword);
		} else {
			switch (imageListSettings.getMethod()) {
				case 2:
					keywordText.setText(R.string.methodCategory);
					break;
				case 1:
					keywordText.setText(R.string.methodSearch);
					break;
				default:
					keywordText.setText(R.string.methodGeneralImages);
					break;
			}
		}

		LogUtils.toast("Keyword: " + keywordText.getText());
	}

	/**
	 * Update filters and parameters.
	 */
	final void updateParameters() {
		int parameterId = imageListSettings.getOrderIndex();
		// The group is expanded only when the settings accept its id.
		if (imageListSettings.usesPeriod(parameterId)) {
			parametersList.expandGroup(parameterId);
		}

		// A null filter clears the text. An empty filter shows only the order name. Otherwise the
		// text is "order - filter".
		if (imageListSettings.getPeriodTag() != null) {
			if (imageListSettings.getPeriodTag().length() > 0) {
				parametersText.setText(imageListSettings.getOrderTitle() + " - " + imageListSettings.getPeriodTitle());
			} else {
				parametersText.setText(imageListSettings.getOrderTitle());
			}
		} else {
			parametersText.setText("");
		}

		LogUtils.toast("Parameters: " + parametersText.getText());
	}

	/**
	 * Show parameters list and hide grid list then switch background resource.
	 */
	void showParameters() {
		parametersList.setVisibility(View.VISIBLE);
		gridList.setVisibility(View.GONE);
		filterBar.setBackgroundResource(R.drawable.filters_title_bar_active);
		EasyTracker.getTracker().trackEvent("Image", "Parameters shown", "", 0L);
	}

	/**
	 * Hide parameters list and show grid list then switch background resource.
	 */
	final void hideParameters() {
		parametersList.setVisibility(View.GONE);
		gridList.setVisibility(View.VISIBLE);
		filterBar.setBackgroundResource(R.drawable.filters_title_bar_inactive_right);
		EasyTracker.getTracker().trackEvent("Image", "Parameters hidden", "", 0L);
	}

	/**
	 * Checks whether the parameters list is shown.
	 * 
	 * @return true if the parameters list is visible
	 */
	boolean isParametersVisible() {
		// Visibility of the parameters list is the only state kept for this; there is no separate
		// flag.
		return parametersList.getVisibility() == View.VISIBLE;
	}
	
	/* (non-Javadoc)
	 * @see com.app.framework.front.MainFragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Stop the settings and unregister receivers
		imageListSettings.refresh();
		imageListSettings.unregisterReceiver(imageReceiver);
		parametersAdapter.unregisterReceiver(imageReceiver);
		
		gridAdapter = null;
	}
	

}
