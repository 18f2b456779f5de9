/*
 * Related tab for a video: it supplies a RelatedVideoAdapter to the common FragmentRelated.
 */
package com.elvarex.app.front.fragments;

import android.widget.BaseAdapter;

import com.elvarex.app.front.fragments.common.FragmentRelated;

/**
 * Related videos fragment.
 */
public class FragmentVideoRelated extends FragmentRelated {

    /*
     * The adapter to set for this fragment
     */
    private RelatedVideoAdapter adapter = null;


    /**
     * Constructor.
     */
    public FragmentVideoRelated () {
        super();
    }


    @Override
    protected final BaseAdapter createAdapter() {
        // The adapter is built once per view and returned again on later calls. onDestroyView
        // clears it, so a recreated view gets a new adapter.
        if (adapter == null) {
            adapter = new RelatedVideoAdapter (this);
        }

        return adapter;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        adapter = null;
    }
}
