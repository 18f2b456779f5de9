package com.app.framework.net.listener;

/**
 * A request with this listener gets a pool thread of its own.
 */
public interface ManagedListener extends ResponseListener {
}
