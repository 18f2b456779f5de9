/*
 * A request whose body is handed back as raw bytes in a ContentResponse.
 */
package com.app.framework.net;

public class ContentRequest extends Request {
    private static final String TAG = ContentRequest.class.getSimpleName();

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.CONTENT;
    }
}
