/*
 * Contract for a paged, sortable list request: it runs through RequestCallback, takes an offset,
 * order and period, and parses responses into media items.
 */
package com.app.framework.net.interfaces;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.Response;
import com.app.framework.net.listener.RequestCallback;
import com.app.framework.net.query.PagedQuery;

/**
 * A paged, sorted list query as PageLoader drives it.
 */
public interface PageSource extends RequestCallback, PagedQuery {
    void setOrder(String order);

    void setPeriod(String period);

    int getResultCount();

    MediaItem[] parseItems(Response response);
}
