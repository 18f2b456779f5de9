package com.elvarex.app.communication.GSO;

/**
 * Base class for Json API Result
 */
public class GsoApiResult extends com.app.framework.tools.format.BaseMarker {
	/**
	 * -1 means no count was read from the response.
	 */
	public int count = -1;
	/**
	 * List parsers treat only a null or empty error as success.
	 */
	public String error = null;
}
