package com.elvarex.app.communication.GSO;

/**
 * Formatted Tag Item as described by Json API
 */
public class GsoApiTag extends com.app.framework.tools.format.BaseMarker {
	/**
	 * -1 marks a value the response left out.
	 */
	public int id = -1;
	public int tag_id = -1;
	public String name = null;
	
	/* Response exemple :
{"id":931,"tag_id":931,"name":"limited"}
 */	
}
