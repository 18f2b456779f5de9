/*
 * Wraps the reply of a user edit: per-field error messages under errors and per-field change
 * messages under success. Either one may be null, as errors is in the sample.
 */
package com.elvarex.app.communication.GSO;

/**
 * Result of user edit action
 */
public class GsoApiUserEditResult extends com.app.framework.tools.format.BaseMarker {
	
	/* Response :
	{"errors":null,"success":{"username_changed":"Username done","email_changed":null,"password_changed":null,"birthdate_changed":null,"public_uploads_changed":"","public_favorites_changed":null,"public_wall_changed":null}}
	*/
	
	public GsoApiUserEditError errors = null;
	public GsoApiUserEditSuccess success = null;
}
