package com.elvarex.app.communication.GSO;

/**
 * Image list as formatted by Json API
 */
public class GsoApiImageListResult extends GsoApiResult {
	
	/* Response example
 {"count":7001,"error":"none","results":[{"id":5362,"times_viewed":12814,"title":"Bubble Shooter","title_slug":"bubble-shooter","description":"Bubble Shooter","rating":1500,"is_rated":0,
  "time_submitted_on":1337946832,"time_approved_on":1338369911,"main_image_url":"...main.jpg",
  "large_image_url":"...large.jpg",
  "medium_image_url":"...medium.jpg",
  "xsmall_image_url":"...xsmall.jpg",
  "categories":[{"id":2,"category_id":2,"name":"Arcade Games"}],
  "tags":[{"id":"6938","tag_id":6938,"name":"build"}],
  "next":[],
  "prev":[]}],
  "prev":[],
  "next":[{"id":"6","total_count":7001,"count":0}]} 
    */

	public GsoApiImage results[] = null;
}
