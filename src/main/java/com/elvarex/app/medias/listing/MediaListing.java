package com.elvarex.app.medias.listing;

import com.elvarex.app.medias.Category;

/**
 * Paged list of media items. Per-item getters take a position i, the same index that select,
 * isFavorite and remove use.
 */
public interface MediaListing {
	
	public abstract int getPage();

	public abstract int getOffset();

	public abstract int getCount();

	public abstract int getTotal();

	public abstract String[] getTags();

	public abstract String[] getKeywords();

	public abstract void setCategory(Category category);

	public abstract void setTitle(String searchTitle);

	public abstract void setUrl(String searchUrl);

	public abstract void refresh();

	public abstract String getDescription(int i);

	public abstract String getThumbnail(int i);

	public abstract String getTitle(int i);

	public abstract String getUrl(int i);

	public abstract String getUploader();

	public abstract boolean isFavorite(int i);

	public abstract void select(int i);

	public abstract void clearSelection();

	public abstract void addTag(String sTag);

	public abstract void remove(int iPosition);

}
