/*
 * A request run for a given Media that parses its Response into an array of media items, as
 * PageSource does for paged lists.
 */
package com.app.framework.net.query;

import android.content.Context;

import com.app.framework.medias.Media;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.Response;
import com.app.framework.net.listener.RequestCallback;

public interface RelatedQuery extends RequestCallback {
    Response execute(Context context, Media media);

    MediaItem[] parseItems(Response response);
}
