/*
 * A response with no body of its own, only the status line and headers that Response reads.
 */
package com.app.framework.net;

import org.apache.http.HttpResponse;

public final class HeaderResponse extends Response {

    public HeaderResponse(Request request, HttpResponse response) {
        super(request, response);
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.HEADER;
    }
}
