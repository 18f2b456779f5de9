package com.elvarex.app.communication.query;

import com.app.framework.net.ObjectRequest;
import com.app.framework.net.query.SortableQuery;
import com.elvarex.app.R;
import com.elvarex.app.conf.App;

/**
 * Media list query definition
 */ 
public abstract class ListQuery extends ObjectRequest implements SortableQuery {
	
    /**
     * Resolved once at class load, so App must be ready before any ListQuery is used.
     */
    protected static final String mostRecentTag = App.getInstance().getResources().getString(R.string.tagMostRecent);
    protected static final String allTimeTag = App.getInstance().getResources().getString(R.string.tagAllTime);
    
	/**
	 * -1 until a response is parsed; it then holds the server total, not the page size.
	 */
	protected Integer resultCount = -1;  // the actual total number of results which this Selection will access
	
	public ListQuery (Class<?> objClass) {
		super(objClass);
		resetRedirects();
	}

	public void setDefaultLimit() {
		addParam("limit", "10");  // the default maximum for number of items to return in a Query
	}

	@Override
	public void setOffset(int offset) {
		// Sent as text, e.g. offset=20.
		addParam("offset", offset + "");
	}
	
	@Override
	public final void setOrder(String order) {
		addParam("order", order);
	}
	
	@Override
	public final void setPeriod(String period) {
		addParam("period", period);
	}

	@Override
	public final int getResultCount() {
		return resultCount;
	}		
}
