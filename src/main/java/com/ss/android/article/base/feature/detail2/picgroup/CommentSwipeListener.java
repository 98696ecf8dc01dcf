/*
 * Drives the drag-to-close gesture of the comment panel. The swipe layout may take touches for
 * direction 0 always, and for direction 2 only when the comment RecyclerView is at its top. While
 * dragging, the list and header move down with the finger. On release they either spring back or
 * the whole layout slides off by its own height.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.detail2.picgroup.panel.PicGroupViews;
import com.ss.android.article.base.ui.SwipeBackLayout;

final class CommentSwipeListener implements SwipeBackLayout.SwipeBackDelegate {
    final NewPicGroupDetailFragment fragment;
    final PicGroupViews holder;

    CommentSwipeListener(NewPicGroupDetailFragment fa, PicGroupViews h) {
      this.fragment = fa;
      this.holder = h;
    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent event, int scrollDirection) {
      // canScrollVertically(-1) being false means the comments cannot scroll further up, so a
      // direction-2 drag moves the panel instead.
      return scrollDirection == 0 || scrollDirection == 2 && this.fragment.mCommentFragment != null && this.fragment.mCommentFragment.getRecyclerView() != null && !this.fragment.mCommentFragment.getRecyclerView().canScrollVertically(-1);
    }

    @Override
    public void onDragPosition(int position, int height) {
      // Negative positions are clamped to 0, so the views never rise above their resting place.
      if (position < 0) {
        position = 0;
      }

      this.holder.listView.setTranslationY(position);
      this.holder.headerView.setTranslationY(position);
    }

    @Override
    public void onDragRelease(int direction, int height) {
      // Release values below 30dp, converted to pixels, spring back over 200 ms. Larger ones slide
      // the layout out, and CommentSwipeAnimatorListener then resets the views.
      if (direction < ViewUtils.dip2Px(this.fragment.mContext, 30.0F)) {
        this.holder.listView.animate().setDuration(200L).translationY(0.0F);
        this.holder.headerView.animate().setDuration(200L).translationY(0.0F);
      } else {
        this.holder.swipeBackLayout.animate().setDuration(200L).translationY(this.holder.swipeBackLayout.getHeight()).setListener(new CommentSwipeAnimatorListener(this));
      }

    }
  }
