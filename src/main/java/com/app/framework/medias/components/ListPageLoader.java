/*
 * A page loader whose static mode id is 0, where the grid loader's is 1.
 */
package com.app.framework.medias.components;

import android.content.Context;

public abstract class ListPageLoader extends PageLoader {
    
	public ListPageLoader(Context context) {
		super(context);
    }

    public static int getModeId() {
        return 0;
    }
    
}
