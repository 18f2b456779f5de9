package com.app.framework.medias.interfaces;

import com.app.framework.tools.format.BaseMarker;

/**
 * Generic interface for media objects
 * 
 */
public interface MediaItem {

    /**
     * Fill the item from a decoded server object
     * @param marker the decoded object
     */
    void populate(BaseMarker marker);

    /**
     * Get the item title
     * @return item title
     */
    String getTitle();

    /**
     * Get the item index
     * @return the item index
     */
    int getIndex();

    /**
     * Check if the object is valid
     * @return object validity
     */
    boolean isValid();

}
