/*
 * Back button of the title bar: outside the home screen it finishes the current activity, and on
 * the home screen it broadcasts a tab-select request for tab 0.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.elvarex.app.front.HomeActivity;

final class FragmentTitleBackClick
  implements View.OnClickListener
{
  private final FragmentTitle fragment;

  FragmentTitleBackClick(FragmentTitle parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    // Only simple class names are compared, so an activity class named HomeActivity in any package
    // is treated as home.
    if (!this.fragment.activity.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
      this.fragment.activity.finish();
    } else {
      Intent intentHook = new Intent();
      intentHook.setAction(FragmentMenu.TAB_SELECT_ACTION);
      intentHook.putExtra("tab", 0);

      FragmentTitle.broadcaster.send(intentHook);
    }
  }
}
