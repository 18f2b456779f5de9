package com.elvarex.app.communication.GSO;

/**
 * Errors of user edit action
 */
public class GsoApiUserEditError extends com.app.framework.tools.format.BaseMarker {
	
	/* Response :
		"errors": {
			"error_birthdate": "", 
			"error_email": "", 
			"error_password": "", 
			"error_username": "Unable to update username."
			}
	*/
	
	public String error_birthdate;
	/**
	 * One message per field. In the sample, an empty string means that field had no error.
	 */
	public String error_email;
	public String error_password;
	public String error_username;
}
