package com.app.framework.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Each share method starts an intent from the given activity. It returns true only if
 * startActivity did not throw; any exception is logged and yields false.
 */
public class ShareHelper {

	private static final String	TAG	= "QUICK_SHARE";

	/**
	 * The String overloads parse the url and delegate to the Uri versions.
	 */
	public static boolean byMail(Activity originatingActivity, String url, String subject) {
		return byMail(originatingActivity, Uri.parse(url), subject);
	}
	
	public static boolean byMail(Activity originatingActivity, Uri url, String subject) {
		boolean postingSuccess = false;
		try {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
			// This targets the Gmail compose activity directly. If that app is absent,
			// startActivity throws and false is returned; no other mail app is tried.
			emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, url.toString());
			originatingActivity.startActivity(emailIntent);
			postingSuccess = true;
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "Email\t| An error has occured", e);
		}
		return postingSuccess;
	}
	
	/**
	 * Prompts user to like this post on Facebook
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param applicationID
	 */
	public static boolean like(Activity originatingActivity, String url, String applicationID) {
		return like(originatingActivity, Uri.parse(url), applicationID);
	}

	/**
	 * Prompts user to like this post on Facebook
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param applicationID
	 */
	public static boolean like(Activity originatingActivity, Uri url, String applicationID) {
		boolean postingSuccess = false;
		try {
			String fbLikeUrl = "http://www.facebook.com/plugins/like.php?href=";

			// The target url is percent-encoded so its own ? and & stay inside href. applicationID
			// is appended unencoded.
			fbLikeUrl += Uri.encode(url.toString());
			fbLikeUrl += "&appId=" + applicationID;

			originatingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fbLikeUrl)));
			postingSuccess = true;
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "Like\t| An error has occured", e);
		}
		return postingSuccess;
	}

	/**
	 * Prompts user to share this post with Twitter
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param messageString
	 */
	public static boolean byTwitter(Activity originatingActivity, String url, String messageString) {
		return byTwitter(originatingActivity, Uri.parse(url), messageString);
	}

	/**
	 * Prompts user to share this post with Twitter
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param messageString
	 */
	public static boolean byTwitter(Activity originatingActivity, Uri url, String messageString) {
		boolean postingSuccess = false;
		try {
			String encodedTweet = Uri.encode(url.toString());
			// The limit is checked on the encoded url, so escapes count: a 50-character url with
			// 10 slashes becomes 70 characters, since each slash turns into %2F. At 140 or more,
			// nothing is started and false is returned.
			if (encodedTweet.length() < 140) {
				String tweetUrl = "http://twitter.com/intent/tweet?text=";
				// Only the url becomes the tweet text.
				tweetUrl += encodedTweet;
				originatingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("" + tweetUrl)));
				postingSuccess = true;
			} else {
				LogUtils.warn(TAG, "Twitter\t| Character limit has been reached (140 max)");
			}
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "Twitter\t| An error has occured", e);
		}
		return postingSuccess;
	}

	/**
	 * Prompts user to share this post with Google+
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param message
	 */
	public static boolean byGooglePlus(Activity originatingActivity, String url, String message) {
		return byGooglePlus(originatingActivity, Uri.parse(url), message);
	}

	/**
	 * Prompts user to share this post with Google+
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param message
	 */
	public static boolean byGooglePlus(Activity originatingActivity, Uri url, String message) {
		boolean postingSuccess = false;
		try {
			String GPlusUrl = "https://plus.google.com/share?url=";
			// As in the other share methods, the encoded url is the only query parameter.
			GPlusUrl += Uri.encode(url.toString());
			originatingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("" + GPlusUrl)));
			postingSuccess = true;
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "Google+\t| An error has occured", e);
		}
		return postingSuccess;
	}

	/**
	 * Prompts user to share this post with Facebook
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param message
	 */
	public static boolean byFacebook(Activity originatingActivity, String url, String message) {
		return byFacebook(originatingActivity, Uri.parse(url), message);
	}

	/**
	 * Prompts user to share this post with Facebook
	 * 
	 * @param originatingActivity
	 * @param url
	 * @param message
	 */
	public static boolean byFacebook(Activity originatingActivity, Uri url, String message) {
		boolean postingSuccess = false;
		try {
			String facebookUrl = "http://www.facebook.com/sharer/sharer.php?u=";
			facebookUrl += Uri.encode(url.toString());
			originatingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("" + facebookUrl)));
			postingSuccess = true;
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "Facebook\t| An error has occured", e);
		}
		return postingSuccess;
	}
}
