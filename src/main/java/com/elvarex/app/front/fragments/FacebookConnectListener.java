package com.elvarex.app.front.fragments;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.tools.Facebook;

final class FacebookConnectListener implements View.OnClickListener {
  final FragmentAccount account;

  FacebookConnectListener(FragmentAccount fragmentAccount) {
    this.account = fragmentAccount;
  }

  @Override
  public final void onClick(final View v) {
     // The returned instance is unused. The call stays ahead of the static getFacebookId read. The
     // activity must be a BaseMenuActivity for authorize.
     AppInfo.getInstance(account.activity);
     Facebook.getInstance(AppInfo.getFacebookId()).
           authorize((BaseMenuActivity) account.activity,
           new FacebookDialogListener(account));

    EasyTracker.getTracker().trackEvent("Account", "Facebook connect", "", 0L);
  }
}
