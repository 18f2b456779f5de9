/*
 * Empty interface: it declares no methods, so it only marks types.
 */
package com.app.framework.net.listener;

public interface RequestInterceptor {
}
