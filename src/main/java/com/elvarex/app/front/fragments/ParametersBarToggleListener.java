/*
 * Toggles the parameters bar by broadcast. The static isVisible flag decides whether to send hide
 * or show, and it is flipped after sending, so every bar instance shares one visibility state.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class ParametersBarToggleListener implements View.OnClickListener {
  final FragmentParametersBar bar;

  ParametersBarToggleListener(FragmentParametersBar bar) {
    this.bar = bar;
  }

  @Override
  public final void onClick(View v) {
    if (FragmentParametersBar.isVisible) {
      FragmentParametersBar.sendAction(this.bar, FragmentParametersBar.PARAMETERS_HIDE_ACTION);
      FragmentParametersBar.isVisible = false;
    } else {
      FragmentParametersBar.sendAction(this.bar, FragmentParametersBar.PARAMETERS_SHOW_ACTION);
      FragmentParametersBar.isVisible = true;
    }
  }
}
