/*
 * Tracks how many bytes of one request have been read and holds an 8 KB copy buffer.
 */
package com.app.framework.net;

public final class TransferBuffer {
    Request request;

    long bytesRead = 0;

    long bytesTotal = 0;

    byte[] buffer = new byte[8 * 1024];

    public TransferBuffer(Request request) {
        this.request = request;
    }
}
