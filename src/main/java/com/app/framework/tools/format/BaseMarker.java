/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.app.framework.tools.format;

public abstract class BaseMarker {
	
}
