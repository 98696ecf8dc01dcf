/*
 * Routes clicks from the header comment fragment's views to its handlers by comparing the clicked
 * view against the fragment's fields, so one listener instance serves all of them. Avatar and user
 * name share one handler, while the like-count text opens the digg list screen directly instead of
 * delegating.
 */
package com.ss.android.comment.view;

import android.content.Intent;
import android.view.View;

import com.ss.android.autoprice.R;

final class HeaderClickListener implements View.OnClickListener {
    final NewHeaderCommentDetailFragment fragment;

    HeaderClickListener(NewHeaderCommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Views are compared by identity; a view matching none of these fields is ignored.
        if (view == this.fragment.mAvatar || view == this.fragment.mUserNameText) {
            this.fragment.onUserAvatarAndUserNameClick();
        } else if (view == this.fragment.mDiggLayout) {
            this.fragment.onDiggClick();
        } else if (view == this.fragment.tvDelete) {
            this.fragment.onDeleteClick();
        } else if (view == this.fragment.tvReport) {
            this.fragment.onReportUser();
        } else if (view == this.fragment.mLikeCountTxt) {
            // The comment id goes in the comment_id extra for the digg list screen; after starting
            // it, a custom enter animation replaces the default and the diggers entry is reported.
            Intent intent = new Intent(this.fragment.getActivity(), CommentDiggActivity.class);
            intent.putExtra("comment_id", this.fragment.mCommentId);
            this.fragment.startActivity(intent);
            this.fragment.getActivity().overridePendingTransition(R.anim.d, 0);
            this.fragment.reportCommentEnterDiggers();
        } else if (view == this.fragment.mFlCommentImageStyleLayout) {
            this.fragment.onCommentImageClicked();
        }
    }
}
