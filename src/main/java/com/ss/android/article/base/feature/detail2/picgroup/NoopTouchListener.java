/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * itself.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
    final NewPicGroupDetailFragment fragment;

    NoopTouchListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return true;
    }
  }
