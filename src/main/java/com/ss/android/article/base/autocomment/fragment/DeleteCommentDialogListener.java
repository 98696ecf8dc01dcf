/*
 * Confirmation callback for deleting a reply. On confirm, unless the fragment is finishing, it
 * starts a DeleteReplyTask with the fragment's handler, posts the model on the message bus,
 * removes it from the fragment's sub-comment list and sends the delete reports. On cancel it only
 * reports the cancel.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.article.base.app.account.LoginDialogHelper;
import com.ss.android.article.base.autocomment.holder.CommentModelBox;
import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.article.base.feature.update.comment.DeleteReplyTask;
import com.ss.android.messagebus.EventBus;

final class DeleteCommentDialogListener implements LoginDialogHelper.LoginDialogListener {
    final ReplyCommentCallback listener;
    final WendaAnswerCommentModel model;

    DeleteCommentDialogListener(ReplyCommentCallback callback, WendaAnswerCommentModel commentModel) {
        listener = callback;
        model = commentModel;
    }

    @Override
    public final void onConfirm() {
        if(listener.fragment.isFinishing()) {
            return;
        }
        // model.id must be a numeric string; otherwise Long.parseLong throws NumberFormatException
        // before the bus post or any report happens.
        new DeleteReplyTask(listener.fragment.getActivity(), listener.fragment.mHandler, listener.fragment.getCommentDetailId(), Long.parseLong(model.id), 6).start();
        EventBus.post(new CommentModelBox(model));
        listener.fragment.onDeleteSubCommentList(model.id);
        // For a comment that replies to nothing, the reply-to id is sent as an empty string.
        listener.fragment.reportCommentDeleteConfirm(model.id, model.reply_to_comment != null ? model.reply_to_comment.id : "");
        // A reply gets the delete-click report with the id of the comment it answers; a top-level
        // comment gets the plain delete report.
        if(model.reply_to_comment != null) {
            listener.fragment.reportCommentDeleteClick(model.id, model.reply_to_comment.id);
        }else {
            listener.fragment.reportCommentDelete(model.id);
        }
    }

    @Override
    public final void onCancel() {
        // The cancel report uses the same empty-string rule for the reply-to id as the confirm
        // report.
        listener.fragment.reportCommentDeleteCancel(model.id, model.reply_to_comment != null ? model.reply_to_comment.id : "");
    }
}
