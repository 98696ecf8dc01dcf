/*
 * Passes visibility changes of the bottom text ad view on to ThumbPreviewPvActivity, along with
 * the ad bean captured when the listener was attached. The activity decides what a change to
 * visible or hidden reports.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class BottomAdVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
  private final ThumbPreviewPvActivity activity;
  private final ThumbPreviewPvActivity.AdBean adBean;

  BottomAdVisibilityListener(ThumbPreviewPvActivity activity, ThumbPreviewPvActivity.AdBean adBean) {
    this.activity = activity;
    this.adBean = adBean;
  }

  @Override public final void onVisibilityChanged(View changedView, boolean isVisible) {
    activity.trackBottomAdVisible(adBean, isVisible);
  }
}
