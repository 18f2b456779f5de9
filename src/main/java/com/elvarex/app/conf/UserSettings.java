/*
 * Keeps the signed-in user's profile, session and recent searches in preferences through
 * PreferencesStore, and mirrors the user's favourites and uploads in two in-memory lists. A single
 * instance is built on the application context; updateFromUser copies a server user into the
 * preferences and, when the user id changes, refreshLists reloads both lists. Favourite and rating
 * changes update local state at once and then send a request whose reply is only logged, so the
 * local lists and the server can differ until the next refresh. logout removes the user keys but
 * keeps the searches and the last-activity time.
 */
package com.elvarex.app.conf;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.app.framework.medias.Media;
import com.app.framework.medias.components.Thumbnail;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Request;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.app.framework.tools.PreferencesStore;
import com.elvarex.app.communication.PhotoMediaListQuery;
import com.elvarex.app.communication.PhotoMediaPagedQuery;
import com.elvarex.app.communication.PhotoMediaQuery;
import com.elvarex.app.communication.UserFavoriteImagesQuery;
import com.elvarex.app.communication.UserFavoriteVideosQuery;
import com.elvarex.app.communication.UserInfoQuery;
import com.elvarex.app.communication.UserUploadedVideosQuery;
import com.elvarex.app.communication.VideoMediaListQuery;
import com.elvarex.app.communication.VideoMediaPagedQuery;
import com.elvarex.app.communication.VideoMediaQuery;
import com.elvarex.app.communication.GSO.GsoApiUser;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.communication.query.ListQuery;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;
import com.elvarex.app.tools.Facebook;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The logged-in user, kept in preferences, with its favourites and uploads as last read from the
 * server. Times are kept in seconds.
 */
public final class UserSettings extends PreferencesStore {

	private static final String TAG = "USER_SETTINGS";

	private static final String USER_ID = "user_id";
	private static final String TOKEN = "token";
	private static final String USERNAME = "username";
	private static final String EMAIL = "email";
	private static final String BIRTH_DATE = "birth_date";
	private static final String PROVIDER = "provider";
	private static final String AVATAR = "avatar";
	private static final String JOIN_DATE = "joined_date";
	private static final String LAST_LOGIN = "last_login_date";
	private static final String LAST_ACTIVITY = "last_activity";
	private static final String PUBLIC_WALL = "public_wall";
	private static final String PUBLIC_FAVORITES = "public_favorites";
	private static final String PUBLIC_UPLOADS = "public_uploads";
	private static final String VIDEOS_VIEWS = "videos_views";
	private static final String UPLOADS_COUNT = "uploads_count";
	private static final String PROFILE_VIEWED = "user_profile_viewed";
	private static final String USER_VIDEOS_VIEWED = "user_videos_viewed";
	private static final String FACEBOOK_ID = "facebook_id";
	private static final String FACEBOOK_TOKEN = "facebook_token";
	private static final String FACEBOOK_EXPIRES = "facebook_expires";
	private static final String SEARCHES = "searches";

	/**
	 * The keys logout removes; SEARCHES and LAST_ACTIVITY are left out, so they survive a logout,
	 * and a new user key must be added here to be cleared.
	 */
	private static final String[] USER_KEYS = { USER_ID, TOKEN, USERNAME, EMAIL, BIRTH_DATE, PROVIDER, AVATAR,
			JOIN_DATE, LAST_LOGIN, PUBLIC_WALL, PUBLIC_FAVORITES, PUBLIC_UPLOADS, VIDEOS_VIEWS, UPLOADS_COUNT,
			PROFILE_VIEWED, USER_VIDEOS_VIEWED, FACEBOOK_ID, FACEBOOK_TOKEN, FACEBOOK_EXPIRES };

	/**
	 * Static so updateLastActivity can reach it without a context; it stays null until getInstance
	 * has run.
	 */
	private static UserSettings instance = null;

