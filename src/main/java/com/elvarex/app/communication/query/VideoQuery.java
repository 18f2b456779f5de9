/*
 * Parses a video-list API response into media items, in the same steps as the image list query but
 * always creating plain Video objects. The response count is copied into the inherited
 * resultCount, which getResultCount exposes.
 */
package com.elvarex.app.communication.query;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiVideoListResult;
import com.elvarex.app.medias.Video;

/**
 * Video list query definition
 */
public abstract class VideoQuery extends ListQuery {

	public VideoQuery() {
		super(GsoApiVideoListResult.class);
		resetRedirects();
	}

	@Override
	public final MediaItem[] parseItems(Response pResponse) {
		   MediaItem[] list = null;
		   try
		   {
			   GsoApiVideoListResult resultObject = (GsoApiVideoListResult)((ObjectResponse) pResponse).object;
		   
			   // A non-empty error string is logged, and null is returned without touching
			   // resultCount.
			   if (resultObject.error == null || resultObject.error.length() <= 0)  {
				   resultCount = resultObject.count;
				   // Unlike the image query, a null results array leaves resultCount at the
				   // response count and still returns null.
				   if (resultObject.results != null) {
					   list = new MediaItem[resultObject.results.length];
					   for (int i = 0; i < resultObject.results.length;  i++) {					   
						   // There is no factory hook here, so every entry becomes a plain Video
						   // populated from its GsoApiVideo.
						   list[i] = new Video();
						   list[i].populate(resultObject.results[i]);
					   }
				   }
			   } else {
				   LogUtils.error("API_QUERY_VIDEO", "Unable to parse result string : " + resultObject.error);
			   }
		   }
		   catch (Exception e)
		   {
			   LogUtils.errorWithThrowable("API_QUERY_VIDEO", "Unable to parse result string : " + e.getMessage(), e);
			   // Any exception, including a failed cast of the response, discards the list so that
			   // callers get null rather than a partial array.
			   list = null;
		   }			
		   
		   return list;
	}		

}
