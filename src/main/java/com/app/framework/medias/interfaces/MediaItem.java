package com.app.framework.medias.interfaces;

import com.app.framework.tools.format.BaseMarker;

/**
 * Generic interface for media objects
 * 
 */
public interface MediaItem {

    /**
     * Set an event callback 
     * @param marker the callback for this event
     */
    void setCallback(BaseMarker marker);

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
