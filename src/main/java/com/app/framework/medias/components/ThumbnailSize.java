package com.app.framework.medias.components;

/**
 * Enumeration of thumbnail size
 * 
 */
public enum ThumbnailSize {

    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal() values.
     */
    SMALL,
    NORMAL,
    MEDIUM,
    LARGE,
    MOBILE

}
