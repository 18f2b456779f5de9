package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.framework.medias.components.PageLoader;

final class MenuReceiver extends BroadcastReceiver {
  final FragmentMenu menu;

  MenuReceiver(FragmentMenu arg1) {
    super();
    this.menu = arg1;
  }

  @Override
  public void onReceive(final Context arg1, final Intent arg4) {
    if (arg4.getAction() == null) {
      return;
    }

    if (arg4.getAction().equals(FragmentMenu.TAB_SELECT_ACTION)) {
      // A missing "tab" extra selects tab 0.
      this.menu.tabManager.selectTab(arg4.getIntExtra("tab", 0));
    } else if (arg4.getAction().equals(FragmentMenu.TAB_SELECT_PREVIOUS_ACTION)) {
      this.menu.tabManager.selectTab(this.menu.tabManager.getPreviousTab());
    }
    else if (arg4.getAction().equals(PageLoader.ACTION_MANAGER_FOCUS)) {
      // Type 0, also the default when the extra is absent, selects tab 1. Type 1 selects tab 0.
      // Any other type changes nothing.
      int type = arg4.getIntExtra("type", 0);

      if (type == 0) {
        this.menu.tabManager.selectTab(1);
      } else if (type == 1) {
        this.menu.tabManager.selectTab(0);
      }
    }
  }
}
