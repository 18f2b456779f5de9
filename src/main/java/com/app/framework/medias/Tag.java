package com.app.framework.medias;

import com.app.framework.medias.interfaces.Named;
import com.app.framework.tools.AutoParcel;

/**
 * A tag is a kind of annotation that is used to group media object together.
 * 
 */

public abstract class Tag extends AutoParcel implements Named {

    /**
     * Tag display name
     */
    public String name;

    /**
     * Tag priority
     */
    public int priority;

    /**
     * Create a tag with no name and priority = -1
     */
    public Tag() {
        // The name starts as null and the priority as -1. getName returns null until a name is
        // assigned.
        priority = -1;
        name = null;
    }

    /**
     * Get tag name
     * @return tag name
     */
    @Override
    public final String getName() {
        return name;
    }

}
