/*
 * Adapts ShareHelper's URL-and-title sharing calls to Image and Video objects, passing each item's
 * page URL and title and returning ShareHelper's boolean result unchanged.
 */
package com.elvarex.app.tools;

import android.app.Activity;

import com.app.framework.tools.ShareHelper;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

public class QuickShare extends ShareHelper {

	public static boolean byMail(Activity activity, Image photo) {
		return ShareHelper.byMail(activity, photo.getPageUrl(), photo.getTitle() );
	}

	/**
	 * Unlike the other methods, like takes its title from the caller rather than from the item;
	 * only the page URL comes from photo.
	 */
	public static boolean like(Activity activity, Image photo, String title) {
		return ShareHelper.like(activity, photo.getPageUrl(), title);
	}

	public static boolean byTwitter(Activity activity, Image photo) {
		return ShareHelper.byTwitter(activity, photo.getPageUrl() , photo.getTitle());
	}

	public static boolean byGooglePlus(Activity activity, Image photo) {
		return ShareHelper.byGooglePlus(activity, photo.getPageUrl() , photo.getTitle() );
	}

	public static boolean byFacebook(Activity activity, Image photo) {
		return ShareHelper.byFacebook(activity, photo.getPageUrl(), photo.getTitle());
	}

	/**
	 * The Video overloads mirror the Image ones one for one; the overload is picked by the static
	 * type of the second argument, so passing a bare null needs a cast.
	 */
	public static boolean byMail(Activity activity, Video video) {
		return ShareHelper.byMail(activity, video.getPageUrl(), video.getTitle() );
	}

	public static boolean like(Activity activity, Video video, String title) {
		return ShareHelper.like(activity, video.getPageUrl(), title);
	}

	public static boolean byTwitter(Activity activity, Video video) {
		return ShareHelper.byTwitter(activity, video.getPageUrl(), video.getTitle());
	}

	public static boolean byGooglePlus(Activity activity, Video video) {
		return ShareHelper.byGooglePlus(activity, video.getPageUrl(), video.getTitle());
	}

	public static boolean byFacebook(Activity activity, Video video) {
		return ShareHelper.byFacebook(activity, video.getPageUrl(), video.getTitle());
	}

}
