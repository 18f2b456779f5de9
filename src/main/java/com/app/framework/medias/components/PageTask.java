/*
 * Receives the response for one page of a PageLoader and writes its results back into that loader.
 * On success it parses the items through the loader's source, stores them by absolute index,
 * updates totalPages, pageCount and completed, and broadcasts LOADED; null items broadcast ERROR,
 * and a cancelled task broadcasts CANCELLED without storing anything. Every path ends by removing
 * the page from the loader's pending tasks.
 */
package com.app.framework.medias.components;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ContentResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;

final class PageTask implements ResponseListener {
	
    PageLoader owner;
    
    private int page;
    /**
     * Set only by cancel, which refresh calls; the query itself keeps running, so the flag is
     * checked when its response arrives.
     */
    private boolean cancelled;

    PageTask(PageLoader owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    /**
     * Event on success
     *
     * @param response the result list
     */
    @Override
    public final void onSuccess(Response response) {
        try {

            if ( !cancelled ) {
                MediaItem[] items = owner.queue.parseItems(response);
                if (items != null) {
                	
                    // index stays 0 when the array is empty, so an empty page completes the load
                    // only if the result count is 0 or 1.
                    int index = 0;
                    for (int i=0; i<items.length; i++) {
                    	index = owner.computeIndex(page, i);

                    	owner.pageItems.put(index, items[i]);
                    }

                    // With a total of 30 and pageSize 10, lastIndex is 29, totalPages is 2, and
                    // page 2 reaching index 29 completes the load with pageCount 30.
                    int lastIndex = owner.queue.getResultCount() - 1;
                    
                    owner.totalPages = owner.pageOf(lastIndex);
                    
                    if ( lastIndex <= index ) {
                        owner.pageCount = lastIndex + 1;
                        owner.completed = true;
                    }

                    owner.sendBroadcast(PageLoader.ACTION_PAGE_LOADED, page);

                } else {
                    LogUtils.debug("MEDIA_MANAGER", "XXX Page datas are corrupted");
                    owner.sendBroadcast(PageLoader.ACTION_PAGE_ERROR, page);
                }   
            } else {
            	LogUtils.debug("MEDIA_MANAGER", "!!! This query was cancelled");
            	owner.sendBroadcast(PageLoader.ACTION_PAGE_CANCELLED, page);
            }

            owner.removePending(page);
            
        } catch (Exception e) {
        	// Any exception above, from parsing, storing or broadcasting, is reported as a failure
        	// that wraps it together with the original request.
        	onFailure(new ContentResponse(response.getRequest(), response.httpResponse, e));
        }
    }

    /**
     * Event on failure
	 *
     * @param error an error object
     */
    @Override
    public final void onFailure(Response error) {
        owner.removePending(page);
        
        owner.sendBroadcast(PageLoader.ACTION_PAGE_ERROR, page);
        LogUtils.errorWithThrowable("MEDIA_MANAGER", "Unable to populate pages", error.getException());
    }

    
    public final void cancel() {
        cancelled = true;
    }
	
}
