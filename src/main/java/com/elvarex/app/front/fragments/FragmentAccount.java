/*
 * Shows either an account panel or a login form from one inflated layout, and onResume picks which
 * one is visible from whether the user settings report a login. When logged in, it fills the
 * user's name and counts and loads the first favorite and most recent items into the two image
 * buttons if they are videos. Both login fields share one LoginFormWatcher for focus and text
 * changes. Pressing the keyboard's Go action in the password field starts AccountLoginTask on a
 * new thread.
 */
package com.elvarex.app.front.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.interfaces.MediaItem;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.Video;

/**
 * The Class FragmentAccount.
 */
public class FragmentAccount extends MainFragment implements TextView.OnEditorActionListener {

	/** The Constant TAG. */
	static final String TAG = FragmentAccount.class.getSimpleName();

	private ImageView avatar;
	private TextView usernameView;
	private TextView uploadsView;
	private TextView viewsView;
	private TextView channelViewsView;
	private Button infosButton;
	private Button editButton;
	private Button logoutButton;
	private ScrollView accountScroll;
	private ImageButton favoritesButton;
	private ImageButton uploadsButton;

	/** The login form watcher. */
	private LoginFormWatcher loginFormWatcher = null;

	/** The login dialog login button. */
	Button loginButton = null;

	/** The create account button. */
	private Button createButton = null;

	/** The connect button. */
	private Button connectButton = null;

	/** The login dialog username edit text. */
	EditText usernameEdit = null;

	/** The login dialog password edit text. */
	EditText passwordEdit = null;

	/** The login form scroll view. */
	private ScrollView loginScroll = null;

	/** User settings instance. */
	UserSettings settings;

	private View rootView;

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setInflater(inflater);

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_mutant, container, false);
		// onResume reads settings, so it relies on onCreateView having run first; onDestroyView
		// clears it again.
		settings = UserSettings.getInstance(activity);

		// Fragment account
		accountScroll = (ScrollView) rootView.findViewById(R.id.fragmentAccountScr);
		avatar = (ImageView) rootView.findViewById(R.id.partUserInfosImgAvatar);
		usernameView = (TextView) rootView.findViewById(R.id.partUserInfosTxtUsername);
		uploadsView = (TextView) rootView.findViewById(R.id.partUserInfosTxtUploads);
		viewsView = (TextView) rootView.findViewById(R.id.partUserInfosTxtViews);
		channelViewsView = (TextView) rootView.findViewById(R.id.partUserInfosTxtChannelViews);
		infosButton = (Button) rootView.findViewById(R.id.fragmentAccountBtnInfos);
		infosButton.setOnClickListener(new ProfileInfoClickListener(this));
		editButton = (Button) rootView.findViewById(R.id.fragmentAccountBtnEdit);
		editButton.setOnClickListener(new EditProfileClickListener(this));
		logoutButton = (Button) rootView.findViewById(R.id.dialogLoginBtnLogout);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		favoritesButton = (ImageButton) rootView.findViewById(R.id.fragmentAccountIbtFavorites);
		favoritesButton.setOnClickListener(new FavoritesClickListener(this));
		uploadsButton = (ImageButton) rootView.findViewById(R.id.fragmentAccountIbtUploads);
		uploadsButton.setOnClickListener(new UploadedClickListener(this));

		// Login form
		loginScroll = (ScrollView) rootView.findViewById(R.id.fragmentLoginScr);
		loginButton = (Button) rootView.findViewById(R.id.dialogLoginBtnLogin);
		loginButton.setOnClickListener(new LoginClickListener(this));
		createButton = (Button) rootView.findViewById(R.id.dialogLoginBtnCreate);
		createButton.setOnClickListener(new FragmentAccountCreateClick(this));
		connectButton = (Button) rootView.findViewById(R.id.dialogLoginBtnConnect);
		connectButton.setOnClickListener(new FacebookConnectListener(this));
		usernameEdit = (EditText) rootView.findViewById(R.id.dialogLoginEdtUsername);
		passwordEdit = (EditText) rootView.findViewById(R.id.dialogLoginEdtPassword);

		// Listeners
		loginFormWatcher = new LoginFormWatcher(this);
		usernameEdit.setOnFocusChangeListener(loginFormWatcher);
		usernameEdit.addTextChangedListener(loginFormWatcher);
		passwordEdit.setOnFocusChangeListener(loginFormWatcher);
		passwordEdit.addTextChangedListener(loginFormWatcher);
		// Only the password field reports editor actions to onEditorAction below.
		passwordEdit.setOnEditorActionListener(this);

		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The check runs on every resume, so coming back after a login or logout switches the
		// visible panel.
		if (settings.isLoggedIn()) {

			// Update users infos
			settings.displayAvatar(avatar);
			settings.refreshUser(activity);
			settings.refreshLists(activity);

			usernameView.setText(settings.getUsername());
			// Each label is the count, a space and a localized word, e.g. 12 uploads gives "12 "
			// followed by the uploads string.
			uploadsView.setText(settings.getUploadsCount() + " " + getResources().getString(R.string.uploads));
			viewsView.setText(settings.getVideosViews() + " " + getResources().getString(R.string.views));
			channelViewsView.setText(settings.getChannelViews() + " " + getResources().getString(R.string.channelViews));

			// Update favorites button
			MediaItem favorite = settings.getFirstFavorite();
			// Only a Video gets its thumbnail loaded; a null or non-video item leaves the button's
			// current image unchanged.
			if (favorite != null && favorite instanceof Video) {
				((Video) favorite).loadInto(activity, favoritesButton);
			}

			// Update uploads button
			MediaItem upload = settings.getFirstRecent();
			if (upload != null && upload instanceof Video) {
				((Video) upload).loadInto(activity, uploadsButton);
			}
			accountScroll.setVisibility(View.VISIBLE);
			loginScroll.setVisibility(View.GONE);
		} else {
			accountScroll.setVisibility(View.GONE);
			loginScroll.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Both are rebuilt by the next onCreateView.
		settings = null;
		loginFormWatcher = null;
	}

	/**
	 * Show toast.
	 * 
	 * @param text
	 *          the text
	 */
	protected final void showToast(String text) {
		// Toast.makeText needs a thread with a Looper, so code on a worker thread must pass this
		// call to the UI thread.
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	final void login() {
		// The task runs off the UI thread, and each call starts a separate thread.
		Thread t = new Thread(new AccountLoginTask(this));
		t.start();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int,
	 * android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO) {
			login();
		}
		// Returning false leaves the action unconsumed even after a login starts, so the default
		// handling still runs.
		return false;
	}

}
