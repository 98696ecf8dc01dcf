/*
 * Runs when the swipe layout completes its back gesture for the picture panel. It turns off the
 * panel's dark status bar and closes the panel, leaving the fragment open.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.ss.android.article.base.feature.detail2.picgroup.panel.PicGroupViews;
import com.ss.android.article.base.ui.SwipeBackLayout;

final class PictureBackFinishListener implements SwipeBackLayout.OnFinishListener {
    final NewPicGroupDetailFragment fragment;
    final PicGroupViews holder;

    PictureBackFinishListener(NewPicGroupDetailFragment fa, PicGroupViews h) {
      this.fragment = fa;
      this.holder = h;
    }

    @Override
    public void onFinish() {
      this.holder.picGroupPanel.setStatusBarDark(false);
      this.holder.picGroupPanel.closePanel();
    }
  }
