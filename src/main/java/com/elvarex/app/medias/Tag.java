package com.elvarex.app.medias;

import com.elvarex.app.communication.GSO.GsoApiTag;

/**
 * Implements the data of an object holding information about a media tag
 */
public class Tag extends com.app.framework.medias.Tag {
	
	public final void populate(GsoApiTag marker) {
		
		// Priority is the larger of id and tag_id, e.g. 0 and 7 gives 7.
		priority = (marker.id > marker.tag_id) ? marker.id : marker.tag_id;
		name = marker.name;
	}
	
}
