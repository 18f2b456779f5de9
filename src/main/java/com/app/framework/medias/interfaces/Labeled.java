package com.app.framework.medias.interfaces;

/**
 * A simple label to display for a view
 * 
 */
public interface Labeled {

    /**
     * Get a label for display purpose
     * @return display label
     */
    String getLabel();
    
}
