/*
 * Handles a click on a reply's name span. It logs a click event, then opens the profile page
 * through the router. The uid parameter is added only when the reply has a non-empty user id;
 * otherwise the profile link opens without parameters.
 */
package com.ss.android.article.base.autocomment.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.listener.NoOpClickListener;

final class ReplyClickListener extends NoOpClickListener {
    /**
     * The route opens with this context; textView's context is used only for the log event.
     */
    final Context context;
    final CommentListModel.CommentBean.ReplyListBean replyBean;
    final PreLayoutTextView textView;

    ReplyClickListener(PreLayoutTextView preLayoutTextView, CommentListModel.CommentBean.ReplyListBean replyListBean, Context context) {
        this.textView = preLayoutTextView;
        this.replyBean = replyListBean;
        this.context = context;
    }

    @Override
    public final void onClick2(View widget) {
        EventLogger.logEvent(this.textView.getContext(), "update_detail", "click_name");
        String userId;
        // An empty id becomes null so that the uid parameter is skipped below.
        if (StringUtils2.isEmpty(this.replyBean.user_id)) {
            userId = null;
        } else {
            userId = this.replyBean.user_id;
        }
        UrlBuilder urlBuilder = new UrlBuilder("sslocal://profile");
        if (!TextUtils.isEmpty(userId)) {
            urlBuilder.addParam("uid", userId);
        }
        SchemaRouter.open(this.context, urlBuilder.toString(), null, null);
    }
}
