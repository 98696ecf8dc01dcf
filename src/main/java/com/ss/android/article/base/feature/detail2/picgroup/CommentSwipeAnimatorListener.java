/*
 * Completes the slide-out started by CommentSwipeListener. When the animation ends, it resets the
 * list, header and swipe-layout translations to zero and closes the picture-group panel, so the
 * views start at rest the next time the panel opens. A cancelled animation skips this cleanup.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.animation.Animator;

final class CommentSwipeAnimatorListener implements Animator.AnimatorListener {
    final CommentSwipeListener parent;

    CommentSwipeAnimatorListener(CommentSwipeListener s) {
      this.parent = s;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
      this.parent.holder.listView.setTranslationY(0.0F);
      this.parent.holder.headerView.setTranslationY(0.0F);
      this.parent.holder.picGroupPanel.closePanel();
      this.parent.holder.swipeBackLayout.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
  }
