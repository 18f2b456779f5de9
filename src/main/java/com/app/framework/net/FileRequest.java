/*
 * A request that carries a File alongside its URL and reports the FILE response type.
 */
package com.app.framework.net;

import java.io.File;

public class FileRequest extends Request {
    private static final String TAG = FileRequest.class.getSimpleName();

    /**
     * Null until setFile is called.
     */
    private File file = null;

    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.FILE;
    }
}
