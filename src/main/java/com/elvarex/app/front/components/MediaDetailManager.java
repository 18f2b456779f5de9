package com.elvarex.app.front.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.Media;
import com.app.framework.net.query.DetailQuery;
import com.app.framework.net.query.RelatedQuery;
import com.app.framework.tools.BroadcastHub;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;

/**
 * Process-wide hub for the current media's details and related items. Screens send REQUEST_*
 * actions, and the results come back as DETAILS, RELATED or ERROR broadcasts.
 */
public class MediaDetailManager extends BroadcastHub {

    public static final String REQUEST_DETAILS_ACTION = MediaDetailManager.class.getPackage()
            .toString() + ".MEDIA_REQUEST_DETAILS";
    public static final String REQUEST_RELATED_ACTION = MediaDetailManager.class.getPackage()
            .toString() + ".MEDIA_REQUEST_RELATED";

    public static final String REQUEST_FAVORITES_ACTION = MediaDetailManager.class.getPackage()
            .toString() + ".MEDIA_REQUEST_FAVORITES";
   
    
    public static final String DETAILS_ACTION = MediaDetailManager.class.getPackage().toString() +
            ".MEDIA_DETAILS";
    public static final String RELATED_ACTION = MediaDetailManager.class.getPackage().toString() +
            ".MEDIA_RELATED";
   
    
    public static final String FAVORITES_ACTION = MediaDetailManager.class.getPackage().toString() +
            ".MEDIA_FAVORITES";
    
    public static final String ERROR_ACTION = MediaDetailManager.class.getPackage().toString() +
            ".MEDIA_ERROR";

    
    public static final String FLUSH_ACTION = MediaDetailManager.class.getPackage().toString() +
            ".MEDIA_FLUSH";

    private static MediaDetailManager instance = null;
    private DetailQuery detailQuery = null;
    RelatedQuery relatedQuery = null;
    private DetailResultListener detailListener = null;
    private RelatedResultListener relatedListener = null;
    private MediaRequestReceiver requestReceiver = null;

    // media data
    Context context = null;
    /**
     * One media at a time. Setting another replaces it for every screen.
     */
    Media media = null;
    // smart details loading
    private long detailsTimestamp = 0;
    private long relatedTimestamp = 0;

    private MediaDetailManager(final Context context) {
        super(context.getApplicationContext());
        this.context = context.getApplicationContext();
        requestReceiver = new MediaRequestReceiver(this);
        detailListener = new DetailResultListener(this);
        relatedListener = new RelatedResultListener(this);
    }

