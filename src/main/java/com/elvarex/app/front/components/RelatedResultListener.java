/*
 * Handles the related query reply: parsed items are added to the manager's media and notifyRelated
 * broadcasts them. A failure runs refreshAll unless the related query was sent under five seconds
 * ago.
 */
package com.elvarex.app.front.components;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;

public final class RelatedResultListener implements ResponseListener {

    final MediaDetailManager detailManager;

    protected RelatedResultListener(MediaDetailManager detailManager) {
        this.detailManager = detailManager;
    }

    @Override
    public final void onSuccess(Response response) {
        // Parses with whatever relatedQuery the manager holds when the reply arrives.
        MediaItem[] items = detailManager.relatedQuery.parseItems(response);
        detailManager.media.addItems(items);
        detailManager.notifyRelated();
    }

    @Override
    public final void onFailure(Response response) {
        if (!detailManager.areRelatedFresh()) {
            detailManager.refreshAll();
        }

    }
}
