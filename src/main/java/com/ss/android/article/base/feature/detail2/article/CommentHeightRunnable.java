package com.ss.android.article.base.feature.detail2.article;

/**
 * Copies the info section's measured height into the comment fragment's empty-view top offset. It does so only
 * when every link in the chain exists.
 */
final class CommentHeightRunnable implements Runnable {
    final NewArticleDetailFragment fragment;

    CommentHeightRunnable(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public final void run() {
        // Run after layout, since getHeight() is 0 before the view is measured.
        if (this.fragment.mDetailCommentFragment != null && this.fragment.mHolder != null && this.fragment.mHolder.infoSection != null && this.fragment.mHolder.infoSection.container != null) {
            this.fragment.mDetailCommentFragment.setEmptyTopOffset(this.fragment.mHolder.infoSection.container.getHeight());
        }
    }
}
