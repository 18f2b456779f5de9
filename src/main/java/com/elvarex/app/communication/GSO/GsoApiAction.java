package com.elvarex.app.communication.GSO;

/**
 * Result of an API action
 */
public class GsoApiAction extends com.app.framework.tools.format.BaseMarker {
	
	/* Response :
	{"status":true, "error": "" }
	*/
	
	public boolean status;
	/**
	 * Null unless the response sets it; the sample sends an empty string.
	 */
	public String error = null;
}
