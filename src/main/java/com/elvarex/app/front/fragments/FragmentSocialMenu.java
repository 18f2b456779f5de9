/*
 * Shows the social action bar for a video or image on a detail screen: share, favorite, download,
 * like and dislike. onMediaReady enables the buttons from the media, the login state and the
 * user's favorites. Static helpers, called by the listener classes, write ratings and favorites to
 * UserSettings, send analytics events and update the buttons. The share submenu is inflated into
 * the activity's main layout above the bar, and the open dialog is kept so that onPause can cancel
 * it.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.MediaActivity;
import com.elvarex.app.front.components.MainDetailFragment;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.front.dialog.BaseDialog;
import com.elvarex.app.front.dialog.CancelDialog;
import com.elvarex.app.front.dialog.LoginDialog;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

public class FragmentSocialMenu extends MainDetailFragment
{

	private View socialView = null;

	private RelativeLayout mainLayout;
	private View submenuView;

	boolean submenuShown;

	Button shareButton;
	ToggleButton favButton;
	Button downloadButton;
	ToggleButton likeButton;
	ToggleButton dislikeButton;

	private Button twitterButton;
	private Button facebookButton;
	private Button googlePlusButton;
	private Button emailButton;

	/**
	 * Replaced each time showMessageDialog or showNoticeDialog runs; onPause cancels it only if it
	 * is still showing.
	 */
	BaseDialog dialog = null;

	/**
	 * Set by enableDownload and cleared by disableDownload; onMediaReady uses it to choose between
	 * showing the button again and binding the download service.
	 */
	boolean downloadEnabled = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setInflater(inflater);

		socialView = inflater.inflate(R.layout.fragment_social_menu, container, false);

		shareButton = (Button) socialView.findViewById(R.id.partSocialMenuBtnShare);
		favButton = (ToggleButton) socialView.findViewById(R.id.partSocialMenuBtnFav);
		downloadButton = (Button) socialView.findViewById(R.id.partSocialMenuBtnDownload);
		likeButton = (ToggleButton) socialView.findViewById(R.id.partSocialMenuBtnLike);
		dislikeButton = (ToggleButton) socialView.findViewById(R.id.partSocialMenuBtnDislike);

		shareButton.setOnClickListener(new SocialMenuToggleClick(this));
		favButton.setOnClickListener(new SocialMenuCheckClick(this));
		downloadButton.setOnClickListener(new SocialMenuActionClick(this));
		likeButton.setOnClickListener(new SocialMenuDismissClick(this));
		dislikeButton.setOnClickListener(new SocialMenuCloseClick(this));

		return socialView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (dialog != null && dialog.isShowing())
		{
			dialog.cancel();
			dialog = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Looked up in the activity rather than socialView because the submenu is added there as a
		// sibling placed above the bar; showSubmenu needs this to have run.
		mainLayout = (RelativeLayout) activity.findViewById(R.id.mainRly);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Turning to landscape closes the share submenu.
		if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			hideSubmenu();
		}
	}

	@Override
	protected final void onMediaReady()
	{
		// Only a loaded media item on a resumed fragment enables the bar; otherwise share is
		// disabled and active is cleared.
		if (getMedia() != null && !paused)
		{
			UserSettings settings = UserSettings.getInstance(activity);
			if (settings.isLoggedIn())
			{
				// Stays false for media that is neither Video nor Image, so the favorite button
				// shows unchecked.
				boolean isFav = false;
				// Favorite
				if (getMedia() instanceof Video)
				{
					isFav = settings.isFavoriteVideo(getMedia());
				}
				else if (getMedia() instanceof Image)
				{
					isFav = settings.isFavoriteImage(getMedia());
				}
				// Both branches enable the button; only the checked state follows the favorite
				// list.
				if (isFav)
				{
					favButton.setChecked(true);
					favButton.setEnabled(true);
				}
				else
				{
					favButton.setChecked(false);
					favButton.setEnabled(true);
				}
				// Like
				likeButton.setChecked(false);
				likeButton.setEnabled(true);
				// Dislike
				dislikeButton.setChecked(false);
				dislikeButton.setEnabled(true);
			}
			else
			{
				// When logged out, like and dislike are enabled but keep whatever checked state
				// they had.
				likeButton.setEnabled(true);
				dislikeButton.setEnabled(true);
			}
			
			shareButton.setEnabled(true);
			// Bound once per screen; later media only get the button back.
			if (downloadEnabled)
				enableDownload();
			else
				((MediaActivity) activity).bindDownloadService();
			favButton.setEnabled(true);

			active = true;
		}
		else
		{
			shareButton.setEnabled(false);
			active = false;
		}
	}

	/**
	 * The favorite button is unchecked even when the media is neither a Video nor an Image and
	 * nothing was removed.
	 */
	static void removeFavorite(FragmentSocialMenu menu)
	{
		UserSettings settings = UserSettings.getInstance(menu.activity);
		if (menu.getMedia() instanceof Video)
		{
			settings.removeFavoriteVideo(menu.activity, menu.getMedia());
			EasyTracker.getTracker().trackEvent("Video", "Remove favorite", menu.getMedia().getTitle(), 0L);
		}
		else if (menu.getMedia() instanceof Image)
		{
			settings.removeFavoriteImage(menu.activity, menu.getMedia());
			EasyTracker.getTracker().trackEvent("Image", "Remove favorite", menu.getMedia().getTitle(), 0L);
		}
		menu.favButton.setChecked(false);
	}

	static void addFavorite(FragmentSocialMenu menu)
	{
		UserSettings settings = UserSettings.getInstance(menu.activity);
		if (menu.getMedia() instanceof Video)
		{
			settings.addFavoriteVideo(menu.activity, menu.getMedia());
			EasyTracker.getTracker().trackEvent("Video", "Add favorite", menu.getMedia().getTitle(), 0L);
		}
		else if (menu.getMedia() instanceof Image)
		{
			settings.addFavoriteImage(menu.activity, menu.getMedia());
			EasyTracker.getTracker().trackEvent("Image", "Add favorite", menu.getMedia().getTitle(), 0L);
		}
		menu.favButton.setChecked(true);
	}

	/**
	 * Rates by the media's index with true, then disables both rating buttons until the next
	 * onMediaReady, and opens the share submenu if it is closed.
	 */
	static void likeMedia(FragmentSocialMenu menu)
	{
		UserSettings settings = UserSettings.getInstance(menu.activity);
		if (menu.getMedia() instanceof Video)
		{
			settings.rateVideo(menu.activity, menu.getMedia().getIndex(), true);
			EasyTracker.getTracker().trackEvent("Video", "Like", menu.getMedia().getTitle(), 0L);
		}
		else if (menu.getMedia() instanceof Image)
		{
			settings.rateImage(menu.activity, menu.getMedia().getIndex(), true);
			EasyTracker.getTracker().trackEvent("Image", "Like", menu.getMedia().getTitle(), 0L);
		}
		menu.likeButton.setEnabled(false);
		menu.dislikeButton.setEnabled(false);
		Toast.makeText(menu.activity, R.string.thankRating, Toast.LENGTH_LONG).show();
		if (!menu.submenuShown)
			menu.showSubmenu();
	}

	/**
	 * Same as likeMedia but stores false, so dislikes reach the same rating call.
	 */
	static void dislikeMedia(FragmentSocialMenu menu)
	{
		UserSettings settings = UserSettings.getInstance(menu.activity);
		if (menu.getMedia() instanceof Video)
		{
			settings.rateVideo(menu.activity, menu.getMedia().getIndex(), false);
			EasyTracker.getTracker().trackEvent("Video", "Dislike", menu.getMedia().getTitle(), 0L);
		}
		else if (menu.getMedia() instanceof Image)
		{
			settings.rateImage(menu.activity, menu.getMedia().getIndex(), false);
			EasyTracker.getTracker().trackEvent("Image", "Dislike", menu.getMedia().getTitle(), 0L);
		}
		menu.likeButton.setEnabled(false);
		menu.dislikeButton.setEnabled(false);
		Toast.makeText(menu.activity, R.string.thankRating, Toast.LENGTH_LONG).show();
		if (!menu.submenuShown)
			menu.showSubmenu();
	}

	static void shareOnFacebook(FragmentSocialMenu menu)
	{
		// ShareRunnable runs on a new plain thread, so any view change it makes has to go through
		// the UI thread.
		new Thread(new ShareRunnable(menu)).start();
	}

	/**
	 * Only clears active; the buttons keep their current state.
	 */
	static void resetMediaState(FragmentSocialMenu menu)
	{
		menu.active = false;
	}

	static void trackDownload(FragmentSocialMenu menu)
	{
		// Any media that is not a Video is reported under "Image".
		EasyTracker.getTracker().trackEvent(menu.getMedia() instanceof Video ? "Video" : "Image", "Download", menu.getMedia().getTitle(), 0L);
	}

	@Override
	protected final BroadcastReceiver createReceiver()
	{
		return new SocialMenuReceiver(this);
	}

	public final void showSubmenu()
	{
		// Each call inflates and adds a new submenu and keeps only the latest in submenuView, so
		// callers check submenuShown first, as likeMedia does.
		submenuView = layoutInflater.inflate(R.layout.part_social_submenu, (ViewGroup) socialView, false);

		twitterButton = (Button) submenuView.findViewById(R.id.partSocialSubmenuBtnTwitter);
		facebookButton = (Button) submenuView.findViewById(R.id.partSocialSubmenuBtnFacbook);
		googlePlusButton = (Button) submenuView.findViewById(R.id.partSocialSubmenuBtnGoogleplus);
		emailButton = (Button) submenuView.findViewById(R.id.partSocialSubmenuBtnEmail);

		twitterButton.setOnClickListener(new TwitterShareListener(this));
		// The Facebook button is made visible explicitly, whatever its visibility in the inflated
		// layout.
		facebookButton.setVisibility(View.VISIBLE);
		facebookButton.setOnClickListener(new SocialMenuLoginClick(this));

		googlePlusButton.setOnClickListener(new SocialMenuGooglePlusClick(this));
		emailButton.setOnClickListener(new SocialMenuEmailClick(this));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the submenu directly above the social bar inside mainLayout.
		params.addRule(RelativeLayout.ABOVE, R.id.fragmentSocialMenu);
		mainLayout.addView(submenuView, params);

		submenuShown = true;
	}

	public final boolean isSubmenuShown()
	{
		return submenuShown;
	}

	public final void hideSubmenu()
	{
		mainLayout.removeView(submenuView);

		submenuShown = false;
	}

	static void showMessageDialog(FragmentSocialMenu menu, DialogInterface.OnCancelListener listener)
	{
		// Overwrites menu.dialog without dismissing any dialog it held before.
		menu.dialog = new CancelDialog(menu.activity, listener);
		menu.dialog.show();
	}

	static void showNoticeDialog(FragmentSocialMenu menu, DialogInterface.OnCancelListener listener)
	{
		menu.dialog = new LoginDialog(menu.activity, listener);
		menu.dialog.show();
	}

	@Override
	protected final String getActionName()
	{
		// Hands MediaDetailManager's detail-request action to the base class.
		return MediaDetailManager.REQUEST_DETAILS_ACTION;
	}

	@Override
	protected final boolean hasMediaDetails()
	{
		// Details count as present only when the media exists and reports itself valid.
		return getMedia() != null && getMedia().isValid();
	}

	public final void enableDownload()
	{
		// The flag is set before the button is shown, so the next onMediaReady only shows the
		// button again instead of binding the service.
		downloadEnabled = true;
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setEnabled(true);
	}

	public final void disableDownload()
	{
		// Clearing the flag makes the next onMediaReady bind the download service again.
		downloadButton.setVisibility(View.GONE);
		downloadEnabled = false;
	}

}
