/*
 * Search button of the title bar: it starts the search activity through the title fragment and
 * leaves the current activity open beneath it.
 */
package com.elvarex.app.front.fragments;

import android.content.Intent;
import android.view.View;

import com.elvarex.app.front.SearchActivity;

final class FragmentTitleSearchClick
  implements View.OnClickListener
{
  private final FragmentTitle fragment;

  FragmentTitleSearchClick(FragmentTitle parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent(this.fragment.activity, SearchActivity.class);

    this.fragment.startActivity(intent);
  }
}
