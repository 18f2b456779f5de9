/*
 * Base for the parameter fragments, holding the layout, expandable list and adapter that
 * subclasses set in onCreateView.
 */
package com.elvarex.app.front.fragments;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.app.framework.front.MainFragment;
import com.elvarex.app.front.components.ParametersAdapter;

public class FragmentParameters extends MainFragment
{

	protected LinearLayout layout;
	protected ExpandableListView expandableList;
	protected ParametersAdapter adapter;
	
}
