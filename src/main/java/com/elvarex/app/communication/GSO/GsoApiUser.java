/*
 * Holds one user record from the JSON API, with fields named after the keys of the user object.
 * The counters are boxed Integer, so unlike the int fields they may hold null.
 */
package com.elvarex.app.communication.GSO;

/**
* Represent User Api Json response
*/
public class GsoApiUser extends com.app.framework.tools.format.BaseMarker {
	public int user_id;
	public long joined_date;
	public long last_login_date;
	public String username;
	public String email;
	public String birth_date;
	public String provider;
	public long provider_uid;
	public int public_uploads;
	public int public_favorites;		
	public int public_wall;
	public String avatar;
	public String password;
	public String token;
	public Integer videos_views;
	public Integer uploads_count;
	public Integer user_profile_viewed;
	public Integer user_videos_viewed;	
}
