/*
 * Runs a request with a context and reports to one settable listener.
 */
package com.app.framework.net.listener;

import android.content.Context;

import com.app.framework.net.Response;

public interface RequestCallback {
    Response execute(Context context);

    void setListener(ResponseListener listener);
}
