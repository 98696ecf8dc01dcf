/*
 * Finishes the fragment when the swipe layout reports that its back gesture is complete.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.ss.android.article.base.ui.SwipeBackLayout;

final class SwipeBackFinishListener implements SwipeBackLayout.OnFinishListener {
    final NewPicGroupDetailFragment fragment;

    SwipeBackFinishListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onFinish() {
      this.fragment.finish();
    }
  }
