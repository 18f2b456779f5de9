/*
 * Mirrors one video object from the JSON API: counters, titles, image URLs in several sizes,
 * stream URLs per quality, and nested category, tag and neighbour arrays. Field names follow the
 * keys in the sample below.
 */
package com.elvarex.app.communication.GSO;

/**
 * Represent Video Api Json response
 */
public class GsoApiVideo extends com.app.framework.tools.format.BaseMarker {
	public int id;
	public int times_viewed;
	public String title;
	public String title_slug;
	public String description;
	public int duration;
	public int rating;
	public int is_rated;
	/**
	 * The sample gives the submitted and approved times as plain integers, so they are kept as
	 * long.
	 */
	public long time_submitted_on;
	public long time_approved_on;
	public String main_image_url;
	public String large_image_url;
	public String medium_image_url;
	public String xsmall_image_url;
	/**
	 * There is one stream URL per quality or mobile format. The sample lacks some of them, such as
	 * video_url_480 and video_url_mobile_3gp, so callers should not expect all of them to be set.
	 */
	public String video_url;
	public String video_url_480;
	public String video_url_360;
	public String video_url_240;
	public String video_url_mobile_mp4;
	public String video_url_mobile_3gp;
	public GsoApiCategory categories[]; 
	public GsoApiTag tags[]; 
	/**
	 * next and prev reuse this class for neighbouring videos. In the list sample they carry paging
	 * entries with id, total_count and count rather than full videos.
	 */
	public GsoApiVideo next[];
	public GsoApiVideo prev[];
    /* Response example
{"id":806781,"times_viewed":58,"title":"Learn ASL: Colors","title_slug":"learn-asl-colors","description":"","duration":184,"rating":4,"is_rated":0,"time_submitted_on":1338914234,"time_approved_on":1338914237,
  "main_image_url":"...main.jpg",
  "large_image_url":"...large.jpg",
  "medium_image_url":"...medium.jpg",
  "video_url":"...mp4",
  "video_url_360":"...mp4",
  "video_url_240":"...mp4",
  "video_url_mobile_mp4":"...mp4",
  "xsmall_image_url":"...",
  "categories":[{"id":6,"category_id":6,"name":"Educational Videos"}],
  "tags":[{"id":"2611","tag_id":2611,"name":"Flashcards"}],	  
  "next":[],
  "prev":[]}
    */
}
