package com.app.framework.medias.interfaces;

/**
 * Simple identified for display purpose of an object
 * @see Labeled
 * 
 */
public interface Named {

    /**
     * Get a tag name, to be displayed in UI
     * @return display name
     */
    String getName();
}
