/*
 * Broadcast receiver created with a reference to the title fragment; it compares each received
 * intent's action with the menu's tab-changed action.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FragmentTitleReceiver extends BroadcastReceiver
{
  private final FragmentTitle fragment;

  FragmentTitleReceiver(FragmentTitle parent)
  {
    this.fragment = parent;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().contentEquals(FragmentMenu.TAB_CHANGED_ACTION));
  }
}
