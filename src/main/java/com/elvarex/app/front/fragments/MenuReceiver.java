/*
 * Switches the menu's tabs in response to broadcasts. A tab-select action picks the tab given in
 * its "tab" extra, a previous action returns to the previous tab, and a manager-focus action maps
 * its type to a tab.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.components.PageLoader;

final class MenuReceiver extends BroadcastReceiver {
  final FragmentMenu menu;

  MenuReceiver(FragmentMenu menu) {
    super();
    this.menu = menu;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent.getAction() == null) {
      return;
    }

    if (intent.getAction().equals(FragmentMenu.TAB_SELECT_ACTION)) {
      this.menu.tabManager.selectTab(intent.getIntExtra("tab", 0));
    } else if (intent.getAction().equals(FragmentMenu.TAB_SELECT_PREVIOUS_ACTION)) {
      this.menu.tabManager.selectTab(this.menu.tabManager.getPreviousTab());
    }
    else if (intent.getAction().equals(PageLoader.ACTION_MANAGER_FOCUS)) {
      int type = intent.getIntExtra("type", 0);

      // A missing type extra reads as 0 and so selects tab 1; types other than 0 and 1 change
      // nothing.
      if (type == 0) {
        this.menu.tabManager.selectTab(1);
      } else if (type == 1) {
        this.menu.tabManager.selectTab(0);
      }
    }
  }
}
