package com.app.framework.medias;

import com.app.framework.medias.interfaces.Labeled;
import com.app.framework.tools.AutoParcel;

/**
 * A media category with a list position, a weight and a display label.
 * 
 */
public abstract class Category extends AutoParcel implements Labeled {

    public int position;
    public int weight;
    public String label;

    private int parentId;

    /**
     * Create a category with default field values
     */
    public Category() {
        super();
        // Fields start with position -1, parent id -1, weight 100 and no label, and keep these
        // values until a subclass or caller assigns them.
        position = -1;
        parentId = -1;
        weight = 100;
        label = null;
    }

    /**
     * Get position in a list
     * @return position
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Get weight to be displayed
     * @return weight
     */
    public final int getWeight() {
        return weight;
    }

    /**
     * Get label for display
     * @return label
     */
    @Override
    public final String getLabel() {
        return label;
    }

}
