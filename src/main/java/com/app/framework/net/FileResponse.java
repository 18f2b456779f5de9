/*
 * Result of a FILE request. It holds the File it was given, or, through the second constructor, an
 * exception with a null file. Status and headers are read by Response when the HTTP response is
 * non-null.
 */
package com.app.framework.net;

import java.io.File;

import org.apache.http.HttpResponse;

public final class FileResponse extends Response {

    private File file = null;

    public FileResponse(Request request, HttpResponse response, File file) {
        super(request, response);
        this.file = file;
    }

    public FileResponse(Request request, HttpResponse response,
            Exception exception) {
        super(request, response, exception);
    }

    public final File getFile() {
        return file;
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.FILE;
    }

}
