package com.app.framework.net;

import org.apache.http.HttpResponse;
import org.json.JSONException;

import com.app.framework.tools.format.SafeJsonObject;

public final class JsonResponse extends Response {
    private SafeJsonObject json = null;

    /**
     * Decoded with the platform default charset. On malformed JSON, json stays null and exception
     * is not set.
     */
    public JsonResponse(Request request, HttpResponse response, byte[] data) {
        super(request, response);
        try {
            String jsonString = new String(data);
            json = new SafeJsonObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JsonResponse(Request request, HttpResponse response,
            Exception exception) {
        super(request, response, exception);
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.JSO;
    }
}
