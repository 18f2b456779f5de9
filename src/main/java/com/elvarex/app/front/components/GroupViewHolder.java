/*
 * Caches one order row's icon, label and layout so getGroupView can reuse recycled rows without
 * findViewById.
 */
package com.elvarex.app.front.components;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * the view holder
 */
final class GroupViewHolder {
    public ImageView icon;
    public TextView label;

    public LinearLayout layout;
    
    GroupViewHolder() {
        super();
    }
}
