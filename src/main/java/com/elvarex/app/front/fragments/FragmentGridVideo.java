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
import com.elvarex.app.communication.GSO.GsoApiVideoListResult;
import com.elvarex.app.front.components.ParametersAdapter;
import com.elvarex.app.front.fragments.common.VideoGridAdapter;
import com.elvarex.app.medias.Video;
import com.elvarex.app.medias.VideoListSettings;

import java.util.ArrayList;

/**
 * 
 * This fragment provides the video selection to the user. A specific adapter
 * (VideoGridAdapter) is used to display the videos as a grid inside a
 * ListView. Here, the user is able to display many videos merged as a grid,
 * filter them with parameters and select one to get its details.
 * 
 * 
 */
public class FragmentGridVideo extends MainFragment {

	/* general constants */
	/** log identifier */
	static final String logTag = FragmentGridVideo.class.getSimpleName();

	/* internal members */
	private LinearLayout rootLayout;
	VideoGridAdapter gridAdapter;

	/** member controls */
	ProgressBar footerProgress = null;
	TextView footerText = null;
	Button footerButton = null;
	ExpandableListView parametersList;
	LinearLayout filterBar;
	ListView gridList;
	private RelativeLayout parametersBar;
	private TextView parametersText;
	private TextView keywordText;

	/** internal runtime members */
	ArrayList<MediaItem> videos;
	/**
	 * Set when a page is requested. Nothing in this class resets it.
	 */
	boolean expanded = false;
	VideoListSettings videoParameters = null;
	private ParametersAdapter parametersAdapter = null;
	private GridVideoReceiver gridDataListener;
	/**
	 * -1 while a listing's first result is awaited, then holds the count reported by the server.
	 */
	int totalCount = -1;
	/** A page is awaited; stale: it was asked before the listing changed, so it is dropped. */
	boolean loading = false, stale = false;

