/*
 * Turns downloaded bytes into a bitmap. When the matching BitmapRequest sets a limit, the image
 * bounds are read first. A power-of-two sample size is then picked so that both sides stay at or
 * above the limit, and the bytes are decoded again at that size. With no bytes, the bitmap stays
 * null.
 */
package com.app.framework.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;

import org.apache.http.HttpResponse;

import com.app.framework.tools.LogUtils;

public final class BitmapResponse extends Response {
    /**
     * The bitmap object.
     */
    public Bitmap bitmap = null;

    public BitmapResponse(Request request, HttpResponse response,
            Exception exception) {
        super(request, response, exception);
    }

    public BitmapResponse(Request request, HttpResponse response, byte[] data) {
        super(request, response);
        if (data != null) {
            // check for resizing
            BitmapRequest bitmapRequest = (BitmapRequest) getRequest();
            // The cast above assumes the request is a BitmapRequest. A negative limit skips all
            // sizing.
            if (bitmapRequest.getMaxDimension() >= 0) {
                // A limit of 0 halves down to 1 pixel, as no half can fall below 0.
                int resolution = Math.max(bitmapRequest.getMaxDimension(), 1);

                // Decode image size without loading data
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // With inJustDecodeBounds, this pass only fills outWidth and outHeight; no pixels
                // are kept.
                BitmapFactory.decodeStream(new ByteArrayInputStream(data),
                        null, o);

                int width_tmp = o.outWidth;
                int height_tmp = o.outHeight;
                int scale = 1;
                // Halves while both halves stay at or above the limit. Example: 1000x600 with
                // limit 200 halves once to 500x300, then stops because 150 < 200, so scale is 2.
                while (true) {
                    if (width_tmp / 2 < resolution
                            || height_tmp / 2 < resolution) {
                        break;
                    }
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }

                if (scale > 1) {
                    LogUtils.debug("NET_RESPONSE_BITMAP", "Scale 1:"
                            + scale);
                }

                // Decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                // Decodes the full pixels at 1/scale of each side.
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
                        data), null, o2);
            } else {
                // With no limit, the image is decoded at its own size.
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
                        data));
            }
        }
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.BITMAP;
    }
}
