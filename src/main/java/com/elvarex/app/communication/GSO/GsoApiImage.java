package com.elvarex.app.communication.GSO;

/**
 * Represent Image Api Json response
 */
public class GsoApiImage extends com.app.framework.tools.format.BaseMarker {
	public int id;
	public int times_viewed;
	public String title;
	public String title_slug;
	public String description;
	public int rating; 
	public int is_rated;
	/**
	 * Epoch seconds, as in the list sample, e.g. 1337946832.
	 */
	public long time_submitted_on;
	public long time_approved_on;
	public String main_image_url;
	public String xsmall_image_url;
	public String medium_image_url;
	public String large_image_url;
	public String mobile_image_url;	
	public GsoApiCategory categories[]; 
	public GsoApiTag tags[]; 
	/**
	 * Neighbouring items in the listing. Entries carry only a few fields, so most may be unset.
	 */
	public GsoApiImage next[]; 
	public GsoApiImage prev[]; 
    /* prev and next are lists
 "next": [
  {
   "main_image_url": "...", 
   "xsmall_image_url": "...", 
   "description": "", 
   "title": "Translation game 16", 
   "examine_priority": null, 
   "id": 7693, 
   "medium_image_url": "...", 
   "popularity": 6.5412020442129572e-06, 
   "title_slug": "translation-game-16"
  }
 ],
        */    
}
