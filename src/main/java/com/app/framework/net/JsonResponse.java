package com.app.framework.net;

import org.apache.http.HttpResponse;
import org.json.JSONException;

import com.app.framework.tools.format.SafeJsonObject;

public final class JsonResponse extends Response {
    private SafeJsonObject json = null;

    /**
     * Decoded with the platform default charset. On malformed JSON, json stays null and the
     * parse error becomes the exception, so the listener's onFailure runs.
     */
    public JsonResponse(Request request, HttpResponse response, byte[] data) {
        super(request, response);
        try {
            String jsonString = new String(data);
            json = new SafeJsonObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            exception = e;
        }
    }

    public final SafeJsonObject getJson() {
        return json;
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
