/*
 * Holds a response body as raw bytes. The error constructor leaves it null.
 */
package com.app.framework.net;

import org.apache.http.HttpResponse;

public final class ContentResponse extends Response {
    private byte[] content = null;

    public ContentResponse(Request request, HttpResponse response, byte[] data) {
        super(request, response);
        this.content = data;
    }

    public ContentResponse(Request request, HttpResponse response, Exception exception) {
        super(request, response, exception);
    }

    @Override
    public final String toString() {
        // Decodes the bytes with the platform default charset. Returns null, not an empty string,
        // when no body was stored.
        String data = null;
        if (content != null) {
            data = new String(content);
        }
        return data;
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.CONTENT;
    }
}
