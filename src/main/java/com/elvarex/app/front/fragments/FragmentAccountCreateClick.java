/*
 * Click handler for the account fragment's create button: it opens the account creation screen and
 * waits for its result, then records an analytics event for the tap.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.UserCreateActivity;

final class FragmentAccountCreateClick
  implements View.OnClickListener
{
  private final FragmentAccount fragment;

  FragmentAccountCreateClick(FragmentAccount parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent(this.fragment.activity, UserCreateActivity.class);

    // The fragment's onActivityResult receives 33 as the request code when the creation screen
    // returns.
    this.fragment.startActivityForResult(intent, 33);

    EasyTracker.getTracker().trackEvent("Account", "Account create", "", 0L);
  }
}
