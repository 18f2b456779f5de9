/*
 * Handles the reply to MediaDetailManager's detail query. A reply carrying an error is logged. A
 * wrong-token error also shows a session toast, logs the user out and broadcasts the error. A
 * valid image or video list result fills the manager's media from its first entry and broadcasts
 * the details. A failed query triggers refreshAll unless the detail query was sent under five
 * seconds ago.
 */
package com.elvarex.app.front.components;

import android.widget.Toast;

import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiImageListResult;
import com.elvarex.app.communication.GSO.GsoApiResult;
import com.elvarex.app.communication.GSO.GsoApiVideoListResult;
import com.elvarex.app.conf.UserSettings;

public final class DetailResultListener implements ResponseListener {
    final MediaDetailManager detailManager;

    protected DetailResultListener(MediaDetailManager detailManager) {
        this.detailManager = detailManager;
    }

    @Override
    public final void onSuccess(Response response) {
        try {
            // What ever case we get only 1 result
            GsoApiResult result = (GsoApiResult)((ObjectResponse)response).object;

            // Errors other than the wrong-token one are only logged, so listeners get no broadcast
            // for them.
            if ((result.error != null) && (result.error.length() > 0)) {

                LogUtils.error("DETAIL_MANAGER", "Unable to parse result string : " + result.error);

                // session expired-> relog user
                if (result.error.contains("Wrong token for this user id")) {
                    Toast.makeText(detailManager.context, detailManager.context.getResources()
                            .getString(R.string.errorSession), Toast.LENGTH_LONG).show();
                    UserSettings.getInstance(detailManager.context).logout(detailManager.context);

                    // sending an error message to the broadcast
                    detailManager.notifyError(result.error);
                }
            } else {// valid result
                if (result instanceof GsoApiImageListResult) {
                    if (((GsoApiImageListResult)result).results.length > 0) {
                        // Only the first result is used; an empty array, or a result of neither
                        // list type, leaves the media as it was and sends nothing.
                        detailManager.media.populate(((GsoApiImageListResult)result).results[0]);
                        detailManager.notifyDetails();
                    }
                } else if (result instanceof GsoApiVideoListResult) {
                    if (((GsoApiVideoListResult)result).results.length > 0) {
                        detailManager.media.populate(((GsoApiVideoListResult)result).results[0]);
                        detailManager.notifyDetails();
                    }
                }
            }
        } catch (Exception ex) {
            EasyTracker.getTracker().trackException(ex.getMessage(), false);
            LogUtils.errorWithThrowable("DETAIL_MANAGER", "Unable to parse result string : " +
                    ex.getMessage(), ex);
        }
    }

    @Override
    public final void onFailure(Response response) {
        // areDetailsFresh is true only within five seconds of sending, and otherwise resets the
        // stamp to 0. Example: a query sent at 0 s that fails at 2 s gets no retry; one that fails
        // at 7 s calls refreshAll.
        if (!detailManager.areDetailsFresh()) {
            detailManager.refreshAll();
        }
    }
}
