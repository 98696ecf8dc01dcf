/*
 * Ignores the cancel flag. deleteDismissedItem runs whether the height animation finished or was
 * cancelled, so the removal is not lost when the animation is cut short.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.ui.HeightAnimator;

/**
 * When the row of a disliked item has shrunk away, the list drops the item.
 */
final class RemoveAnimatorFinishListener implements HeightAnimator.HeightAnimationCallback {
    final ArticleListFragment fragment;

    RemoveAnimatorFinishListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished(boolean cancel) {
        fragment.deleteDismissedItem();
    }
}
