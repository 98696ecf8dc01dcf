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

final class ReplyUserClick extends NoOpClickListener {
    final PreLayoutTextView replyView;
    final CommentListModel.CommentBean.ReplyListBean reply;
    final android.content.Context context;
    final CommentListAdapter adapter;

    ReplyUserClick(CommentListAdapter adapter, PreLayoutTextView replyView, CommentListModel.CommentBean.ReplyListBean reply, Context context) {
        this.adapter = adapter;
        this.replyView = replyView;
        this.reply = reply;
        this.context = context;
    }

    @Override
    public final void onClick2(View v) {
        // The event is logged with the reply view's context, while routing uses the context passed
        // to the constructor.
        EventLogger.onEvent(replyView.getContext(), "update_detail", "click_name");
        String userId = StringUtils2.isEmpty(reply.user_id) ? null : reply.user_id;
        UrlBuilder urlBuilder = new UrlBuilder("sslocal://profile");
        if (!TextUtils.isEmpty(userId)) {
            urlBuilder.addParam("uid", userId);
        }
        String schema = urlBuilder.toString();
        SchemaRouter.open(context, schema, null, null);
    }
}
