/*
 * Request priority levels from lowest to highest. Requests default to MEDIUM.
 */
package com.app.framework.net;

public enum Priority {
    LOW,

    MEDIUM,

    HIGH
}
