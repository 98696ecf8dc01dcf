/*
 * Keeps the article's comment count, the detail activity's count and the count label in step
 * whenever the comment list reports a new total. The retry and data-loaded callbacks do nothing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;

final class CommentCountListener implements DetailCommentFragment.CommentCountListener {

    final NewVideoDetailFragment fragment;

    CommentCountListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        // The article and the activity are updated only while a detail activity exists. The label
        // below is handled either way.
        if (fragment.getDetailActivity() != null) {
            fragment.mArticle.mCommentCount = count;
            fragment.getDetailActivity().updateCommentCount(count);
        }

        if (fragment.mTvCommentCount != null) {
            // Zero or a negative count hides the label. For example, 0 gives GONE, while 12 shows
            // "12".
            if (count > 0) {
                ViewUtils.setViewVisibility(fragment.mTvCommentCount, View.VISIBLE);
                fragment.mTvCommentCount.setText(String.valueOf(count));
            } else {
                ViewUtils.setViewVisibility(fragment.mTvCommentCount, View.GONE);
            }
        }
    }

    @Override
    public void onEmptyRetry() {
    }

    @Override
    public void onDataLoaded() {
    }
}
