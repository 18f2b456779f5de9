/*
 * Close button of the title bar: each tap finishes the activity that hosts the title fragment.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class FragmentTitleCloseClick
  implements View.OnClickListener
{
  private final FragmentTitle fragment;

  FragmentTitleCloseClick(FragmentTitle parent)
  {
    this.fragment = parent;
  }

  public final void onClick(View v)
  {
    this.fragment.activity.finish();
  }
}
