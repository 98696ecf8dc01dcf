/*
 * Task that hides the swipe-back guide view and clears the fragment's reference to it. Running it
 * again does nothing unless a new guide view has been set.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

final class SwipeGuideHideRunnable implements Runnable {
    final NewPicGroupDetailFragment fragment;

    SwipeGuideHideRunnable(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void run() {
      if (this.fragment.mSwipeBackGuideView != null) {
        this.fragment.mSwipeBackGuideView.setVisibility(View.INVISIBLE);
        this.fragment.mSwipeBackGuideView = null;
      }

    }
  }
