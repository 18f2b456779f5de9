package com.app.framework.medias;

import com.app.framework.medias.interfaces.Labeled;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.medias.interfaces.Named;
import com.app.framework.tools.AutoParcel;

import java.util.ArrayList;

/**
 * A generic media base class
 * 
 */
public abstract class Media extends AutoParcel implements MediaItem {

    /**
     * List of media categories
     */
    protected transient ArrayList<Labeled> categories;

    /**
     * List of media tags
     */
    protected transient ArrayList<Named> tags;

    /**
     * List of inner media items
     */
    protected transient ArrayList<MediaItem> items;

    /**
     * User media rating (normalized in range from 0 to 1)
     */
    protected double rating;

    public Media() {
        super();
        // The rating starts at 0. The lists stay null until their first add.
        rating = 0;
        tags = null;
        categories = null;
        items = null;
    }

    /**
     * Get media tags
     * @return tag names
     */
    public final Named[] getTags() {
        // Returns null, not an empty array, when no tag was ever added. The elements are copied
        // into a Tag array, so every added Named must be a Tag, or toArray throws
        // ArrayStoreException.
        Tag[] out = null;
        if (tags != null) {
            out = new Tag[tags.size()];
            tags.toArray(out);
        }
        return out;
    }

    /**
     * Add a media tag
     * @param tag the tag
     */
    public final void addTag(Named tag) {
        if (tags == null) {
            tags = new ArrayList<Named>();
        }

        // A tag equal to one already stored is ignored.
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    /**
     * Get media categories
     * @return category labels
     */
    public final Labeled[] getCategories() {
        // Returns null when no category was added. Every added Labeled must be a Category, or
        // toArray throws ArrayStoreException.
        Category[] out = null;
        if (categories != null) {
            out = new Category[categories.size()];
            categories.toArray(out);
        }
        return out;
    }

    /**
     * Add a media category
     * @param category the category
     */
    public final void addCategory(Labeled category) {
        if (categories == null) {
            categories = new ArrayList<Labeled>();
        }

        if (!categories.contains(category)) {
            categories.add(category);
        }
    }

    /**
     * Get user rating for this media
     * @return user rating (ranged from 0 to 1)
     */
    public final double getRating() {
        return rating;
    }

    /**
     * Set user rating for this media
     * @param userRating user rating for media (values above 1 are read as ranged from 0 to 100)
     */
    public final void setRating(int userRating) {
        // Values above 1 are read as percents: 75 gives 0.75. The values 0 and 1 are stored as
        // they are, and so are negative values.
        double temp = userRating;
        if (temp > 1) {
            rating = temp / 100;
        } else {
            rating = temp;
        }
    }

    /**
     * Get inner items
     * @return inner items
     */
    public final MediaItem[] getItems() {
        // Returns null when no item was ever added, so an empty array never reaches callers.
        MediaItem[] out = null;
        if (items != null) {
            out = new MediaItem[items.size()];
            items.toArray(out);
        }
        return out;
    }

    /**
     * Is this item a container
     * @return has inner items
     */
    public final boolean hasItems() {
        return getItems() != null;
    }

    /**
     * Add inner items
     * @param medias items list
     */
    public final void addItems(MediaItem[] medias) {
        if (medias != null) {
            for (MediaItem media : medias) {
                // The list is created only when the array has at least one element, so a null or
                // empty array leaves hasItems false.
                if (items == null) {
                    items = new ArrayList<MediaItem>();
                }

                // Items equal to one already stored are skipped, including repeats within the same
                // array.
                if (!items.contains(media)) {
                    items.add(media);
                }
            }
        }
    }

}
