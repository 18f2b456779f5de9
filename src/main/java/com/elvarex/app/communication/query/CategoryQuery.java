package com.elvarex.app.communication.query;

import com.app.framework.net.ObjectRequest;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.query.PagedQuery;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiCategoryListResult;
import com.elvarex.app.medias.Category;

import java.util.ArrayList;

/**
 * Category list request; categories are not paged.
 */
public abstract class CategoryQuery extends ObjectRequest implements PagedQuery {
	
	public CategoryQuery(Class<?> objClass) {
		super(objClass);
	}
	
	/*
	 * Categories are not paged: the offset is ignored
	 */	
	
	@Override
	public final void setOffset(int offset) {}
	
	
	// Parse array of categories out of query result string
	// on a Gso Category like result base
    public static ArrayList<Category> parseCategories(Response pResponse) {
    	// Returned even on failure, so callers get an empty list rather than null.
    	ArrayList<Category> categories = new ArrayList<Category>();
		   try
		   {
				   GsoApiCategoryListResult resultObject = (GsoApiCategoryListResult)((ObjectResponse) pResponse).object;
		   
				   if (resultObject.error == null || resultObject.error.length() <= 0)  {
					   for (int i = 0; i < resultObject.results.length;  i++) {
						   Category category = new Category();
						   category.populate(resultObject.results[i]);
						   // Kept in response order: index i holds results[i].
						   categories.add(i, category); 
					   }
				   } else {
					  // the response does not actually return categories, but an error
					   LogUtils.error("API_QUERY_CATEGORY", "Unable to parse result string : " + resultObject.error);
				   }
		   }
		   catch (Exception e)
		   {
			   // Any failure, including a response of another type, is logged and returns what was
			   // collected so far.
			   LogUtils.errorWithThrowable("API_QUERY_CATEGORY", "Unable to parse result string : " + e.getMessage(), e);
		   }		
		   return categories;
    }    		
	

}
