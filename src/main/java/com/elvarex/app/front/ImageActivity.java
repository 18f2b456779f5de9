/*
 * Image detail screen built on MediaActivity. It creates a per-activity ImageLoader and points the
 * shared MediaDetailManager at image detail and related-image queries. It then looks up the title,
 * social menu, pager and detail fragments into fields the base class uses for layout. The image
 * pager is reported to the base class as the main fragment, and onDestroy stops and clears the
 * manager's queries and details.
 */
package com.elvarex.app.front;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.framework.medias.imageloader.ImageLoader;
import com.app.framework.tools.DisplayHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.ImageDetailQuery;
import com.elvarex.app.communication.ImageRelatedQuery;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.front.fragments.FragmentImagePager;
import com.elvarex.app.front.fragments.FragmentSocialMenu;
import com.elvarex.app.front.fragments.FragmentTitle;
import com.elvarex.app.front.fragments.common.FragmentDetail;

public class ImageActivity extends MediaActivity {

	protected FragmentImagePager imagePager = null;

	private ImageLoader imageLoader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);

		DisplayHelper metrics = DisplayHelper.getInstance(this);

		// Half the display width; for example, 1080 px wide gives 540, which is passed as the
		// loader's cache size.
		int cacheSize = metrics.getWidth() / 2;

		this.imageLoader = new ImageLoader(this, cacheSize, ImageLoader.LoaderType.INTERNET, ImageLoader.MemorySize.SMALL);
		this.imageLoader.setImageFadeIn(false);

		UserSettings settings = UserSettings.getInstance(this);

		// The detail query carries the current user id from UserSettings, while the related query
		// needs only the application context.
		MediaDetailManager.getInstance(this).setDetailQuery(new ImageDetailQuery(this.getApplicationContext(), settings.getUserId()));
		MediaDetailManager.getInstance(this).setRelatedQuery(new ImageRelatedQuery(this.getApplicationContext()));

		// Apart from imagePager, these fields are inherited from MediaActivity, and all of them
		// are assigned before layoutForOrientation is called.
		this.fragmentManager     = getSupportFragmentManager();
		this.titleFragment       = (FragmentTitle)        this.fragmentManager.findFragmentById(R.id.fragmentTitle);
		this.socialMenuFragment  = (FragmentSocialMenu)   this.fragmentManager.findFragmentById(R.id.fragmentSocialMenu);
		this.imagePager          = (FragmentImagePager)   this.fragmentManager.findFragmentById(R.id.fragmentImagePager);
		this.detailFragment      = (FragmentDetail) this.fragmentManager.findFragmentById(R.id.fragmentImageDetail);

		layoutForOrientation(getResources().getConfiguration());

		// GA
		EasyTracker.getTracker().trackView("Image Infos");

	}

	public final ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A configuration change delivered to the running activity is animated, whereas onCreate
		// lays out directly with layoutForOrientation.
		animateForOrientation(newConfig);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the image queries set up in onCreate, then clears the loaded details held by the
		// shared manager.
		MediaDetailManager.getInstance(this).stopQueries();
		MediaDetailManager.getInstance(this).clearDetails();

		this.imagePager = null;
		this.imageLoader      = null;
	}

	@Override
	protected final Fragment getMainFragment() {
		return this.imagePager;
	}

}
