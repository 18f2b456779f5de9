/*
 * Video screen built on MediaActivity. It points the shared detail manager at video detail and
 * related queries, using the stored user id. It then looks up the title, social menu, player and
 * detail fragments from its layout and applies the current orientation at once. Later rotations
 * run the base class's instant layout and then the slide animation. The player fragment is the
 * main view that grows and shrinks as the panels hide and show.
 */
package com.elvarex.app.front;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.VideoDetailQuery;
import com.elvarex.app.communication.VideoRelatedQuery;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.front.fragments.FragmentSocialMenu;
import com.elvarex.app.front.fragments.FragmentTitle;
import com.elvarex.app.front.fragments.FragmentVideoPlayer;
import com.elvarex.app.front.fragments.common.FragmentDetail;

public class VideoActivity extends MediaActivity {

	protected FragmentVideoPlayer videoPlayer;
	
	/**
	 * Life cycle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the fragments can be found by id.
		setContentView(R.layout.video);

		UserSettings settings = UserSettings.getInstance(this);
		MediaDetailManager.getInstance(getApplicationContext()).setDetailQuery(new VideoDetailQuery(getApplicationContext(), settings.getUserId()));
		MediaDetailManager.getInstance(getApplicationContext()).setRelatedQuery(new VideoRelatedQuery(getApplicationContext()));
		
		// fragmentManager and all panel fragments must be assigned before layoutForOrientation,
		// which uses them without null checks on the fragments.
		fragmentManager = getSupportFragmentManager();
		// Find the fragments
		titleFragment = (FragmentTitle) fragmentManager.findFragmentById(R.id.fragmentTitle);
		socialMenuFragment = (FragmentSocialMenu) fragmentManager.findFragmentById(R.id.fragmentSocialMenu);
		videoPlayer = (FragmentVideoPlayer) fragmentManager.findFragmentById(R.id.fragmentVideoPlayer);
		detailFragment = (FragmentDetail) fragmentManager.findFragmentById(R.id.fragmentVideoDetail);

		// Layout fragments
		layoutForOrientation(getResources().getConfiguration());
		
		EasyTracker.getTracker().trackView("Video Infos");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    animateForOrientation(newConfig);
	}
	
	@Override
	protected final Fragment getMainFragment() {
		return videoPlayer;
	}
}
