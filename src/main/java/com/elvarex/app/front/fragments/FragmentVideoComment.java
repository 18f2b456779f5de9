/*
 * Supplies the comment page URL for the current media, read as a Video and form-encoded in UTF-8.
 */
package com.elvarex.app.front.fragments;

import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.fragments.common.FragmentComment;
import com.elvarex.app.medias.Video;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FragmentVideoComment extends FragmentComment
{

	@Override
	protected final String getPageUrl()
	{
		String pageUrl = ((Video) getMedia()).getPageUrl();
		
		// Form encoding turns "a b/c" into "a+b%2Fc"; if UTF-8 is unsupported, the error is
		// reported to analytics and the log, and the raw URL is returned.
		try
		{
			pageUrl = URLEncoder.encode(pageUrl, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			EasyTracker.getTracker().trackException(e.getMessage(), false);
			LogUtils.errorWithThrowable("FRAGMENT_VIDEO_COMMENT", "Unable to url encode comment URL: " + ((Video) getMedia()).getPageUrl(), e);
		}
		
		return pageUrl;
	}

}
