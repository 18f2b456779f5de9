/*
 * Gives the comment view the address of the current image's page, percent-encoded as UTF-8 so it
 * can be placed inside another URL. The media must be an Image, or the cast fails.
 */
package com.elvarex.app.front.fragments;

import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.fragments.common.FragmentComment;
import com.elvarex.app.medias.Image;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FragmentImageComment extends FragmentComment {

	@Override
	protected final String getPageUrl() {
		String target = ((Image) this.getMedia()).getPageUrl();
		// If encoding fails, the error is tracked and logged, and the raw, unencoded page address
		// is returned.
		try {
			target = URLEncoder.encode(target, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker()
			.trackException(e.getMessage(), false);
			LogUtils.errorWithThrowable(
					"FRAGMENT_VIDEO_COMMENT",
					"Unable to url encode comment URL: "
							+ ((Image) getMedia()).getPageUrl(), e);
		}
		return target;
	}
}
