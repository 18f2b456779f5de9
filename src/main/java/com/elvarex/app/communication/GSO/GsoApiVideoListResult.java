package com.elvarex.app.communication.GSO;

/**
 * Video list as formatted by Json API
 */
public class GsoApiVideoListResult extends GsoApiResult {
	
	/* Response example
{"count":5420,"error":"none","results":[{"id":5116,"times_viewed":401,"title":"The Patriot","title_slug":"the-patriot","description":"The Patriot","duration":300,"rating":0,"is_rated":0,"time_submitted_on":1337392918,"time_approved_on":1337392918,
	 "main_image_url":"...main.jpg",
	 "large_image_url":"...large.jpg",
	 "medium_image_url":"...medium.jpg",
	 "video_url":"...mp4",
	 "xsmall_image_url":"...xsmall.jpg",
	 "tags":[{"id":"931","tag_id":931,"name":"limited"},{"id":"1409","tag_id":1409,"name":"thepatriot"},
	 "next":[{"id":"5116","total_count":5420,"count":0}],
	 "prev":[]} 
		*/

	public GsoApiVideo results[] = null;	 // contient les vidéos
}
