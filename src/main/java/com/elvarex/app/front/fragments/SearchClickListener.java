package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.elvarex.app.front.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
  final FragmentMenu menu;

  SearchClickListener(FragmentMenu fragmentMenu) {
    this.menu = fragmentMenu;
  }

  @Override
  public final void onClick(View v) {
    // Opens SearchActivity with the activity as the intent's context; no extras are passed.
    final Intent search = new Intent(menu.activity, SearchActivity.class);
    menu.startActivity(search);
  }
}
