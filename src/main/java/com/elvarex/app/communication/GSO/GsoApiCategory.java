package com.elvarex.app.communication.GSO;

/**
 * Category item as formatted by Json API
 */
public class GsoApiCategory extends GsoApiResult {
	
	/* Response example
	{"id": 1, "category_id": 1, "name" : "Instant Games"	}
	 * optionals mr_image and mr_video
	  */

	public int id;
	public int category_id;
	public String name;
	/**
	 * Optional media arrays; they stay null when the response omits them.
	 */
	public GsoApiVideo mr_video[];
	public GsoApiImage mr_image[];

}
