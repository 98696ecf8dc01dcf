/*
 * Wraps a group of views in the activity's layout. bindViews looks them up and wires the left
 * button to the activity's onBackBtnClick. After that, show and hide toggle the container's
 * visibility and the getters expose its views. bindViews must run after the activity's content is
 * in place; before that, or when a lookup finds nothing, the fields stay null.
 */
package com.ss.android.baseframework.helper.titlebar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;

public final class TitleBar {
  private TextView leftButton;
  private TextView titleView;
  private TextView rightButton;
  private ViewGroup container;
  private ProgressBar progressBar;
  private BaseActivity host;
  private View headerView;

  public TitleBar(BaseActivity host) {
    this.host = host;
  }

  public final void bindViews() {
    headerView = host.findViewById(R.id.ip);
    container = (ViewGroup) host.findViewById(R.id.ha);
    // The four child views are searched only under container, so a missing container leaves them
    // all null and makes show and hide no-ops.
    if (container != null) {
      leftButton = (TextView) container.findViewById(R.id.lb);
      titleView = (TextView) container.findViewById(R.id.le);
      rightButton = (TextView) container.findViewById(R.id.bt);
      progressBar = (ProgressBar) container.findViewById(R.id.qd);
    }
    if (leftButton != null) {
      leftButton.setOnClickListener(new BackClickListener(this));
    }
  }

  final void onBackClicked() {
    host.onBackBtnClick();
  }

  public final void show() {
    if (container != null) {
      container.setVisibility(View.VISIBLE);
    }
  }

  public final void hide() {
    if (container != null) {
      // GONE also removes the container from layout, so surrounding views take its space.
      container.setVisibility(View.GONE);
    }
  }

  public final ViewGroup getContainer() {
    return container;
  }

  public final TextView getTitleView() {
    return titleView;
  }

  public final TextView getRightButton() {
    return rightButton;
  }
}
