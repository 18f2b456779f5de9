/*
 * Stand-in for the legacy Facebook SDK's DialogError (a dialog that failed to load).
 */
package com.facebook.android;

public class DialogError extends Throwable {
}
