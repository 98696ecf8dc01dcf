/*
 * Forwards clicks on the left button to TitleBar.onBackClicked, which calls the activity's back
 * handler.
 */
package com.ss.android.baseframework.helper.titlebar;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private final TitleBar owner;

  BackClickListener(TitleBar titleBar) {
    this.owner = titleBar;
  }

  @Override
  public final void onClick(View view) {
    this.owner.onBackClicked();
  }
}
