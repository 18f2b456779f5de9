/*
 * Base for the info tab of an image or video detail. It lays out title, description, view count,
 * rating and approval time, and turns the media's categories and tags into rows of buttons. The
 * views are found once in onCreateView. onMediaReady then fills them when details are present, and
 * active records whether that happened. Each category or tag button gets its own
 * CategoryClickListener or TagClickListener bound to that entry.
 */
package com.elvarex.app.front.fragments.common;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.framework.front.components.FlowLayout;
import com.app.framework.medias.interfaces.Labeled;
import com.app.framework.medias.interfaces.Named;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.front.components.MainDetailFragment;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;
import com.elvarex.app.medias.listing.MediaListing;

public abstract class FragmentInfo extends MainDetailFragment {
	/**
	 * Root of the inflated layout; every other view is looked up inside it.
	 */
	private ScrollView scrollView;

	TextView titleView = null;
	TextView descriptionView = null;
	LinearLayout categoriesLayout = null;
	LinearLayout tagsLayout = null;

	/**
	 * Replaced by a new FlowLayout on each call where the media has categories.
	 */
	private FlowLayout categoriesContainer = null;
	private FlowLayout tagsContainer = null;

	TextView viewsView = null;
	TextView ratingView = null;
	TextView approvedTimeView = null;

	static void setInactive(FragmentInfo info) {
		info.active = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setInflater(inflater);

		scrollView = (ScrollView) inflater.inflate(R.layout.fragment_info, container, false);

		titleView = (TextView) scrollView.findViewById(R.id.fragmentInfoTxtTitle);
		categoriesLayout = (LinearLayout) scrollView.findViewById(R.id.fragmentInfoLlyCategories);
		tagsLayout = (LinearLayout) scrollView.findViewById(R.id.fragmentInfoLlyTags);
		descriptionView = (TextView) scrollView.findViewById(R.id.fragmentInfoTxtDescription);
		viewsView = (TextView) scrollView.findViewById(R.id.fragmentInfoTxtViews);
		ratingView = (TextView) scrollView.findViewById(R.id.fragmentInfoTxtRating);
		approvedTimeView = (TextView) scrollView.findViewById(R.id.fragmentInfoTxtApprovedTime);

		return scrollView;
	}

	/**
	 * Implement MainDetailFragment abstract methods used to define abstract
	 * Fragment class
	 */

	@Override
	protected final String getActionName() {
		return MediaDetailManager.REQUEST_DETAILS_ACTION;
	}

	@Override
	protected final boolean hasMediaDetails() {
		// Details count as present only when the media exists and reports itself valid.
		return getMedia() != null && getMedia().isValid();
	}

	@Override
	protected final void onMediaReady() {
		// Without media, nothing is filled and active becomes false.
		if (getMedia() != null) {
			FragmentActivity activity = this.activity;

			if (getMedia() instanceof Image) {
				Image img = (Image) getMedia();
				titleView.setText(img.getTitle());
				// A field with a missing value is left untouched, so it keeps whatever text the
				// layout or an earlier call gave it.
				if (img.getDescription() != null) {
					descriptionView.setText(img.getDescription());
				}
				// A negative quality, a rating of -1 or below and a time of -1 or below each skip
				// their field.
				if (img.getQuality() >= 0) {
					viewsView.setText(FormatUtils.formatGrouped(img.getQuality()));
				}
				if (img.getRating() > -1.0D) {
					ratingView.setText(FormatUtils.formatPercent(img.getRating()));
				}
				if (img.getTimeApprovedOn() > -1L) {
					// The approval time is in seconds while DateUtils takes milliseconds, hence
					// the factor of 1000; for example, 1500000000 becomes 1500000000000.
					approvedTimeView.setText(DateUtils.formatDateTime(this.activity, img.getTimeApprovedOn() * 1000L,
							DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_YEAR
									| DateUtils.FORMAT_SHOW_WEEKDAY));
				}
			} else if (getMedia() instanceof Video) {
				// The video branch mirrors the image branch field for field; a media of any other
				// type fills none of these views.
				Video vid = (Video) getMedia();
				titleView.setText(vid.getTitle());
				if (vid.getDescription() != null) {
					descriptionView.setText(vid.getDescription());
				}
				if (vid.getQuality() >= 0) {
					viewsView.setText(FormatUtils.formatGrouped(vid.getQuality()));
				}
				if (vid.getRating() > -1.0D) {
					ratingView.setText(FormatUtils.formatPercent(vid.getRating()));
				}
				if (vid.getTimeApprovedOn() > -1L) {
					approvedTimeView.setText(DateUtils.formatDateTime(this.activity, vid.getTimeApprovedOn() * 1000L,
							DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_YEAR
									| DateUtils.FORMAT_SHOW_WEEKDAY));
				}
			}

			// Categories and tags come from the common media type, so both branches share this
			// part.
			Labeled[] toGetCategories = getMedia().getCategories();
			// The layout is emptied first, so a repeated call does not add the chips again. The
			// section stays hidden when the media has no categories.
			categoriesLayout.removeAllViews();
			if (toGetCategories != null && toGetCategories.length > 0) {
				// The title and container are created on each call, with the fragment's activity
				// as context, inside the emptied layout.
				TextView categoriesTitle = new TextView(activity);
				categoriesTitle.setText(R.string.categoriesForDetailView);
				categoriesContainer = new FlowLayout(activity);

				categoriesLayout.addView(categoriesTitle);
				categoriesLayout.addView(categoriesContainer);
				categoriesLayout.setVisibility(LinearLayout.VISIBLE);

				for (Labeled localCategory : toGetCategories) {
					Button categoryButton = new Button(activity);
					categoryButton.setText(localCategory.getLabel());
					// Each button gets its own listener, bound to this fragment and its category.
					categoryButton.setOnClickListener(new CategoryClickListener(this, localCategory));
					categoryButton.setBackgroundResource(R.drawable.video_cell_info_bar_background);
					categoriesContainer.addView(categoryButton);
				}
			}

			Named[] toGetTags = getMedia().getTags();
			// The layout is emptied first, so a repeated call does not add the chips again. The
			// section stays hidden when the media has no tags.
			tagsLayout.removeAllViews();
			if (toGetTags != null && toGetTags.length > 0) {
				TextView tagsTitle = new TextView(activity);
				tagsTitle.setText(R.string.tagsForDetailView);
				tagsContainer = new FlowLayout(activity);

				tagsLayout.addView(tagsTitle);
				tagsLayout.addView(tagsContainer);
				tagsLayout.setVisibility(LinearLayout.VISIBLE);

				for (Named localTag : toGetTags) {
					Button tagButton = new Button(activity);
					tagButton.setText(localTag.getName());
					// Tag buttons mirror the category buttons, each with a TagClickListener bound
					// to its tag.
					tagButton.setOnClickListener(new TagClickListener(this, localTag));
					tagButton.setBackgroundResource(R.drawable.video_cell_info_bar_background);
					tagsContainer.addView(tagButton);
				}
			}

			// Set only after every view is filled, so an exception above leaves active unchanged.
			active = true;
		} else {
			active = false;
		}
	}

	@Override
	protected final BroadcastReceiver createReceiver() {
		// A new receiver is built on each call, and nothing here caches it.
		return new FragmentInfoReceiver(this);
	}

	protected abstract MediaListing getMediaListing();
}
