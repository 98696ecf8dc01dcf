/*
 * Receives comment-count updates from the comment fragment and, while a detail activity exists,
 * writes the count into the article and pushes it to the activity. Load and retry callbacks are
 * ignored.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;

final class CommentCountListener implements DetailCommentFragment.CommentCountListener {
    final NewPicGroupDetailFragment fragment;

    CommentCountListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onCountChanged(int count) {
      // Both writes depend on this check, so a count that arrives without an activity leaves
      // mArticle unchanged.
      if (this.fragment.getDetailActivity() != null) {
        this.fragment.mArticle.mCommentCount = count;
        this.fragment.getDetailActivity().updateCommentCount(count);
      }

    }

    @Override
    public void onEmptyRetry() {
    }
  }
