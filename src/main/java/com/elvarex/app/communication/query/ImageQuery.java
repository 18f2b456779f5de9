/*
 * Turns an image-list API response into media items. The parsed response object is cast to the
 * image list result, and its error field decides success. Each result is then made by createImage
 * and populated from its GsoApiImage. The inherited resultCount is updated along the way, so
 * callers read getResultCount after this call.
 */
package com.elvarex.app.communication.query;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiImageListResult;
import com.elvarex.app.medias.Image;

/** 
 * Image list query definition
 */
public abstract class ImageQuery extends ListQuery {

	public ImageQuery() {
		super(GsoApiImageListResult.class);
	}
	
	@Override
	public final MediaItem[] parseItems(Response pResponse) {
		   MediaItem[] list = null;

		   try
		   {
			   GsoApiImageListResult resultObject = (GsoApiImageListResult)((ObjectResponse) pResponse).object;
		   
			   // A null or empty error means success. Any other text is logged, null is returned
			   // and resultCount is left unchanged.
			   if (resultObject.error == null || resultObject.error.length() <= 0)  {
				   resultCount = resultObject.count;
				   if (resultObject.results != null) {
					   list = new MediaItem[resultObject.results.length];
					   for (int i = 0; i < resultObject.results.length;  i++) {
						   list[i] = createImage();
						   list[i].populate(resultObject.results[i]); 
					   }
				   } else {
					   // With no results array, the total becomes 0 and the method returns null.
					   resultCount = 0;
				   }
			   } else {
				   LogUtils.error("API_QUERY_IMAGE", "Unable to parse result string : " + resultObject.error);
			   }
		   }
		   catch (Exception e)
		   {
			   LogUtils.errorWithThrowable("API_QUERY_IMAGE", "Unable to parse result string : " + e.getMessage(), e);
			   // Any failure, such as the cast of a response of the wrong type, returns null
			   // rather than a partly filled array. resultCount may still hold the value set
			   // before the failure.
			   list = null;
		   }		
		   return list;		
	}

	/**
	 * This is an overridable factory, so a subclass can supply an Image subtype. The final
	 * parseItems calls it once per result.
	 */
	public Image createImage() {
		return new Image();
	}

}
