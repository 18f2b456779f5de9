/*
 * A request whose result is decoded as a bitmap; the URL can be given at construction, and an
 * optional largest-edge limit steers downsampling in BitmapResponse.
 */
package com.app.framework.net;

import java.net.MalformedURLException;

public class BitmapRequest extends Request {

    private static final String TAG = BitmapRequest.class.getSimpleName();

    /**
     * A value of -1 means no limit. BitmapResponse downsamples only when the limit is zero or
     * more.
     */
    private int maxDimension = -1;

    private int preferredDimension = -1;

    public BitmapRequest() {
        // Empty constructor
    }

    public BitmapRequest(String url) throws MalformedURLException {
        setUrl(url);
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.BITMAP;
    }

    public final int getMaxDimension() {
        return maxDimension;
    }

    public final void setMaxDimension(int px) {
        maxDimension = px;
    }

    public final void setPreferredDimension(int px) {
        preferredDimension = px;
    }
}