	/**
	 * This handler is called to initialize the fragment view. This mechanism is
	 * used to create the view and to get back a link to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* creates the view */
		this.rootLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_grid, container, false);

		/* gets parameters expandable list view */
		parametersList = (ExpandableListView) rootLayout
				.findViewById(R.id.partParametersLst);

		/* gets parameters action bar and parameters text */
		parametersBar = (RelativeLayout) rootLayout
				.findViewById(R.id.partGridParametersBarRlyParameters);
		parametersBar.setOnClickListener(new GridVideoRefreshListener(this));
		filterBar = (LinearLayout) rootLayout
				.findViewById(R.id.partGridParametersBarLlyFilter);
		filterBar.setOnClickListener(new GridVideoToggleListener(this));
		parametersText = (TextView) rootLayout
				.findViewById(R.id.partGridParametersBarTxtParameters);
		keywordText = (TextView) rootLayout
				.findViewById(R.id.partGridParametersBarTxtKeyword);

		/* get the video grid reference */
		gridList = (ListView) rootLayout.findViewById(R.id.partGridList);
		gridList.setDividerHeight(0);

		/* prepare list footer view */
		View footerView = LayoutInflater.from(activity).inflate(
				R.layout.part_list_footer, null, false);
		this.footerProgress = (ProgressBar) footerView
				.findViewById(R.id.partListFooterPgr);
		this.footerText = (TextView) footerView
				.findViewById(R.id.partListFooterTxt);
		this.footerButton = (Button) footerView
				.findViewById(R.id.partListFooterBtn);

		/* add listener on the footer button */
		footerButton.setOnClickListener(new GridVideoClickListener(this));

		/* add the footer to the grid */
		gridList.addFooterView(footerView);

		/* initializes internal members and listeners */
		videos = new ArrayList<MediaItem>();
		// Only created here. It is registered in onActivityCreated, once the shared settings
		// exist.
		gridDataListener = new GridVideoReceiver(this);

		return this.rootLayout;
	}

	/**
	 * This handler will be called when activity fragment setup is over
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		/* get the shared list parameters */
		videoParameters = VideoListSettings.getInstance(activity
				.getApplicationContext(), videos);
		// The settings instance is shared, so it may already exist from an earlier view. The new
		// list is bound to it explicitly.
		videoParameters.setList(videos);
		videoParameters.addListener(gridDataListener);

		/* create the parameters adapter */
		this.parametersAdapter = new ParametersAdapter(activity
				.getApplicationContext(), this.parametersList, videoParameters);
		// This receiver is registered with both the settings and the adapter. onDestroyView undoes
		// both registrations.
		parametersAdapter.registerReceiver(gridDataListener);
		parametersList.setAdapter(parametersAdapter);
		parametersList.setGroupIndicator(null);
		parametersList.setChildIndicator(null);
		parametersList.setOnChildClickListener(parametersAdapter);
		parametersList.setOnGroupClickListener(parametersAdapter);

		/* create the video grid adapter */
		gridAdapter = new VideoGridAdapter(videos, activity);

		/* detect orientation and set the number of columns */
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait uses 2 columns and landscape uses 3. onConfigurationChanged applies the
			// same rule.
			gridAdapter.setColumns(2);
		} else {
			gridAdapter.setColumns(3);
		}

		/* attach the adapter to the grid */
		gridList.setAdapter(gridAdapter);
		gridList.setOnScrollListener(new GridVideoScrollListener(this));

		updateKeyword();
		updateParameters();
		// The texts are refreshed first, then the filter is closed so the grid is what shows on
		// start.
		hideParameters();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only when the activity handles orientation changes itself. Otherwise
		// the view is rebuilt and onActivityCreated picks the column count.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridAdapter.setColumns(2);
		} else {
			gridAdapter.setColumns(3);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared settings may have changed while away, so both action bar texts are refreshed.
		updateKeyword();
		updateParameters();
	}

	/**
	 * Asks the next page of videos.
	 */
	final void expand() {
		LogUtils.debug(logTag, "expand()");
		expanded = true;
		// One page at a time: a page still awaited is dropped on arrival and loading starts again.
		if (loading) { stale = true; return; }
		loading = true;
		// A first page starts a new listing: its count is unknown until the answer.
		if (videos.isEmpty()) totalCount = -1;
		// The offset is the number of items already loaded, so the next page starts right after
		// the last one.
		videoParameters.startQuery(activity, new GridVideoResponseListener(this),
				videos.size());
		// Integer page index: 40 loaded items with a page size of 20 gives "page_2". The page size
		// must not be 0.
		EasyTracker.getTracker().trackEvent("Video", "Ask page",
				"page_" + videos.size() / videoParameters.getPageSize(), 0l);
	}

	/**
	 * Returns null when the server reports an error text or no results. Any exception, such as a
	 * response of another type, is tracked and logged instead of thrown.
	 */
	final MediaItem[] parseResult(Response webResult) {
		GsoApiVideoListResult result = null;
		MediaItem[] mediaResult = null;
		try {
			result = (GsoApiVideoListResult) ((ObjectResponse) webResult).object;
			if (result.error != null && result.error.length() > 0) {
				LogUtils.error(logTag, "Unable to parse result string : "
						+ result.error);
				return null;
			} else if (result.results == null) {
				return null;
			} else {
				// Get the total count
				totalCount = result.count;
				// Prepare the output array
				mediaResult = new MediaItem[result.results.length];
				for (int i = 0; i < result.results.length; i++) {
					mediaResult[i] = new Video();
					mediaResult[i].populate(result.results[i]);
				}
			}
		} catch (Exception e) {
			EasyTracker.getTracker()
					.trackException(e.getMessage(), false);
			LogUtils.errorWithThrowable(logTag,
					"Unable to parse result string : " + e.getMessage(), e);
			mediaResult = null;
		}
		return mediaResult;
	}

	/**
	 * Updates the action bar keyword (search string or method).
	 */
	final void updateKeyword() {

		/* get keywords */
		String keyword = videoParameters.getKeyword();

		/* updates the text */
		if (keyword != null && keyword.length() > 0) {

			/* update the keyword */
			keywordText.setText(keyword);

		} else {

			/* resolve method */
			switch (videoParameters.getMethod()) {
			// Method 1 is search and 2 is category. Any other value resets the shared settings to
			// their defaults once (the keyword stays null until the first reset), so this method can
			// change state as well as the label and reset's own broadcast does not loop.
			case 1:
				keywordText.setText(R.string.methodSearch);
				break;
			case 2:
				keywordText.setText(R.string.methodCategory);
				break;
			default:
				if (keyword == null) videoParameters.reset();
				keywordText.setText(R.string.methodGeneralVideos);
				break;
			}
		}

		LogUtils.toast("Keyword: " + keywordText.getText());
	}

	/**
	 * Updates the action bar parameters (order and period).
	 */
	final void updateParameters() {

		/* get filter values */
		int currentGroup = videoParameters.getOrderIndex();

		/* re-expand group */
		if (videoParameters.usesPeriod(currentGroup)) {
			// The list view is rebuilt, so the group recorded as open in the shared settings is
			// reopened.
			parametersList.expandGroup(currentGroup);
		}

		/* updates the text */
		if (videoParameters.getPeriodTag() != null) {
			// A null period tag clears the text. An empty tag shows only the order. Anything else
			// shows "order - period".
			if (videoParameters.getPeriodTag().length() > 0) {
				parametersText.setText(videoParameters.getOrderTitle() + " - "
						+ videoParameters.getPeriodTitle());
			} else {
				parametersText.setText(videoParameters.getOrderTitle());
			}
		} else {
			parametersText.setText("");
		}

		LogUtils.toast("Parameters: " + parametersText.getText());
	}

	/**
	 * Expand the filter.
	 */
	final void showParameters() {
		// The filter list and the grid are never both visible. isParametersVisible reads the
		// list's visibility as the filter state.
		parametersList.setVisibility(View.VISIBLE);
		gridList.setVisibility(View.GONE);
		filterBar.setBackgroundResource(R.drawable.filters_title_bar_active);
		EasyTracker.getTracker().trackEvent(
				"Video", "Parameters shown", "", 0l);
	}

	/**
	 * Collapse the filter.
	 */
	final void hideParameters() {
		parametersList.setVisibility(View.GONE);
		gridList.setVisibility(View.VISIBLE);
		filterBar.setBackgroundResource(R.drawable.filters_title_bar_inactive_right);
		EasyTracker.getTracker().trackEvent(
				"Video", "Parameters hidden", "", 0l);
	}

	/**
	 * Tells whether the filter is expanded.
	 */
	final boolean isParametersVisible() {
		return parametersList.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The shared settings outlive this view. Its list is cleared and both registrations are
		// removed so it stops calling into a destroyed view.
		videoParameters.refresh();
		videoParameters.removeListener(gridDataListener);
		parametersAdapter.unregisterReceiver(gridDataListener);
		gridAdapter = null;
	}
}
