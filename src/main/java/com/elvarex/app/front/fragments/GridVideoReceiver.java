/*
 * Reacts to broadcasts for the video grid. A method or keyword change refreshes the keyword and
 * parameter displays, hides the parameters bar, redraws the grid and scrolls to the top. A
 * parameters broadcast aimed at this grid copies its period and order, clears the list and does
 * the same. The show and hide actions only toggle the bar. After any action, even an unmatched
 * one, an empty list marks an in-flight page as stale and clears expanded so the first page can
 * load again.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.components.PageLoader;
import com.elvarex.app.front.components.ParametersAdapter;
import com.elvarex.app.front.components.ParametersAdapter.Parameters;

/**
 * Listen for parameters change
 *
 */
public final class GridVideoReceiver extends BroadcastReceiver {
  final FragmentGridVideo fragmentVideoGrid;

  public GridVideoReceiver(FragmentGridVideo fragmentVideoGrid) {
    super();
    this.fragmentVideoGrid = fragmentVideoGrid;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    // An intent without an action is ignored before any contentEquals call is made on it.
    if (intent.getAction() == null)
      return;

    // Method and keyword changes are handled the same way.
    if (intent.getAction().contentEquals(PageLoader.ACTION_METHOD_CHANGED)) {
      fragmentVideoGrid.updateKeyword();
      fragmentVideoGrid.updateParameters();
      fragmentVideoGrid.hideParameters();
      fragmentVideoGrid.gridAdapter.notifyDataSetChanged();
      fragmentVideoGrid.gridList.setSelection(0);
    }
    else if (intent.getAction().contentEquals(PageLoader.ACTION_KEYWORD_CHANGED)) {
      fragmentVideoGrid.updateKeyword();
      fragmentVideoGrid.updateParameters();
      fragmentVideoGrid.hideParameters();
      fragmentVideoGrid.gridAdapter.notifyDataSetChanged();
      fragmentVideoGrid.gridList.setSelection(0);
    }
    else if (intent.getAction().contentEquals(ParametersAdapter.parametersChangedAction)
        && ((Parameters) intent.getParcelableExtra("parameters")).isFor(fragmentVideoGrid.videoParameters)) {
      // isFor in the condition above keeps parameters meant for other settings from reaching this
      // grid.
      Parameters tmpParameters = intent.getParcelableExtra("parameters");
      // The child value becomes the period and the group value becomes the order.
      fragmentVideoGrid.videoParameters.selectPeriodTag(tmpParameters.getChildValue());
      fragmentVideoGrid.videoParameters.selectOrderTag(tmpParameters.getGroupValue());
      // The list is cleared after both values are set and before updateParameters, so the
      // displayed parameters come from the new pair.
      fragmentVideoGrid.videoParameters.refresh();
      fragmentVideoGrid.gridAdapter.notifyDataSetChanged();
      fragmentVideoGrid.updateParameters();
      fragmentVideoGrid.hideParameters();
      fragmentVideoGrid.gridList.setSelection(0);
    }
    else if (intent.getAction().contentEquals(FragmentParametersBar.PARAMETERS_SHOW_ACTION)) {
      fragmentVideoGrid.showParameters();
    }
    else if (intent.getAction().contentEquals(FragmentParametersBar.PARAMETERS_HIDE_ACTION)) {
      fragmentVideoGrid.hideParameters();
    }
    // An emptied list loads again from the first page; a page still awaited belongs to the old listing.
    if (fragmentVideoGrid.videos.isEmpty()) {
      fragmentVideoGrid.stale = fragmentVideoGrid.loading;
      fragmentVideoGrid.expanded = false;
    }
  }
}
