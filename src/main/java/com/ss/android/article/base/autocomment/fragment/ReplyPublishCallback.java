/*
 * Result callback for the reply dialog. On success it rebuilds the posted reply as a
 * WendaAnswerCommentModel with the signed-in account as author, posts it on the message bus, lets
 * the fragment add it to its sub-comment list and reports a post event. On failure it only
 * reports. The report type depends on whether the comment answers another comment.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.text.TextUtils;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.autocomment.bean.WendaCommentUserBean;
import com.ss.android.article.base.autocomment.holder.AnswerCommentModelBox;
import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.auto.commentpublish.model.ReplyData;
import com.ss.android.auto.commentpublish.view.ReplyCommentDialog;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.ReplyToCommentBean;

final class ReplyPublishCallback implements ReplyCommentDialog.ReplyCallback {
    final AbsCommentDetailFragment fragment;
    final ReplyCommentDialog publishView;
    final ReplyData replyData;

    ReplyPublishCallback(AbsCommentDetailFragment absCommentDetailFragment, ReplyCommentDialog dialog, ReplyData data) {
        fragment = absCommentDetailFragment;
        publishView = dialog;
        replyData = data;
    }

    @Override
    public final void onSuccess(ReplyData data) {
        // A success result that carries no comment does nothing, not even a report.
        if(data != null && data.replyCommentBean != null && data.replyCommentBean.comment != null) {
            WendaAnswerCommentModel commentModel = new WendaAnswerCommentModel();
            // content and text both take the same server content.
            commentModel.content = data.replyCommentBean.comment.content;
            commentModel.text = data.replyCommentBean.comment.content;
            commentModel.is_owner = data.replyCommentBean.comment.is_owner;
            commentModel.user_digg = data.replyCommentBean.comment.user_digg;
            commentModel.create_time = data.replyCommentBean.comment.create_time;
            commentModel.digg_count = data.replyCommentBean.comment.digg_count;
            commentModel.content_rich_span = data.replyCommentBean.comment.content_rich_span;
            // The model keeps ids as strings, so the numeric ids from the result are converted
            // with String.valueOf.
            commentModel.id = String.valueOf(data.replyCommentBean.comment.id);
            WendaCommentUserBean userBean = new WendaCommentUserBean();
            // Author fields come from the SpipeData account singleton rather than from the server
            // reply, so they reflect whoever is signed in when the callback runs.
            userBean.user_id = String.valueOf(SpipeData.getInstance().getUserId());
            userBean.name = SpipeData.getInstance().getUserName();
            userBean.screen_name = SpipeData.getInstance().getScreenName();
            userBean.description = SpipeData.getInstance().getUserDescription();
            userBean.verified_reason = "";
            userBean.user_verified = SpipeData.getInstance().isUserVerified();
            userBean.avatar_url = SpipeData.getInstance().getAvatarUrl();
            commentModel.user = userBean;
            // The reply-to user name and text come from the request data, while the id comes from
            // the outer replyCommentBean rather than from the new comment.
            ReplyToCommentBean replyTo = new ReplyToCommentBean();
            replyTo.user_name = data.replyUserName;
            replyTo.text = data.replyContent;
            replyTo.id = String.valueOf(data.replyCommentBean.id);
            commentModel.reply_to_comment = replyTo;
            EventBus.post(new AnswerCommentModelBox(commentModel));
            fragment.onAddSubCommentList(data);
            // A new comment with no reply_to_comment is reported as a comment post, with the
            // dialog hint, the emoji flag and the captured replyCommentId. Otherwise it is
            // reported as a reply-to-reply post, with the nested reply id and the fragment's user
            // tag.
            if(data.replyCommentBean.comment.reply_to_comment == null) {
                fragment.reportRtPostCommentEvent("success", "" + data.replyCommentBean.comment.id, publishView.getElapsedMillis(), replyData.replyCommentId, publishView.hasImages(), publishView.hasEmojis(), publishView.getHint(), fragment.mCommentTag);
            }else {
                fragment.reportRtPostReplyedCommentEvent("success", "" + data.replyCommentBean.comment.id, publishView.getElapsedMillis(), publishView.hasImages(), "" + data.replyCommentBean.comment.reply_to_comment.id, fragment.mCommentTag, fragment.getUserTag());
            }
        }
    }

    @Override
    public final void onFailure(ReplyData data) {
        // The choice rests on the failed data's replyCommentId. When it is empty, the
        // comment-failure event is sent with the captured request's id. Otherwise the
        // reply-failure event is sent with the failed data's id.
        if(TextUtils.isEmpty(data.replyCommentId)) {
            fragment.reportRtPostCommentEvent("failed", "", publishView.getElapsedMillis(), replyData.replyCommentId, publishView.hasImages(), publishView.hasEmojis(), publishView.getHint(), fragment.mCommentTag);
        }else {
            fragment.reportRtPostReplyedCommentEvent("failed", "", publishView.getElapsedMillis(), publishView.hasImages(), data.replyCommentId, fragment.mCommentTag, fragment.getUserTag());
        }
    }
}
