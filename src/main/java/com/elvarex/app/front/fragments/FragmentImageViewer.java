/*
 * Shows one image as a pager page and lets the user like or unlike it on Facebook. setImage stores
 * the image, points its preview at the normal-size thumbnail and tries to load it; if the loader,
 * the view or the image is not ready, the load is flagged pending and retried in onResume. A touch
 * listener and an orientation listener are created with the view and released in onDestroyView.
 * Like requests are posted to the Graph API with the user's stored token, and outcomes are shown
 * as messages run on the UI thread.
 */
package com.elvarex.app.front.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.components.ThumbnailSize;
import com.app.framework.medias.imageloader.ImageLoader;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.ImageActivity;
import com.elvarex.app.front.dialog.CancelDialog;
import com.elvarex.app.medias.Image;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FragmentImageViewer extends MainFragment {

	// Image scale change action
	public final static String scaleChangeAction = FragmentImageViewer.class
			.getPackage().toString() + ".IMAGE_SCALE_CHANGE";

	/**
	 * The image shown here. It is set by setImage and cleared in onDestroyView, so a recreated
	 * view stays empty until setImage is called again.
	 */
	Image image;

	private FrameLayout rootLayout = null;
	private ImageView imageView = null;
	private ImageButton likeButton = null;
	/**
	 * Taken from the host activity in onAttach and cleared in onDestroyView. While it is null,
	 * every load attempt stays pending.
	 */
	private ImageLoader imageLoader;

	private ViewerControlListener imageClickListener = null;
	private ViewerOrientationListener orientationListener;

	/**
	 * True when the last load attempt could not start; onResume retries it.
	 */
	private boolean imageLoadPending = false;

	int orientation;
	/**
	 * -1 means no orientation is requested.
	 */
	int requestedOrientation = -1;

	boolean orientationReached = false;

	final void resetRequestedOrientation() {
		requestedOrientation = -1;
	}

	/**
	 * Gets the image loader from the hosting activity.
	 */
	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// The host must be an ImageActivity; any other activity makes this cast throw a
		// ClassCastException.
		imageLoader = ((ImageActivity) act).getImageLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* load layout */
		setInflater(inflater);
		this.rootLayout = (FrameLayout) inflater.inflate(
				R.layout.fragment_image_viewer, container, false);

		this.imageClickListener = new ViewerControlListener(this);
		this.orientationListener = new ViewerOrientationListener(this, activity);
		// The orientation listener receives updates from here on, until onDestroyView disables it.
		this.orientationListener.enable();

		/* get and initialize data view */
		imageView = (ImageView) rootLayout
				.findViewById(R.id.fragmentImageViewerImg);

		likeButton = (ImageButton) rootLayout
				.findViewById(R.id.fragmentImageViewerIbtLike);

		imageView.setOnClickListener(imageClickListener);
		likeButton.setOnClickListener(new LikeClickListener(this));

		return this.rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Completes a setImage call that arrived before the view or the loader existed.
		if (imageLoadPending) {
			loadImage();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		orientationListener.disable();
		orientationListener = null;
		imageView.destroyDrawingCache();
		// Clearing the bitmap and nulling the view fields releases the image memory held by this
		// view.
		imageView.setImageBitmap(null);
		imageView = null;
		imageLoader = null;
		this.rootLayout = null;
		this.imageClickListener = null;
		this.image = null;
	}

	public final void setImage(Image mediaItem) {
		image = mediaItem;
		// The preview is always the NORMAL thumbnail URL, replacing any preview URI the image
		// already held.
		this.image.setPreviewUri(this.image
				.getImageUrl(ThumbnailSize.NORMAL));
		loadImage();
	}

	private void loadImage() {
		if (image != null) {
			boolean isValidUri;
			Uri uri = image.getPreviewUri();
			// Only http or https preview URIs, compared case-insensitively, go to the loader. For
			// example, an https URI set after onCreateView loads at once, while the same URI set
			// before it stays pending until onResume.
			isValidUri = uri.getScheme().equalsIgnoreCase("http")
					|| uri.getScheme().equalsIgnoreCase("https");

			// If the image needs to be loaded
			if (imageLoader != null && imageView != null && isValidUri) {
				imageLoader.loadImage(image.getPreviewUri(), imageView);
				imageLoadPending = false;
			} else {
				imageLoadPending = true;
			}
		} else {
			imageLoadPending = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		/* in case of portrait orientation, keep like button visible */
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.likeButton.setVisibility(View.GONE);
		} else {
			// Any orientation other than landscape, including an undefined one, shows the like
			// button.
			this.likeButton.setVisibility(View.VISIBLE);
		}
	}

	final void showDialog(DialogInterface.OnCancelListener listener) {
		new CancelDialog(activity, listener).show();
	}

	/**
	 * Posts an og.likes action for this image's page URL on behalf of the stored user id, sending
	 * the stored provider id as access_token. The call blocks until the response body is read, and
	 * it runs on whichever thread calls it. Results go through showMessage.
	 */
	public final void likeImage() {

		UserSettings settings = UserSettings.getInstance(this.activity);

		// Create the request
		HttpClient request = new DefaultHttpClient();
		String likeTarget = "https://graph.facebook.com/"
				+ settings.getFacebookId() + "/og.likes";
		LogUtils.debug("FRAGMENT_IMAGE_VIEWER", "like url target: "
				+ likeTarget);
		HttpPost likeRequest = new HttpPost(likeTarget);
		try {

			// Add the form values
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("access_token", settings
					.getProviderId()));
			nameValuePairs.add(new BasicNameValuePair("object", image
					.getPageUrl()));

			// Set the encoded entity to the request
			likeRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute request
			HttpResponse response = request.execute(likeRequest);

			// parse the result
			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);
			LogUtils.debug("FRAGMENT_IMAGE_VIEWER", result);

			// Verify the return values
			if (activity != null) {
				// The response is judged by substring. Any body containing "error" is a failure,
				// and "already" in it selects the already-liked message; any other body counts as
				// success.
				if (result.contains("error")) {
					if (result.contains("already")) {
						showMessage(activity.getResources().getString(
								R.string.facebookLikeErrorAlreadyLiked));
					} else {
						showMessage(activity.getResources().getString(
								R.string.facebookLikeErrorUnknown));
					}
				} else {
					showMessage(activity.getResources().getString(
							R.string.facebookLikeSuccess));
				}
			}
		} catch (ClientProtocolException e) {
			// Protocol and network failures are only reported to analytics; the user sees no
			// message.
			EasyTracker.getTracker().trackException(e.getMessage(),
					false);
		} catch (IOException e) {
			EasyTracker.getTracker().trackException(e.getMessage(),
					false);
		}

	}

	/**
	 * Deletes a like by its id by sending method=delete as a form field of a POST. The response is
	 * only logged and never shown to the user.
	 */
	public final void unlikeImage(String likeId) {

		UserSettings settings = UserSettings.getInstance(this.activity);

		// Create the request
		HttpClient request = new DefaultHttpClient();
		String likeTarget = "https://graph.facebook.com/" + likeId;
		LogUtils.debug("FRAGMENT_IMAGE_VIEWER", "unlike url target: "
				+ likeTarget);
		HttpPost likeRequest = new HttpPost(likeTarget);
		try {

			// Add the form values
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("access_token", settings
					.getProviderId()));
			nameValuePairs.add(new BasicNameValuePair("method", "delete"));

			// Set the encoded entity to the request
			likeRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute request
			HttpResponse response = request.execute(likeRequest);

			// parse the result
			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);
			LogUtils.debug("FRAGMENT_IMAGE_VIEWER", result);


		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().trackException(e.getMessage(),
					false);
		} catch (IOException e) {
			EasyTracker.getTracker().trackException(e.getMessage(),
					false);
		}

	}

	private void showMessage(String message) {
		// The like request can finish off the UI thread, so the message is handed to the
		// activity's UI thread inside a ToastRunnable.
		this.activity.runOnUiThread(new ToastRunnable(this, message));
	}
}
