/*
 * Marker subtype of ResponseListener; it adds no methods of its own.
 */
package com.app.framework.net.listener;

public interface ProgressListener extends ResponseListener {
}
