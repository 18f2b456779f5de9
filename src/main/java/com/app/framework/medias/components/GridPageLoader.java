/*
 * A page loader whose static mode id is 1, where the list loader's is 0.
 */
package com.app.framework.medias.components;

import android.content.Context;

public abstract class GridPageLoader extends PageLoader {
    
	public GridPageLoader(Context context) {
		super(context);
		
	}

    public static int getModeId() {
		return 1;
	}
}
