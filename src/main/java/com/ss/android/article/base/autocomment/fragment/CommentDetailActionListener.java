/*
 * Turns the three content-head outcomes into main-thread messages 102, 103 and 104 on the
 * fragment; CommentDetailHandler maps these back to the success, fail and delete handlers.
 */
package com.ss.android.article.base.autocomment.fragment;

final class CommentDetailActionListener implements AbsCommentDetailFragment.ContentHeadCallback {

    final AbsCommentDetailFragment fragment;

    CommentDetailActionListener(AbsCommentDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public final void onHeadSuccess() {
        fragment.sendMainThreadMessage(102);
    }

    @Override
    public final void onHeadFail() {
        fragment.sendMainThreadMessage(103);
    }

    @Override
    public final void onHeadDelete() {
        fragment.sendMainThreadMessage(104);
    }
}
