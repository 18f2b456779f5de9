package com.elvarex.app.communication.GSO;

/**
 * Category list as formatted by Json API
 */
public class GsoApiCategoryListResult extends GsoApiResult {
	
	/* Response example
   {"count":3,"error":"none","results":[{"id":1,"category_id":1,"name":"Instant Games","mr_video":[], "mr_image":[]},
   {"id":8,"category_id":8,"name":"Funny Games","mr_video":[{...........		
    */
	public GsoApiCategory results[] = null;
	
}