    /**
     * If an instance already exist than simply return it. Otherwise create a new one.
     * @param app_context
     * @return a unique instance of MediaDetailManager model.
     */
    public static MediaDetailManager getInstance(Context app_context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold an activity.
            instance = new MediaDetailManager(app_context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Clearing all details of the current media.
     */
    public final void clearDetails() {
        detailsTimestamp = 0;
        relatedTimestamp = 0;

        // only images have references and tags to clear
        if (!(media instanceof Video) && (media instanceof Image)) {

            ((Image)media).clearReferences();
            ((Image)media).clearTags();
        }
        LogUtils.debug("DETAIL_MANAGER", "Media's details are cleaned !!!");
    }

    /**
     * Notifies all sources that the media's details has been changed.
     */
    public final void reloadDetails() {
        Intent intent = new Intent();
        intent.setAction(FLUSH_ACTION);
        // Reads the id of the current media, so a media must be set before this is called.
        intent.putExtra("id", media.getIndex());
        // Sent synchronously, so FLUSH listeners run before the timestamps are reset below.
        broadcastManager.sendBroadcastSync(intent);
        detailsTimestamp = 0;
        relatedTimestamp = 0;
        LogUtils.debug("DETAIL_MANAGER", "Media's details reloaded ");
    }

    /**
     * Sets the media; the queries are dropped when the media type changes.
     * @param media
     */
    public final void setMedia(Media media) {
        // The queries are dropped when the media class changes. setDetailQuery and setRelatedQuery
        // must then be called again before the next query.
        if ((this.media != null) && (this.media.getClass() != media.getClass())) {
            this.detailQuery = null;
            this.relatedQuery = null;
        }
        this.media = media;
    }

    /**
     * Refreshing all data.
     */
    public final void refreshAll() {
        queryDetails();
        queryRelated();
    }

    /**
     * Prepares and makes the detail request. This method is asynchronous.
     */
    final void queryDetails() {
        if (media != null) {
            // Complete media are broadcast right away with no network call.
            if (media.isValid()) {// if media is complete
                notifyDetails();
            } else {// media is not complete

                // At most one details query per 5-second window. Requests in between only log.
                if (!areDetailsFresh()) {
                    detailQuery.setListener(detailListener);
                    detailQuery.execute(context, media);
                    detailsTimestamp = System.currentTimeMillis();

                    LogUtils.debug("DETAIL_MANAGER", "@@@ Query detail medias");
                } else {
                    LogUtils.debug("DETAIL_MANAGER", "Media's details are already updating");
                }
            }
        }
    }

    /**
     * Prepares and makes the related request. This method is asynchronous
     */
    final void queryRelated() {

        if (media != null) {
            if (media.hasItems()) {
                notifyRelated();
            } else {// media has no items
                if (!areRelatedFresh()) {
                    relatedQuery.setListener(relatedListener);
                    relatedQuery.execute(context, media);
                    relatedTimestamp = System.currentTimeMillis();
                    LogUtils.debug("DETAIL_MANAGER", "@@@ Query related medias");
                } else {
                    LogUtils.debug("DETAIL_MANAGER", "Related medias are already updating");
                }
            }
        }
    }

    /**
     * @return true if the details query was sent less than 5 seconds ago.
     */
    final boolean areDetailsFresh() {
        // 5 * 1000 = 5000 ms. A query sent at t = 10000 counts as fresh until 14999. A stale
        // timestamp is reset to 0, so the next check sends again.
        if ((detailsTimestamp > 0) && ((detailsTimestamp + 5 * 1000) > System.currentTimeMillis())) {
            return true;
        // previous query has not returned -> clean timestamp for next update
        } else {
            detailsTimestamp = 0;
            return false;
        }
    }

    /**
     * @return true if the related query was sent less than 5 seconds ago.
     */
    final boolean areRelatedFresh() {
        if ((relatedTimestamp > 0) && ((relatedTimestamp + 5 * 1000) > System.currentTimeMillis())) {
            return true;
            // previous query has not returned -> clean timestamp for next update
        } else {
            relatedTimestamp = 0;
            return false;
        }
    }

    final void notifyDetails() {
        Intent intent = new Intent();
        intent.setAction(DETAILS_ACTION);
        intent.putExtra("media", media);
        sendBroadcast(intent);
    }

    final void notifyRelated() {
        Intent intent = new Intent();
        intent.setAction(RELATED_ACTION);
        intent.putExtra("media", media);
        sendBroadcast(intent);
    }

    /**
     * Sends an error message to the listeners.
     */
    final void notifyError(String error) {
        Intent intent = new Intent();
        intent.setAction(ERROR_ACTION);
        intent.putExtra("error", error);
        sendBroadcast(intent);
    }

    /**
     * Detaches the listeners, so replies of queries still running are dropped. queryDetails and
     * queryRelated set them again.
     */
    public final void stopQueries() {
        if (detailQuery != null) {
            detailQuery.setListener(null);
        }
        if (relatedQuery != null) {
            relatedQuery.setListener(null);
        }
    }

    public final void setDetailQuery(DetailQuery query) {
        detailQuery = query;

    }

    public final void setRelatedQuery(RelatedQuery query) {
        relatedQuery = query;
    }

    @Override
    public final String[] getActions() {
        // FAVORITES and REQUEST_FAVORITES are not in this list.
        return new String[] {
                REQUEST_DETAILS_ACTION, REQUEST_RELATED_ACTION, DETAILS_ACTION,
                RELATED_ACTION, ERROR_ACTION, FLUSH_ACTION
        };
    }

    /**
     * @return the current media
     */
    public final Media getMedia() {
        return media;
    }

    /**
     * Registers the receiver for the media events and listens to the detail requests sent
     * through the given broadcaster.
     * @param receiver
     * @param broadcaster
     */
    public final void registerWithBroadcaster(BroadcastReceiver receiver, BroadcastHub broadcaster) {
        // The receiver hears this hub's results, while the request receiver listens on the
        // caller's broadcaster for REQUEST_* actions.
        super.registerReceiver(receiver);
        broadcaster.registerReceiver(requestReceiver);
    }

}
