/*
 * Holds only public static final String constants, grouped under three banner comments into
 * categories, actions and views, with no methods and no state. The values are display-style text,
 * so any code comparing them must match case and spaces exactly. Because each is a constant
 * expression, its value is copied into the code that uses it, so callers must be rebuilt after a
 * value here changes.
 */
package com.elvarex.app.tools;

/**
 * There is no declared constructor, so the default public one exists, though every member is
 * reached statically and none needs an instance.
 */
public class Analytics {
	
	//////////////////////////////////
	/// ANALYTICS CATEGORIES
	//////////////////////////////////
	public static final String CATEGORY_VIDEO_GRID = "Video Grid";
	/**
	 * Several category values equal view values: video grid, image grid, account, apps and
	 * categories share their exact text with the matching VIEW_ constants, so a receiver that sees
	 * only the string cannot tell which group it came from.
	 */
	public static final String CATEGORY_VIDEO_DETAIL = "Video Detail";
	public static final String CATEGORY_IMAGE_GRID = "Image Grid";
	public static final String CATEGORY_IMAGE_DETAIL = "Image Detail";
	public static final String CATEGORY_IMAGE = "Image";
	public static final String CATEGORY_VIDEO = "Video";
	public static final String CATEGORY_SOCIAL = "Social";
	public static final String CATEGORY_FAVORITE = "Favorites";
	public static final String CATEGORY_ACCOUNT = "Account";
	public static final String CATEGORY_APPS = "Apps";
	public static final String CATEGORY_SEARCH = "Search";
	public static final String CATEGORY_CATEGORIES = "Categories";
	
