/*
 * Receives a request's outcome: onSuccess or onFailure, each given the Response.
 */
package com.app.framework.net.listener;

import com.app.framework.net.Response;

/**
 * Called on the main thread once the request has run.
 */
public interface ResponseListener {
    void onSuccess(Response response);

    void onFailure(Response response);
}
