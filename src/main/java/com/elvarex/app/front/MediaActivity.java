/*
 * Base screen that shows one media item in a main fragment with title, detail and social-menu
 * panels, and hands downloads to a separate downloader app. onCreate loads the media from the
 * launching intent into the shared detail manager and sizes the panels. Subclasses must then
 * assign fragmentManager and the three panel fragments, which the layout methods and the animation
 * listeners read directly. Panels are shown or hidden either at once or by slide animations, whose
 * listeners finish the fragment and layout work. Downloads go through a bound remote service, and
 * its cancellation callback runs on the UI thread.
 */
package com.elvarex.app.front;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.app.downloadmanager.download.IDownloadService;
import com.app.downloadmanager.download.IDownloadingListener;
import com.app.framework.medias.Media;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.front.fragments.FragmentSocialMenu;
import com.elvarex.app.front.fragments.FragmentTitle;
import com.elvarex.app.front.fragments.common.FragmentDetail;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

public abstract class MediaActivity extends BaseMenuActivity {
	
	protected MediaDetailManager detailManager = null;
	/**
	 * Holds the target visibility of the panels, not their drawn state: the slide methods set it
	 * when the animation starts.
	 */
	protected boolean panelsVisible = true;
	/**
	 * Assigned by the subclass in its onCreate; every transaction here and in the animation
	 * listeners begins from it.
	 */
	protected FragmentManager fragmentManager;
	// UI Fields.
	protected FragmentTitle titleFragment;
	/**
	 * The animation listeners read these panel fragments directly, together with titleFragment.
	 */
	protected FragmentSocialMenu socialMenuFragment;
	protected FragmentDetail detailFragment;
	
	// Animation
	private int animationDuration = 250; // msec
	private int screenWidth = 0;
	/**
	 * Height given to the main fragment's view while the panels are visible; it is package-private
	 * so DetailShowListener can apply it.
	 */
	int fragmentHeight = 0;
	
	// Download service
	protected IDownloadService downloadService = null;
	/**
	 * Set from the result of bindService and again when the connection reports in; onDestroy
	 * unbinds only when it is true.
	 */
	protected boolean serviceBound = false;
	private final ServiceConnection serviceConnection = new DownloadServiceConnection(this);

	// Downloading is the object that used to see download changes.
	private final IDownloadingListener.Stub downloadingListener = new DownloadingListener(this);
	
	/*****  Life Cycle *****/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		detailManager = MediaDetailManager.getInstance(this);
		detailManager.stopQueries();
		detailManager.clearDetails();
		
