/*
 * Loads a paged result set one page at a time from a PageSource and announces each step through
 * local broadcasts. loadPage registers a PageTask in pendingTasks, broadcasts a request and asks
 * the source for the page's first item offset; the task later writes the parsed items into
 * pageItems by absolute index and updates totalPages, pageCount and completed. The source must
 * first be chosen with one of the setMethod calls, which also record and broadcast the method
 * number. Filter and sort are passed to the source and the keyword is only stored and broadcast;
 * none of them triggers a reload, and refresh drops loaded items and cancels pending tasks.
 */
package com.app.framework.medias.components;

import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.interfaces.PageSource;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.BroadcastHub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class PageLoader extends BroadcastHub {

    /**
     * All action names share a prefix built from this class's package, and getActions returns all
     * seven; page events carry the page number under the "id" extra.
     */
    public final static String ACTION_PAGE_REQUESTED = PageLoader.class.getPackage().toString() + ".PAGE_REQUESTED";
    public final static String ACTION_PAGE_LOADED = PageLoader.class.getPackage().toString() + ".PAGE_LOADED";
    public final static String ACTION_PAGE_CANCELLED = PageLoader.class.getPackage().toString() + ".PAGE_CANCELLED";
    public final static String ACTION_PAGE_ERROR = PageLoader.class.getPackage().toString() + ".PAGE_ERROR";
    public final static String ACTION_METHOD_CHANGED = PageLoader.class.getPackage().toString() + ".METHOD_CHANGED";
    public final static String ACTION_KEYWORD_CHANGED = PageLoader.class.getPackage().toString() + ".KEYWORD_CHANGED";
    public final static String ACTION_MANAGER_FOCUS = PageLoader.class.getPackage().toString() + ".ACTION_MANAGER_FOCUS";

    /**
     * Tasks still waiting for a response, keyed by page number; loading the same page again
     * replaces the earlier entry.
     */
    protected final HashMap<Integer, PageTask> pendingTasks = new HashMap<Integer, PageTask>();
    /**
     * Loaded items keyed by absolute index (pageSize * page + position), written by PageTask;
     * refresh swaps in a new map rather than clearing this one.
     */
    protected HashMap<Integer, MediaItem> pageItems = new HashMap<Integer, MediaItem>();
    protected PageSource queue = null;
    protected int timeout = 5000;

    protected int pageCount = 0;
	protected boolean autoLoad = false;
    protected int method = 0;

    protected String keyword = null;
    protected int pageSize = 10;

    protected int preloadCount = 2;
    /**
     * totalPages, pageCount and completed are set by PageTask from the source's result count;
     * completed becomes true once a stored page reaches the last index.
     */
    protected int totalPages = 0;
    protected int offset = 0;
    protected boolean completed = false;

    protected final Context appContext;

    protected PageLoader(Context context) {
        super(context);
        // The application context is kept instead of the given one, and loadPage runs every query
        // with it.
        appContext = context.getApplicationContext();
    }
    
    public void refresh() {
        pageItems = new HashMap<Integer, MediaItem>();

        // Each pending task is flagged cancelled before removal, so a response that still arrives
        // broadcasts PAGE_CANCELLED and stores nothing.
        Iterator<Map.Entry<Integer, PageTask>> iterator = pendingTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, PageTask> entry = iterator.next();
            entry.getValue().cancel();
            iterator.remove();
        }

        pendingTasks.clear();
    }

    public final int getPageSize() {
        return pageSize;
    }

    @Override
    public final String[] getActions() {
        return new String[] {
            ACTION_PAGE_REQUESTED,
            ACTION_PAGE_LOADED,
            ACTION_PAGE_CANCELLED,
            ACTION_PAGE_ERROR,
            ACTION_METHOD_CHANGED,
            ACTION_KEYWORD_CHANGED,
            ACTION_MANAGER_FOCUS
        };
    }
    
    public final int computeIndex(int page, int index) {
        // With pageSize 10, page 2 and index 3, this gives 23.
        return pageSize * page + index;
    }
    
    protected final int pageOf(int index) {
        // index / pageSize is integer division, so ceil changes nothing. 19 gives page 1, 20 gives
        // page 2, and -1 gives 0.
        return (int) Math.ceil(index / pageSize);
    }
    

    final protected void sendBroadcast(String action, int page) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("id", page);
        broadcastManager.sendBroadcast(intent);
    }
    
    /**
     * Called by PageTask once a response has been handled, whatever the outcome; a page that is
     * not pending is ignored.
     */
    final void removePending(int pageNum) {
        if (pendingTasks.containsKey(pageNum)) {
        	pendingTasks.remove(pageNum);
        }
    }
    
    /**
     * Despite its name, page is an item offset here: loadPage passes computeIndex(page, 0), so
     * page 3 with pageSize 10 queries offset 30, and queue must already be set by a setMethod
     * call.
     */
    public void startQuery(Context context, ResponseListener listener, int page) {
    	queue.setListener(listener);
        queue.setOffset(page);
        queue.execute(context);
    }
    
    /**
     * Loads one page through a PageTask, which stores the items and broadcasts the outcome.
     */
    public final void loadPage(int page) {
        // The task goes into pendingTasks before the query starts so refresh can cancel it, and
        // REQUESTED is broadcast before the query so it precedes any LOADED or ERROR for this
        // page.
        PageTask task = new PageTask(this, page);
        pendingTasks.put(page, task);
        sendBroadcast(ACTION_PAGE_REQUESTED, page);
        startQuery(appContext, task, computeIndex(page, 0));
    }

    /**
     * Get current method of pages retrieving
     * @return the current retrieve method
     */
    public final int getMethod() {
        return method;
    }
    
    /**
     * Set the 1st retrieving method
     * @param pageSource the page source
     */
    public final void setMethodFirst(PageSource pageSource) {
        // Switching the source leaves pageItems and pending tasks untouched; only refresh clears
        // them. The three setters store method numbers 0, 1 and 2.
        this.queue = pageSource;
        this.method = 0;
        
        Intent i = new Intent();
        i.setAction(ACTION_METHOD_CHANGED);
        i.putExtra("method", 0);
        broadcastManager.sendBroadcast(i);
    }
    
    /**
     * Set the 2nd retrieving method
     * @param pageSource the page source
     */
    public final void setMethodSecond(PageSource pageSource) {
        this.queue = pageSource;
        this.method = 1;
        
        Intent i = new Intent();
        i.setAction(ACTION_METHOD_CHANGED);
        i.putExtra("method", 1);
        broadcastManager.sendBroadcast(i);
    }
    
    /**
     * Set the 3rd retrieving method
     * @param pageSource the page source
     */
    public final void setMethodThird(PageSource pageSource) {
        this.queue = pageSource;
        this.method = 2;
        
        Intent i = new Intent();
        i.setAction(ACTION_METHOD_CHANGED);
        i.putExtra("method", 2);
        broadcastManager.sendBroadcast(i);
    }

    public void setKeyword(String filter) {
        // A null or empty filter resets keyword to an empty string without broadcasting; any other
        // value is stored and broadcast as KEYWORD_CHANGED under the "keyword" extra.
        if ( filter != null && filter.length() > 0 ) {
            this.keyword = filter;

            Intent i = new Intent();
            i.setAction(ACTION_KEYWORD_CHANGED);
            i.putExtra("keyword", filter);
            broadcastManager.sendBroadcast(i);
        } else {
            this.keyword = "";
        }
    }

    public final void applyKeyword(String filter) {
        // Same rule as setKeyword, but final, so subclasses cannot override it.
        if ( filter != null && filter.length() > 0 ) {
            this.keyword = filter;

            Intent i = new Intent();
            i.setAction(ACTION_KEYWORD_CHANGED);
            i.putExtra("keyword", filter);
            broadcastManager.sendBroadcast(i);
        } else {
            this.keyword = "";
        }
    }

    public final String getKeyword() {
		return keyword;
	}
    
    /**
     * Apply a filter
     * @param option a filter query string
     */
    public final void setFilter(String option) {
        // Filter and sort set the period and the order of the page source, which must already be
        // set.
        queue.setPeriod(option);
    }
    
    /**
     * Apply a sort
     * @param option a sort query string
     */
    public final void setSort(String option) {
        // Like setFilter, this only updates the source; nothing is reloaded until the next
        // loadPage.
        queue.setOrder(option);
    }
}
