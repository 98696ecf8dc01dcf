/*
 * Handles a choice in a comment's more-actions dialog by item index. Index 0 copies the comment
 * text to the clipboard and reports the copy. Index 1 opens a report page for the comment's author
 * and reports that. Any other index does nothing, because the switch has no default.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardUtils;
import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.common.util.UrlBuilder;

final class CommentMoreDialogListener implements DialogInterface.OnClickListener{
    final DetailCommentFragment owner;
    final CommentListModel model;

    CommentMoreDialogListener(DetailCommentFragment fragment, CommentListModel model) {
        this.owner = fragment;
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        switch(item) {
            case 0:
                ClipboardUtils.copyText(owner.getContext(), "", model.comment.text);
                DetailCommentFragment.reportLongPressCopy(owner, model.comment.id);
                break;
            case 1:
                // The page URL is the report path plus four query values: the comment author's
                // user_id, the owner's groupId, the comment id and a fixed source of 1.
                UrlBuilder builder = new UrlBuilder(Constants.listReportUserPath);
                builder.addParam("user_id", model.comment.user_id);
                builder.addParam("group_id", owner.groupId);
                builder.addParam("comment_id", model.comment.id);
                builder.addParam("source", 1);
                String url = builder.build();
                ReportActivity.openFeedbackPage(owner.getContext(), url);
                // The report event is sent only after the feedback page has been asked to open.
                DetailCommentFragment.reportCommentReport(owner, model.comment.id);
        }
    }
}