		// The media comes from the "media" parcelable extra; a launch without extras sets no new
		// media on the freshly reset manager.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Media media = getIntent().getExtras().getParcelable("media");
			detailManager.setMedia(media);
		}
		
		// In landscape the two App dimensions swap roles, so the 40 percent is taken of
		// App.getScreenWidth instead. For example, if App.getScreenHeight() returns 1001 in
		// portrait, fragmentHeight is (int) 400.4 = 400, because the cast truncates.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenWidth = App.getScreenHeight();
			fragmentHeight = (int) (App.getScreenWidth() * 0.40);
		}
		else {
			screenWidth = App.getScreenWidth();
			fragmentHeight = (int) (App.getScreenHeight() * 0.40);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // The base class applies the new orientation at once, with no animation.
	    layoutForOrientation(newConfig);
	}
	
	/**
	 * Supplies the fragment whose view is resized between fragmentHeight and full size as the
	 * panels come and go. Its view must exist whenever panel methods run, because it is
	 * dereferenced without a check.
	 */
	protected abstract Fragment getMainFragment();
	
	@Override
	public final void onMediaChanged() {
		//Nothing
	}
	
	@Override
	public void onStart() {
		super.onStart();
		detailManager.refreshAll();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unbinds only after a bind was accepted. Unbinding a connection that was never bound
		// throws IllegalArgumentException.
		if (serviceBound) {
			unbindService(serviceConnection);
		}
		
		detailManager.clearDetails();
		// detailManager is null from here on, so nothing may use it after destruction.
		detailManager = null;
		
		LogUtils.warn("MEDIA_ACTIVTY", getClass().getSimpleName() + "onDestroy()");
	}
	
	/**
	 * Instant variant: landscape hides the three panels and lets the main view fill the screen.
	 * Any other orientation value, including undefined, shows them.
	 */
	protected final void layoutForOrientation(Configuration newConfig) {
		
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	// Hide the panels
	    	hidePanels();
	    }
	    else {
	    	// Show the panels
	    	showPanels();
	    }
	}
	
	/**
	 * Animated counterpart of layoutForOrientation, using the same landscape test.
	 */
	protected final void animateForOrientation(Configuration newConfig) {
		
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	// Hide the panels
	    	slideOutPanels();
	    }
	    else {
	    	// Show the panels
	    	slideInPanels();
	    }
	}
	
	/**
	 * The slide methods read the view heights, so all three fragments and their views must exist.
	 * Otherwise the slide methods fall back to the instant methods.
	 */
	private boolean hasPanelViews() {
		
		return (titleFragment != null && titleFragment.getView() != null) &&
		       (detailFragment != null && detailFragment.getView() != null) &&
		       (socialMenuFragment != null && socialMenuFragment.getView() != null);
	}
	
	/**
	 * Assumes all three fragments are non-null, since only their views are checked. Views are made
	 * visible before the show transaction, and the main view is then limited to fragmentHeight.
	 */
	private void showPanels() {
		
		if (titleFragment.getView() != null) {
			titleFragment.getView().setVisibility(View.VISIBLE);
		}
		if (detailFragment.getView() != null) {
			detailFragment.getView().setVisibility(View.VISIBLE);
		}
		if (socialMenuFragment.getView() != null) {
			socialMenuFragment.getView().setVisibility(View.VISIBLE);
		}
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.show(titleFragment);
		fragmentTransaction.show(detailFragment);
		fragmentTransaction.show(socialMenuFragment);
		fragmentTransaction.commit();
		
		ViewGroup.LayoutParams layoutParams = getMainFragment().getView().getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = fragmentHeight;
		getMainFragment().getView().setLayoutParams(layoutParams);
		
		panelsVisible = true;
	}
	
	/**
	 * Like showPanels, this needs the three fragments to be non-null; here the main view takes the
	 * full parent in both directions.
	 */
	private void hidePanels() {
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.hide(titleFragment);
		fragmentTransaction.hide(detailFragment);
		fragmentTransaction.hide(socialMenuFragment);
		fragmentTransaction.commit();
		
		ViewGroup.LayoutParams layoutParams = getMainFragment().getView().getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getMainFragment().getView().setLayoutParams(layoutParams);
		
		if (titleFragment.getView() != null) {
			titleFragment.getView().setVisibility(View.GONE);
		}
		if (detailFragment.getView() != null) {
			detailFragment.getView().setVisibility(View.GONE);
		}
		if (socialMenuFragment.getView() != null) {
			socialMenuFragment.getView().setVisibility(View.GONE);
		}
		
		panelsVisible = false;
	}
	
	// Slides the fragments in from off-screen.
	public final void slideInPanels() {
		
		if (hasPanelViews()) {
			// The title starts one full height above its place (negative y) and drops to 0.
			// fillAfter keeps the final position after the 250 ms run.
			TranslateAnimation title_anim = new TranslateAnimation(0f, 0f, titleFragment.getView().getHeight() * -1, 0f);
			title_anim.setDuration(animationDuration);
			title_anim.setFillAfter(true);
			title_anim.setAnimationListener(new TitleShowListener(this));
			titleFragment.getView().startAnimation(title_anim);

			// Detail and social both start shifted down by the combined height of the two panels,
			// so they move as one block. For example, heights 300 and 100 give each a 400 px start
			// offset.
			TranslateAnimation detail_anim = new TranslateAnimation(0f, 0f, detailFragment.getView().getHeight() + socialMenuFragment.getView().getHeight(), 0f);
			detail_anim.setDuration(animationDuration);
			detail_anim.setFillAfter(true);
			detail_anim.setAnimationListener(new DetailShowListener(this));
			detailFragment.getView().startAnimation(detail_anim);

			TranslateAnimation social_anim = new TranslateAnimation(0f, 0f, detailFragment.getView().getHeight() + socialMenuFragment.getView().getHeight(), 0f);
			social_anim.setDuration(animationDuration);
			social_anim.setFillAfter(true);
			social_anim.setAnimationListener(new SocialShowListener(this));
			socialMenuFragment.getView().startAnimation(social_anim);
			
			// Set when the animation starts, so isPanelsVisible reports the target state while the
			// panels are still moving.
			panelsVisible = true;
		}
		else {
			
			showPanels();
		}
	}

	
	// Slides the fragments out off-screen.
	public final void slideOutPanels() {

		if (hasPanelViews()) {
			// Mirror of slideInPanels: each view ends where the matching slide-in starts.
			TranslateAnimation title_anim = new TranslateAnimation(0f, 0f, 0f, titleFragment.getView().getHeight() * -1);
			title_anim.setDuration(animationDuration);
			title_anim.setFillAfter(true);
			title_anim.setAnimationListener(new TitleHideListener(this));
			titleFragment.getView().startAnimation(title_anim);

			TranslateAnimation detail_anim = new TranslateAnimation(0f, 0f, 0f, detailFragment.getView().getHeight() + socialMenuFragment.getView().getHeight());
			detail_anim.setDuration(animationDuration);
			detail_anim.setFillAfter(true);
			detail_anim.setAnimationListener(new DetailHideListener(this));
			detailFragment.getView().startAnimation(detail_anim);

			TranslateAnimation social_anim = new TranslateAnimation(0f, 0f, 0f, detailFragment.getView().getHeight() + socialMenuFragment.getView().getHeight());
			social_anim.setDuration(animationDuration);
			social_anim.setFillAfter(true);
			social_anim.setAnimationListener(new SocialHideListener(this));
			socialMenuFragment.getView().startAnimation(social_anim);
			
			// Likewise updated before the slide-out finishes.
			panelsVisible = false;
		}
		else {
			
			hidePanels();
		}
	}
	
	public final boolean isPanelsVisible() {
		return panelsVisible;
	}

	/* * Download. * */
	
	/**
	 * Bind the download service
	 */
	public final void bindDownloadService() {
		
		// bindService returns false when the system refuses the binding, and that result is what
		// onDestroy later checks.
		if (isDownloaderInstalled()) {
			// Bind our service to the downloader service, so we can use the downloader service API
			serviceBound = bindService(new Intent(IDownloadService.class.getName()).setPackage("com.app.downloadmanager"), serviceConnection, BIND_AUTO_CREATE);
		}
		else {

			// The null check skips this when the social menu fragment has not been assigned yet.
			if (socialMenuFragment != null) {
				// Show redirect icon to play store
				socialMenuFragment.enableDownload();
			}
		}
	}
	
	public final void startDownload() {
		
		// Installation is checked on every request, not just when binding.
		if (isDownloaderInstalled()) {
			Resources resource = getResources();
			String url = null;
			
			try {
				// Only Video and Image media yield a URL, taken from the preview URI. Any other
				// media, or an empty URI string, skips the download without a message.
				if (detailManager.getMedia() instanceof Video) {
					url = ((Video) detailManager.getMedia()).getPreviewUri().toString();
				}
				else if (detailManager.getMedia() instanceof Image) {
					url = ((Image) detailManager.getMedia()).getPreviewUri().toString();
				}
				
				if (url != null && url.length() > 0) {
					// Awesome ! Let's download..
					Log.d("MEDIA_ACTIVTY", "DM2: Start download: " +url);
					
					if (detailManager.getMedia() instanceof Image) {
						Toast.makeText(this, resource.getString(R.string.DM2SuccessImage), Toast.LENGTH_LONG).show();
					}
					else {
						Toast.makeText(this, resource.getString(R.string.DM2SuccessVideo), Toast.LENGTH_LONG).show();
					}														
					// The shared downloadingListener goes along with the request so the service
					// can report back, including cancellations.
					downloadService.downloadWithListener(url, downloadingListener);
				}
			}
			catch (RemoteException e) {
				// A RemoteException comes from the call into the other process, and the user gets
				// an error toast.
				Toast.makeText(this,resource.getString(R.string.DM2Error), Toast.LENGTH_LONG).show();
				Log.e("MEDIA_ACTIVTY", "DM2: Download error");
				e.printStackTrace();
			}
		}
		else {
			
			// Urrggh! no download manager! go to the play store ...
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.downloadmanager"));
			// NEW_TASK opens the store page in its own task.
			goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			startActivity(goToMarket);
		}
	}
	
	private boolean isDownloaderInstalled() {
		
		PackageManager pm = getPackageManager();
		// Scans every installed application. A match needs the downloader package name, compared
		// ignoring case, and a launch intent, so a package with no launcher entry counts as
		// absent.
		for (ApplicationInfo applicationInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
			
		    if (pm.getLaunchIntentForPackage(applicationInfo.packageName) != null && 
		    	!pm.getLaunchIntentForPackage(applicationInfo.packageName).equals("") && 
		        applicationInfo.packageName.equalsIgnoreCase("com.app.downloadmanager")) {
		    	
		    	Log.d("MEDIA_ACTIVTY", "DM2: Found !");
		    	return true;
		    }
		}
		
		Log.d("MEDIA_ACTIVTY", "DM2: Not Found !");
		return false;
	}

	/**
	 * Hides the social submenu if it is shown.
	 */
	public final void hideSocialMenu() {
		
		// The fragment is asked first, so calling this when no submenu is open does nothing.
		if (socialMenuFragment.isSubmenuShown()) {
			socialMenuFragment.hideSubmenu();
		}
	}
}
