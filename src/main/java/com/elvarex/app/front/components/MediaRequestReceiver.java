/*
 * Turns request broadcasts into MediaDetailManager queries: a details request runs queryDetails
 * and a related request runs queryRelated, while null or other actions are ignored.
 */
package com.elvarex.app.front.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MediaRequestReceiver extends BroadcastReceiver {

    final MediaDetailManager detailManager;

    protected MediaRequestReceiver(MediaDetailManager detailManager) {
        this.detailManager = detailManager;
    }

    @Override
    public final void onReceive(final Context local_context, Intent intent) {

        // Checked first, since a null action would fail on the equals calls below.
        if ((intent.getAction() != null)) {
            // media's details request
            if (intent.getAction().equals(MediaDetailManager.REQUEST_DETAILS_ACTION)) {
                detailManager.queryDetails();
            // media's related items request
            } else if (intent.getAction().equals(MediaDetailManager.REQUEST_RELATED_ACTION)) {
                detailManager.queryRelated();
            }
        }
    }
}
