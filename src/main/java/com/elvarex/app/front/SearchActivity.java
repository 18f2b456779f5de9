/*
 * Search screen with an autocomplete box fed by saved searches, a video/image radio choice, and
 * two parameter fragments of which only the one for the chosen media is shown. performSearch
 * stores the term, hands it to the matching shared listing settings, refreshes that listing and
 * closes this screen. Clicks on the parameters bar, the search button and the image radio are
 * handled by listener classes that call back into the package-private methods and fields here.
 */
package com.elvarex.app.front;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.front.fragments.FragmentParametersImage;
import com.elvarex.app.front.fragments.FragmentParametersVideo;
import com.elvarex.app.medias.ImageListSettings;
import com.elvarex.app.medias.VideoListSettings;
import com.elvarex.app.medias.listing.MediaListing;

public class SearchActivity extends BaseMenuActivity {

	/**
	 * Package-private, as are several fields below, so the listener classes in this package can
	 * use them.
	 */
	AutoCompleteTextView searchEdit;
	private ImageButton searchButton;
	private LinearLayout parametersBar;
	private RadioButton videoRadio;
	RadioButton imageRadio;

	FragmentManager   fragmentManager;
	FragmentParametersVideo videoParametersFragment;
	FragmentParametersImage imageParametersFragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		this.searchEdit = (AutoCompleteTextView) findViewById(R.id.searchEdt);
		this.searchButton = (ImageButton) findViewById(R.id.searchIbt);

		this.fragmentManager             = getSupportFragmentManager();
		this.imageParametersFragment     = (FragmentParametersImage) this.fragmentManager.findFragmentById(R.id.fragmentParametersImage);
		this.videoParametersFragment     = (FragmentParametersVideo) this.fragmentManager.findFragmentById(R.id.fragmentParametersVideo);

		this.parametersBar = (LinearLayout) findViewById(R.id.partSearchParametersBarLly);
		this.parametersBar.setOnClickListener(new SearchToggleListener(this));

		this.searchButton.setOnClickListener(new SearchClickListener(this));

		this.videoRadio    = (RadioButton) findViewById(R.id.partSearchParametersBarRadVideo);
		this.imageRadio    = (RadioButton) findViewById(R.id.partSearchParametersBarRadPicture);

		// Matches the fragments to the radio state the layout starts with, before any change
		// listener is attached.
		updateParametersVisibility();

		// Only the image radio is listened to; the video radio's state is derived from it in
		// resetCheckedState.
		this.imageRadio.setOnCheckedChangeListener(new SearchCheckedChangeListener(this));

		UserSettings settings = UserSettings.getInstance(getApplicationContext());
		String[] searches = settings.getSearches();
		// Past searches from UserSettings become the dropdown suggestions. The array is fixed when
		// the adapter is built, so a search added later appears only when the screen is created
		// again.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, searches);

		this.searchEdit.setAdapter(adapter);
	}

	/**
	 * Saves the search term and starts the search on images or videos.
	 */
	final void performSearch() {
		// At least two characters are required: 'a' shows the min-length toast, while 'ab'
		// searches. The text is not trimmed, so two spaces also pass.
		if (this.searchEdit.getText().toString().length() > 1) {
			UserSettings.getInstance(getApplicationContext()).addSearch(this.searchEdit.getText().toString());

			// ImageListSettings and VideoListSettings are both handled through the MediaListing
			// type, so refresh and requestFocus below apply to whichever one was chosen.
			MediaListing listManager;
			if (this.imageRadio.isChecked()) {
				listManager = ImageListSettings.getInstance(getApplicationContext());
				listManager.setSearchText(this.searchEdit.getText().toString());
				EasyTracker.getTracker().trackEvent("Search", "Search vmage", this.searchEdit.getText().toString(), 0L);
			} else {
				listManager = VideoListSettings.getInstance(getApplicationContext());
				listManager.setSearchText(this.searchEdit.getText().toString());
				EasyTracker.getTracker().trackEvent("Search", "Search video", this.searchEdit.getText().toString(), 0L);
			}
			// The listing is refreshed, this screen finishes, and then focus is requested on the
			// listing. finish only schedules the close, so requestFocus still runs.
			listManager.refresh();
			finish();
			listManager.requestFocus();
		} else {
			Toast.makeText(this, getResources().getString(R.string.search_min_length), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

	}

	final boolean isParametersVisible() {
		// True when either parameter fragment is shown; after hideParameters it is false.
		return this.videoParametersFragment.isVisible() || this.imageParametersFragment.isVisible();
	}

	final void updateParametersVisibility() {
		// Exactly one of the two fragments is shown, chosen by the image radio; an unchecked image
		// radio means video.
		FragmentTransaction transaction     = this.fragmentManager.beginTransaction();

		if (this.imageRadio.isChecked()) {
			transaction.hide(this.videoParametersFragment);
			transaction.show(this.imageParametersFragment);
		} else {
			transaction.show(this.videoParametersFragment);
			transaction.hide(this.imageParametersFragment);
		}
		transaction.commit();
	}

	final void resetCheckedState() {
		// Keeps the video radio the opposite of the image radio, so exactly one of them is
		// checked.
		this.videoRadio.setChecked(!this.imageRadio.isChecked());
	}

	final void hideParameters() {
		// Hides both fragments in one transaction; updateParametersVisibility shows one of them
		// again.
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		transaction.hide(this.videoParametersFragment);
		transaction.hide(this.imageParametersFragment);
		transaction.commit();
	}
}
