package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.components.PageLoader;
import com.elvarex.app.front.components.ParametersAdapter;
import com.elvarex.app.front.components.ParametersAdapter.Parameters;

/**
 * Listen for method change, keyword change, parameters change and parameters
 * bar show / hide
 *
 */
public final class GridImageReceiver extends BroadcastReceiver {
  final FragmentGridImage fragment;

  public GridImageReceiver(FragmentGridImage fragmentImageGrid) {
	this.fragment = fragmentImageGrid;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
	// Broadcasts without an action are ignored; every branch below compares the action string and
	// would throw on null.
	if (intent.getAction() == null)
	  return;

	// Method and keyword changes refresh the same way: labels first, then the bar closes, the grid
	// redraws and it scrolls back to the first row.
	if (intent.getAction().contentEquals(PageLoader.ACTION_METHOD_CHANGED)) {
	  fragment.updateKeyword();
	  fragment.updateParameters();
	  fragment.hideParameters();
	  fragment.gridAdapter.notifyDataSetChanged();
	  fragment.gridList.setSelection(0);
	}
	else if (intent.getAction().contentEquals(PageLoader.ACTION_KEYWORD_CHANGED)) {
	  fragment.updateKeyword();
	  fragment.updateParameters();
	  fragment.hideParameters();
	  fragment.gridAdapter.notifyDataSetChanged();
	  fragment.gridList.setSelection(0);
	}
	else if (intent.getAction().contentEquals(ParametersAdapter.parametersChangedAction)
	    && ((Parameters) intent.getParcelableExtra("parameters")).isFor(fragment.imageListSettings)) {
	  // The "parameters" extra must be present, since its child and group values are read without
	  // a check.
	  Parameters tmpParameters = intent.getParcelableExtra("parameters");
	  
	  fragment.imageListSettings.selectPeriodTag(tmpParameters.getChildValue());
	  fragment.imageListSettings.selectOrderTag(tmpParameters.getGroupValue());
	  // The list is cleared after both values are copied, so the reload sees the new pair.
	  fragment.imageListSettings.refresh();

	  fragment.gridAdapter.notifyDataSetChanged();

	  fragment.updateParameters();
	  fragment.hideParameters();
	  fragment.gridList.setSelection(0);
	}
	else if (intent.getAction().contentEquals(FragmentParametersBar.PARAMETERS_SHOW_ACTION)) {
	  fragment.showParameters();
	}
	else if (intent.getAction().contentEquals(FragmentParametersBar.PARAMETERS_HIDE_ACTION)) {
	  fragment.hideParameters();
	}
	// An emptied list loads again from the first page; a page still awaited belongs to the old listing.
	if (fragment.items.isEmpty()) {
	  fragment.stale = fragment.loading;
	  fragment.expanded = false;
	}
  }
}