	private final Context context;
	/**
	 * Both lists mix Image and Video items; callers split them by class through ofKind.
	 */
	private final ArrayList<MediaItem> favorites = new ArrayList<MediaItem>();
	private final ArrayList<MediaItem> uploads = new ArrayList<MediaItem>();

	private UserSettings(Context context) {
		super(context);
		this.context = context;
	}

	public static UserSettings getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the singleton does not
			// hold on to an activity.
			instance = new UserSettings(context.getApplicationContext());
		}
		return instance;
	}

	public static void updateLastActivity() {
		// Stored in seconds, e.g. 12345678 ms becomes 12345; getInstance must have run first.
		instance.putLong(LAST_ACTIVITY, System.currentTimeMillis() / 1000);
	}

	////////////////////////////////////////////////
	// Session
	////////////////////////////////////////////////

	public final void updateFromUser(GsoApiUser user) {
		// Read before USER_ID is overwritten below, so it tells whether a different user is now
		// stored.
		boolean newUser = user.user_id != getUserId();
		putInt(USER_ID, user.user_id);
		// A null or empty token keeps the stored one, so a user payload without a token does not
		// erase it.
		if (user.token != null && user.token.length() > 0) {
			putString(TOKEN, user.token);
		}
		putString(USERNAME, user.username);
		putString(EMAIL, user.email);
		putString(BIRTH_DATE, user.birth_date);
		putString(PROVIDER, user.provider);
		putString(AVATAR, user.avatar);
		// The server sends these two in milliseconds
		putLong(JOIN_DATE, user.joined_date / 1000);
		putLong(LAST_LOGIN, user.last_login_date / 1000);
		// The server flags are 1 for true; any other value stores false.
		putBoolean(PUBLIC_WALL, user.public_wall == 1);
		putBoolean(PUBLIC_FAVORITES, user.public_favorites == 1);
		putBoolean(PUBLIC_UPLOADS, user.public_uploads == 1);
		putInt(VIDEOS_VIEWS, count(user.videos_views));
		putInt(UPLOADS_COUNT, count(user.uploads_count));
		putInt(PROFILE_VIEWED, count(user.user_profile_viewed));
		putInt(USER_VIDEOS_VIEWED, count(user.user_videos_viewed));
		// Whichever way the user logged in, the lists are then the server's
		if (newUser) {
			refreshLists(context);
		}
	}

	/**
	 * Missing counters from the server are stored as 0, e.g. null gives 0 and 7 gives 7.
	 */
	private static int count(Integer value) {
		return (value != null) ? value : 0;
	}

	/**
	 * Login time, in seconds.
	 */
	public final void setTimestamp(long timestamp) {
		putLong(LAST_LOGIN, timestamp);
	}

	public final boolean isLoggedIn() {
		// Only the stored id decides; the token is not checked, and after logout the default 0
		// makes this false.
		return getUserId() > 0;
	}

	/**
	 * A Facebook session: a stored Facebook token not yet expired (an expiry of 0 never expires).
	 */
	public final boolean hasValidSession() {
		long expires = getLong(FACEBOOK_EXPIRES, 0L);
		// The expiry is compared with System.currentTimeMillis, so setFacebookExpires must be
		// given milliseconds.
		return getProviderId() != null && (expires == 0 || expires > System.currentTimeMillis());
	}

	public final void logout(Context context) {
		// Removing the user keys makes getUserId fall back to 0, so isLoggedIn turns false.
		for (String key : USER_KEYS) {
			remove(key);
		}
		favorites.clear();
		uploads.clear();
	}

	public final Integer getUserId() {
		return getInt(USER_ID, 0);
	}

	public final String getToken() {
		return getString(TOKEN, "");
	}

	////////////////////////////////////////////////
	// Profile
	////////////////////////////////////////////////

	public final String getUsername() {
		return getString(USERNAME, "");
	}

	public final String getEmail() {
		return getString(EMAIL, "");
	}

	public final Date getBirthDate() {
		Date date = null;
		// An empty or unparsable value is logged and yields null, so callers must accept null.
		String birthDate = getString(BIRTH_DATE, "");
		try {
			// Also reads the "yyyy-MM-dd HH:mm:ss" form the server sends
			date = new SimpleDateFormat("yyyy-MM-dd").parse(birthDate);
		} catch (ParseException e) {
			LogUtils.warn(TAG, "No birth date: " + birthDate);
		}
		return date;
	}

	public final Long getJoinDate() {
		// Seconds, as stored by updateFromUser; 0 when unknown.
		return getLong(JOIN_DATE, 0L);
	}

	public final Long getLastLogin() {
		// Seconds, whether set by updateFromUser or setTimestamp.
		return getLong(LAST_LOGIN, 0L);
	}

	public final long getLastActivity() {
		return getLong(LAST_ACTIVITY, 0L);
	}

	public final int getVideosViews() {
		return getInt(VIDEOS_VIEWS, 0);
	}

	/**
	 * Same stored value as getVideosViews; the paired getters below likewise read one key each.
	 */
	public final int getVideosWatched() {
		return getInt(VIDEOS_VIEWS, 0);
	}

	public final int getUploadsCount() {
		return getInt(UPLOADS_COUNT, 0);
	}

	public final int getVideosUploaded() {
		return getInt(UPLOADS_COUNT, 0);
	}

	public final int getChannelViews() {
		return getInt(PROFILE_VIEWED, 0);
	}

	public final int getProfileViews() {
		return getInt(PROFILE_VIEWED, 0);
	}

	public final int getMyVideosWatched() {
		return getInt(USER_VIDEOS_VIEWED, 0);
	}

	public final boolean isPublicWall() {
		return getBoolean(PUBLIC_WALL, false);
	}

	public final boolean isWallPublic() {
		return getBoolean(PUBLIC_WALL, false);
	}

	public final boolean isPublicFavorites() {
		return getBoolean(PUBLIC_FAVORITES, false);
	}

	public final boolean areFavoritesPublic() {
		return getBoolean(PUBLIC_FAVORITES, false);
	}

	public final boolean isPublicUploads() {
		return getBoolean(PUBLIC_UPLOADS, false);
	}

	public final boolean areUploadsPublic() {
		return getBoolean(PUBLIC_UPLOADS, false);
	}

	/**
	 * A Facebook account: its e-mail and password are Facebook's.
	 */
	public final boolean isFacebookConnected() {
		// Compared without case, so FACEBOOK also counts; a missing provider gives false.
		return "facebook".equalsIgnoreCase(getString(PROVIDER, ""));
	}

	public final boolean canChangePassword() {
		return !isFacebookConnected();
	}

	public final void loadAvatar(ImageView imageView) {
		String url = getString(AVATAR, "");
		// An empty avatar value leaves the image view untouched, and a malformed URL is logged
		// instead of thrown.
		if (url.length() > 0) {
			try {
				new Thumbnail(Uri.parse(url), false).load(context, imageView);
			} catch (MalformedURLException e) {
				LogUtils.errorWithThrowable(TAG, "Bad avatar URL: " + url, e);
			}
		}
	}

	public final void displayAvatar(ImageView imageView) {
		loadAvatar(imageView);
	}

	public final void refreshUser(Context context) {
		// The id goes out as text, e.g. 42 becomes "42"; with no user stored it asks for "0".
		UserInfoQuery query = new UserInfoQuery(context, "" + getUserId());
		query.setListener(new ResponseListener() {
			@Override
			public void onSuccess(Response response) {
				// The cast expects the query to yield an ObjectResponse holding a
				// GsoApiUserResult; a result with an error set is ignored.
				GsoApiUserResult result = (GsoApiUserResult) ((ObjectResponse) response).object;
				if (result != null && result.error == null) {
					// This can start refreshLists when the returned id differs from the stored
					// one.
					updateFromUser(result.results);
				}
			}

			@Override
			public void onFailure(Response response) {
				LogUtils.errorWithThrowable(TAG, "Unable to refresh the user", response.getException());
			}
		});
		query.execute(context);
	}

	////////////////////////////////////////////////
	// Facebook
	////////////////////////////////////////////////

	public final Long getFacebookId() {
		return getLong(FACEBOOK_ID, 0L);
	}

	public final void setFacebookId(Long facebookId) {
		putLong(FACEBOOK_ID, facebookId);
	}

	/**
	 * The Facebook access token.
	 */
	public final String getProviderId() {
		// null, not empty, when unset, which is what hasValidSession tests.
		return getString(FACEBOOK_TOKEN, null);
	}

	public final void setProviderId(String token) {
		putString(FACEBOOK_TOKEN, token);
	}

	public final void setFacebookExpires(long expires) {
		putLong(FACEBOOK_EXPIRES, expires);
	}

	/**
	 * Asks Facebook for the profile, so it must not run on the main thread.
	 */
	public final Facebook.Infos getFacebookInfos() {
		return Facebook.getInstance(AppInfo.getAppId()).getInfos();
	}

	////////////////////////////////////////////////
	// Searches
	////////////////////////////////////////////////

	public final String[] getSearches() {
		String searches = getString(SEARCHES, "");
		// Searches are stored as one string joined by newlines, so cats then dogs give two
		// entries; nothing stored gives an empty array.
		return (searches.length() > 0) ? searches.split("\n") : new String[0];
	}

	public final void addSearch(String search) {
		String searches = getString(SEARCHES, "");
		// Padding both sides with newlines matches whole entries only, e.g. cat is not a duplicate
		// of cats; a search that itself holds a newline will read back as several entries.
		if (!("\n" + searches + "\n").contains("\n" + search + "\n")) {
			// New searches go at the end, with no limit on how many are kept.
			putString(SEARCHES, (searches.length() > 0) ? searches + "\n" + search : search);
		}
	}

	////////////////////////////////////////////////
	// Favourites and uploads
	////////////////////////////////////////////////

	public final void refreshLists(Context context) {
		// Favourite images and favourite videos both land in favorites, and runList keeps each
		// kind apart so the two replies do not erase each other.
		String userId = "" + getUserId();
		runList(context, new UserFavoriteImagesQuery(context, userId), favorites, Image.class);
		runList(context, new UserFavoriteVideosQuery(context, userId), favorites, Video.class);
		runList(context, new UserUploadedVideosQuery(context, userId), uploads, Video.class);
	}

	/**
	 * The reply replaces the items of that kind that the list held when the query left; those added
	 * since stay.
	 */
	private static void runList(Context context, final ListQuery query, final ArrayList<MediaItem> list,
			final Class<?> kind) {
		// Taken before execute so the reply removes exactly these items; removeAll matches by
		// equals, so items added while the request runs survive.
		final ArrayList<MediaItem> sent = ofKind(list, kind);
		query.setListener(new ResponseListener() {
			@Override
			public void onSuccess(Response response) {
				MediaItem[] items = query.parseItems(response);
				// A reply that parses to null leaves the list as it was.
				if (items != null) {
					list.removeAll(sent);
					for (MediaItem item : items) {
						// Items are matched by kind and getIndex, so an id already present, such
						// as one added locally during the request, is not added twice.
						if (!contains(list, kind, item)) {
							list.add(item);
						}
					}
				}
			}

			@Override
			public void onFailure(Response response) {
				// On failure the list keeps its old items.
				LogUtils.errorWithThrowable(TAG, "Unable to refresh a list", response.getException());
			}
		});
		query.execute(context);
	}

	/**
	 * The favourites, or uploads, of one kind (Image or Video), as a new list.
	 */
	public final ArrayList<MediaItem> getFavorites(Class<?> kind) {
		return ofKind(favorites, kind);
	}

	public final ArrayList<MediaItem> getUploads(Class<?> kind) {
		return ofKind(uploads, kind);
	}

	private static ArrayList<MediaItem> ofKind(ArrayList<MediaItem> list, Class<?> kind) {
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		for (MediaItem item : list) {
			// isInstance also admits subclasses of kind.
			if (kind.isInstance(item)) {
				items.add(item);
			}
		}
		return items;
	}

	public final MediaItem getFirstFavorite() {
		// The first in insertion order, of either kind; null when empty.
		return favorites.isEmpty() ? null : favorites.get(0);
	}

	public final MediaItem getFirstRecent() {
		// Read from the uploads list; null when empty.
		return uploads.isEmpty() ? null : uploads.get(0);
	}

	private static int indexOf(ArrayList<MediaItem> list, Class<?> kind, MediaItem media) {
		for (int i = 0; i < list.size(); i++) {
			// Matches on kind and getIndex only, so an Image and a Video with the same index stay
			// distinct.
			if (kind.isInstance(list.get(i)) && list.get(i).getIndex() == media.getIndex()) {
				return i;
			}
		}
		return -1;
	}

	private static boolean contains(ArrayList<MediaItem> list, Class<?> kind, MediaItem media) {
		return indexOf(list, kind, media) >= 0;
	}

	public final boolean isFavoriteImage(Media media) {
		return contains(favorites, Image.class, media);
	}

	public final boolean isFavoriteVideo(Media media) {
		return contains(favorites, Video.class, media);
	}

	public final void addFavoriteImage(Context context, Media media) {
		if (!isFavoriteImage(media)) {
			// Added locally first, so isFavoriteImage is true at once whatever the server replies.
			favorites.add(media);
		}
		// The request is sent even when the item was already a favourite.
		runAction(context, new PhotoMediaQuery(context, "" + getUserId(), media.getIndex()));
	}

	public final void addFavoriteVideo(Context context, Media media) {
		if (!isFavoriteVideo(media)) {
			favorites.add(media);
		}
		runAction(context, new VideoMediaQuery(context, "" + getUserId(), media.getIndex()));
	}

	public final void removeFavoriteImage(Context context, Media media) {
		if (isFavoriteImage(media)) {
			// indexOf finds the first match by kind and index, which need not be the same object
			// as media.
			favorites.remove(indexOf(favorites, Image.class, media));
		}
		runAction(context, new PhotoMediaListQuery(context, "" + getUserId(), media.getIndex()));
	}

	public final void removeFavoriteVideo(Context context, Media media) {
		if (isFavoriteVideo(media)) {
			favorites.remove(indexOf(favorites, Video.class, media));
		}
		runAction(context, new VideoMediaListQuery(context, "" + getUserId(), media.getIndex()));
	}

	public final void rateImage(Context context, Integer mediaId, boolean liked) {
		// The user id goes as text and the media id and liked flag as given; unlike favourites, no
		// local state changes.
		runAction(context, new PhotoMediaPagedQuery(context, "" + getUserId(), mediaId, liked));
	}

	public final void rateVideo(Context context, Integer mediaId, boolean liked) {
		runAction(context, new VideoMediaPagedQuery(context, "" + getUserId(), mediaId, liked));
	}

	/**
	 * The reply ({status, error}) is only logged.
	 */
	private static void runAction(Context context, Request query) {
		// Nothing is retried or rolled back on failure, so local favourites can stay out of step
		// with the server until refreshLists runs.
		query.setListener(new ResponseListener() {
			@Override
			public void onSuccess(Response response) {
				LogUtils.debug(TAG, "Action reply: " + response);
			}

			@Override
			public void onFailure(Response response) {
				LogUtils.errorWithThrowable(TAG, "Action failed", response.getException());
			}
		});
		query.execute(context);
	}
}
