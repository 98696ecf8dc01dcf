/*
 * Reply-list actions for the comment detail screen. A reply tap calls replyComment and prints any
 * exception instead of passing it on. A delete tap shows a confirm dialog backed by
 * DeleteCommentDialogListener, but only if the activity is alive, the model has a user and
 * checkNetworkAndPermission passes for that user's id.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.account.LoginDialogHelper;
import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.autoprice.R;

final class ReplyCommentCallback implements ReplyListFragment.OnCommentReplyListener {

    final AbsCommentDetailFragment fragment;

    ReplyCommentCallback(AbsCommentDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public final void onReplyClick(WendaAnswerCommentModel model) {
        try {
            fragment.replyComment(model);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void onDeleteClick(WendaAnswerCommentModel model) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        WendaAnswerCommentModel deleteComment = model;
        if(deleteComment != null && deleteComment.user != null) {
            // user_id must parse as a long; otherwise NumberFormatException leaves this method,
            // since nothing here catches it as onReplyClick does.
            if(fragment.checkNetworkAndPermission(Long.parseLong(deleteComment.user.user_id))) {
                LoginDialogHelper.showLoginDialog(fragment.getActivity(), new DeleteCommentDialogListener(this, deleteComment), R.string.j6, R.string.j7);
            }
        }
    }
}
