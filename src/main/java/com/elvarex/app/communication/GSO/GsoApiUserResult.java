package com.elvarex.app.communication.GSO;

/**
 * User result as formatted by Json API
 */
public class GsoApiUserResult extends com.app.framework.tools.format.BaseMarker {
	
	/* Response example
	 {"error":"none",
	   "results": { "token":"","user_id":...,"joined_date":1339428851000,"last_login_date":1339662029000,"username":"...","email":"...","birth_date":"1970-01-01 00:00:00",
	      "provider":"...","provider_uid":...,"public_uploads":1,"public_favorites":1,"public_wall":0,"avatar":false,"videos_view":[],"videos_upload":[]}}	  
	  */
	
	public GsoApiUser results = null;
	/**
	 * Sent alongside results; the sample sends "none" here rather than an empty string.
	 */
	public String error = null;
	
}
