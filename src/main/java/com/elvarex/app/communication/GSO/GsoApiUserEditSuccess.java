package com.elvarex.app.communication.GSO;

/**
 * Success messages of user edit action
 */
public class GsoApiUserEditSuccess extends com.app.framework.tools.format.BaseMarker {
	
	/* Response :
	{
		"username_changed":"Username done",
		"email_changed":null,
		"password_changed":null,
		"birthdate_changed":null,
		"public_uploads_changed":"",
		"public_favorites_changed":null,
		"public_wall_changed":null
	}
	*/
	
	public String username_changed;
	/**
	 * Each is null or a message for its field; the sample mixes null, empty and text values.
	 */
	public String email_changed;
	public String password_changed;
	public String birthdate_changed;
	public String public_uploads_changed;
	public String public_favorites_changed;
	public String public_wall_changed;
}
