/*
 * Base for every typed response. It keeps the request, reads the status code, reason phrase and
 * headers from the Apache HttpResponse, and carries an exception when the call failed. Each
 * subclass constructor calls one of these two constructors and then decodes the body into its own
 * field.
 */
package com.app.framework.net;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public abstract class Response {
    public Response(Request request, HttpResponse response) {
        this.request = request;
        // Runs before the subclass constructor body. A null response leaves the status at 0 and
        // the headers empty.
        readResponse(response);
    }

    public Response(Request request, HttpResponse response, Exception exception) {
        this.request = request;
        if (response != null) {
            readResponse(response);
        }

        // Assigned after the read, so a failed call can still carry the status of a response that
        // did arrive.
        this.exception = exception;
    }

    public abstract ResponseType getResponseType();

    protected Request request = null;

    protected Exception exception = null;

    protected String reasonPhrase = null;

    protected int statusCode;

    protected long startTime = 0;

    protected long endTime = 0;

    protected HashMap<String, String> headers = new HashMap<String, String>();

    protected boolean fromCache = false;

    protected long receivedAt = 0;

    protected long sentAt = 0;

    public HttpResponse httpResponse = null;

    public final Request getRequest() {
        return request;
    }

    public final Exception getException() {
        return exception;
    }

    private void readResponse(HttpResponse response) {
        if (response != null) {
            this.httpResponse = response;

            Header[] hs = response.getAllHeaders();
            for (int i = 0; i < hs.length; i++) {
                // Headers are keyed by exact name, so for a repeated header only the last value is
                // kept.
                headers.put(hs[i].getName(), hs[i].getValue());
            }

            statusCode = response.getStatusLine().getStatusCode();
            reasonPhrase = response.getStatusLine().getReasonPhrase();
        }
    }

    public final String getReasonPhrase() {
        return reasonPhrase;
    }

    public final long getElapsedTime() {
        // Zero while neither time is set, and negative if only the start time has been set.
        return endTime - startTime;
    }

    final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    final void setRequest(Request request) {
        this.request = request;
    }

    final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