	//////////////////////////////////
	/// ANALYTICS ACTION
	//////////////////////////////////
	public static final String ACTION_VIDEO_CATEGORY = "Video category";
	/**
	 * The action values are all distinct from one another, and several flows follow a pattern of a
	 * start entry plus ok, error or cancel outcomes.
	 */
	public static final String ACTION_IMAGE_CATEGORY = "Image Category";
	public static final String ACTION_VIDEO_CONTROLS = "Video controls";
	/**
	 * The three playback actions differ only in their last word, so a prefix match on the text
	 * "Video playback" matches all of them.
	 */
	public static final String ACTION_VIDEO_PLAYBACK_PLAY = "Video playback play";
	public static final String ACTION_VIDEO_PLAYBACK_PAUSE = "Video playback pause";
	public static final String ACTION_VIDEO_PLAYBACK_STOP = "Video playback stop";
	public static final String ACTION_ROTATE_PORTRAIT = "Rotate portrait";
	public static final String ACTION_ROTATE_LANDSCAPE = "Rotate landscape";
	public static final String ACTION_LIKE = "Like";
	public static final String ACTION_DISLIKE = "Dislike";
	public static final String ACTION_ASK_PAGE = "Ask page";
	public static final String ACTION_STORE_REDIRECT = "Store redirect";
	public static final String ACTION_ADD_FAVORITE = "Add favorite";
	public static final String ACTION_REMOVE_FAVORITE = "Remove favorite";
	public static final String ACTION_FACEBOOK_SHARE = "Facebook share";
	public static final String ACTION_TWITTER_SHARE = "Twitter share";
	public static final String ACTION_FACEBOOK_LIKE = "Facebook like";
	public static final String ACTION_GOOGLEPLUS_SHARE = "Google+ share";
	public static final String ACTION_EMAIL_SHARE = "Email share";
	public static final String ACTION_SEARCH_VIDEO = "Search video";
	public static final String ACTION_SEARCH_IMAGE = "Search image";
	public static final String ACTION_CATEGORY_CLICK = "Category click";
	public static final String ACTION_TAG_CLICK = "Tag click";
	public static final String ACTION_RELATED_CLICK = "Account related click";
	/**
	 * Facebook connect has four entries: the start plus ok, cancel and error outcomes.
	 */
	public static final String ACTION_FACEBOOK_CONNECT =  "Facebook connect";
	public static final String ACTION_FACEBOOK_CONNECT_OK =  "Facebook connect ok";
	public static final String ACTION_FACEBOOK_CONNECT_CANCEL =  "Facebook connect cancel";
	public static final String ACTION_FACEBOOK_CONNECT_ERROR =  "Facebook connect error";
	public static final String ACTION_ACCOUNT_CANCEL = "Account cancel";
	public static final String ACTION_ACCOUNT_LOGOUT = "Account logout";
	public static final String ACTION_ACCOUNT_LOGIN_ERROR = "Account login error";
	public static final String ACTION_ACCOUNT_LOGIN_OK = "Account login ok";
	public static final String ACTION_ACCOUNT_LOGIN = "Account login";
	public static final String ACTION_ACCOUNT_INFOS = "Account infos";
	public static final String ACTION_ACCOUNT_INFO_CANCEL = "Account info cancel";
	public static final String ACTION_ACCOUNT_EDIT = "Account edit";
	/**
	 * The password and detail edit flows each have a start entry with ok, error and cancel
	 * outcomes, while account create below has ok and error but no cancel.
	 */
	public static final String ACTION_ACCOUNT_PASSWORD_EDIT = "Account password edit";
	public static final String ACTION_ACCOUNT_PASSWORD_EDIT_OK = "Account password edit ok";
	public static final String ACTION_ACCOUNT_PASSWORD_EDIT_ERROR = "Account password edit error";
	public static final String ACTION_ACCOUNT_PASSWORD_EDIT_CANCEL = "Account password edit cancel";
	public static final String ACTION_ACCOUNT_DETAIL_EDIT = "Account detail edit";
	public static final String ACTION_ACCOUNT_DETAIL_EDIT_OK = "Account detail edit ok";
	public static final String ACTION_ACCOUNT_DETAIL_EDIT_ERROR = "Account detail edit error";
	public static final String ACTION_ACCOUNT_DETAIL_EDIT_CANCEL = "Account detail edit cancel";
	public static final String ACTION_ACCOUNT_CREATE = "Account create";
	public static final String ACTION_ACCOUNT_CREATE_OK = "Account create ok";
	public static final String ACTION_ACCOUNT_CREATE_ERROR = "Account create error";
	public static final String ACTION_ACCOUNT_FAVORITES = "Account favorites";
	public static final String ACTION_ACCOUNT_UPLOADED = "Account uploaded";
	/**
	 * These Facebook share outcomes are declared apart from the ACTION_FACEBOOK_SHARE start entry
	 * earlier in this group.
	 */
	public static final String ACTION_FACEBOOK_SHARE_OK = "Facebook share ok";
	public static final String ACTION_FACEBOOK_SHARE_ERROR = "Facebook share error";
	public static final String ACTION_FACEBOOK_LOGIN = "Facebook login";
	public static final String ACTION_PARAMETERS_SHOWN = "Parameters shown";
	public static final String ACTION_PARAMETERS_HIDDEN = "Parameters hidden";
	
	//////////////////////////
	// ANALYTICS VIEWS
	//////////////////////////
	public static final String VIEW_VIDEO_INFOS = "Video Infos";
	/**
	 * Views are split per media type, with infos, grid, fullscreen, related and comments entries
	 * for both video and image.
	 */
	public static final String VIEW_VIDEO_GRID = "Video Grid";
	public static final String VIEW_VIDEO_FULLSCREEN = "Video Fullscreen";
	public static final String VIEW_VIDEO_RELATED = "Video Related";
	public static final String VIEW_VIDEO_COMMENTS = "Video Comments";
	public static final String VIEW_IMAGE_INFOS = "Image Infos";
	public static final String VIEW_IMAGE_GRID = "Image Grid";
	public static final String VIEW_IMAGE_FULLSCREEN = "Image Fullscreen";
	public static final String VIEW_IMAGE_RELATED = "Image Related";
	public static final String VIEW_IMAGE_COMMENTS = "Image Comments";	
	public static final String VIEW_CATEGORIES = "Categories";
	public static final String VIEW_ACCOUNT = "Account";
	public static final String VIEW_APPS = "Apps";
	/**
	 * Favorites are split into separate video and image views, whereas the category group has a
	 * single CATEGORY_FAVORITE for both.
	 */
	public static final String VIEW_FAVORITE_VIDEOS = "Favorite Videos";
	public static final String VIEW_FAVORITE_IMAGES = "Favorite Images";
	


	
}
