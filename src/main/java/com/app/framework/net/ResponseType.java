/*
 * SyncRequestExecutor switches on it; HEADER gets its own reader, and types without a case fall to
 * ContentResponse.
 */
package com.app.framework.net;

/**
 * Form the body is read into, one per Response subclass.
 */
public enum ResponseType {
    CONTENT,

    JSO,

    GSO,

    BITMAP,

    FILE,

    HEADER
}
