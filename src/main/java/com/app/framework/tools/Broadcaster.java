/*
 * A BroadcastHub whose actions are the varargs given to the constructor; the array is kept as
 * passed.
 */
package com.app.framework.tools;

import android.content.Context;

/**
 * A hub for the actions given at construction.
 */
public class Broadcaster extends BroadcastHub {

    private final String[] actions;

    public Broadcaster(Context context, String... actions) {
        super(context);
        this.actions = actions;
    }

    @Override
    public final String[] getActions() {
        return actions;
    }
}
