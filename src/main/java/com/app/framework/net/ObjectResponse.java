/*
 * Maps a JSON body with Gson onto the class named by the matching ObjectRequest and keeps the
 * result as a BaseMarker. The bytes are read with the platform default charset.
 */
package com.app.framework.net;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;

import com.app.framework.tools.LogUtils;
import com.app.framework.tools.format.BaseMarker;

public final class ObjectResponse extends Response {
    public BaseMarker object = null;

    private Gson gson = new Gson();

    public ObjectResponse(Request request, HttpResponse response,
            Exception exception) {
        super(request, response, exception);
    }

    public ObjectResponse(Request request, HttpResponse response, byte[] data) {
        super(request, response);
        // Any failure is stored as the exception and leaves object null. That covers a request
        // that is not an ObjectRequest, null data, a Gson parse error, and a result that is not a
        // BaseMarker.
        try {
            ObjectRequest nativeRequest = (ObjectRequest) super.getRequest();
            object = (BaseMarker) gson.fromJson(new String(data),
                    nativeRequest.getObjectClass());
        } catch (Exception e) {
            exception = e;
            LogUtils.errorWithThrowable("NET_RESPONSE_GSO",
                    "Unable to decode Gson string: " + e.getMessage(), e);
        }
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.GSO;
    }

}
