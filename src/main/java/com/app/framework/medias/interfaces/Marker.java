package com.app.framework.medias.interfaces;

/**
 * Marker for an object waiting for a thumbnail to be loaded
 * 
 */
public interface Marker {


}
