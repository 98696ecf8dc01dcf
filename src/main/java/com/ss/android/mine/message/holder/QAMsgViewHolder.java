/*
 * Row holder for an ActionMessageItem that shows an author line, a time line, an optional source
 * in the description view and an optional title in a separate action text. The action text gets
 * its own QAClickListener and is handed to TouchExpander together with view b1m. A tap on the row
 * opens the subtitle URL with enter_from=click_message.
 */
package com.ss.android.mine.message.holder;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.article.base.feature.message.touch.TouchExpander;
import com.ss.android.autoprice.R;
import com.ss.android.mine.message.model.ActionMessageItem;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.utils.ThrottledClickListener;

class QAMsgViewHolder extends BaseMsgViewHolder<MessageItem> {
    private static final String TAG = "QAMsgViewHolder";

    private TextView questionView;
    private TextView actionTextView;
    private TextView detailView;

    /**
     * Typed copy of the bound item, set after super.bind.
     */
    ActionMessageItem message;

    private ThrottledClickListener actionClickListener = new QAClickListener(this);

    @Keep
    QAMsgViewHolder(final View nightModeView) {
        super(nightModeView);

        questionView = findViewSafe(R.id.b1l);
        actionTextView = findViewSafe(R.id.b1n);
        detailView = findViewSafe(R.id.b1o);

        // actionTextView is used here without a null check, so the row layout must contain id b1n.
        actionTextView.setOnClickListener(actionClickListener);

        TouchExpander.obtain(actionTextView, findViewSafe(R.id.b1m))
                .expandDefault();

        nightModeView.setOnClickListener(clickListener);

        refreshTheme(true);
    }

    @Override
    public final void bind(@NonNull MessageItem message) {
        ActionMessageItem msg = (ActionMessageItem) message;
        super.bind(msg);
        this.message = msg;
        // Clickability follows the subtitle because onItemClick opens nothing without one.
        if (!TextUtils.isEmpty(msg.getSubtitle())) {
            itemView.setClickable(true);
        }else {
            itemView.setClickable(false);
        }
        if (questionView != null) {
            questionView.setText(msg.getAuthor());
        }

        if (detailView != null) {
            detailView.setText(msg.getTime());
        }

        // The source is shown only when non-empty; otherwise the description view is collapsed.
        if (descView != null) {
            if (!TextUtils.isEmpty(msg.getSource())) {
                ViewUtils.setViewVisibility(descView, View.VISIBLE);
                descView.setText(msg.getSource());
            } else {
                ViewUtils.setViewVisibility(descView, View.GONE);
            }
        }

        // The action text is hidden when the title is empty, so its separate listener has nothing
        // visible to tap.
        if (actionTextView != null) {
            if (!TextUtils.isEmpty(msg.getTitle())) {
                ViewUtils.setViewVisibility(actionTextView, View.VISIBLE);
                actionTextView.setText(msg.getTitle());
            } else {
                ViewUtils.setViewVisibility(actionTextView, View.GONE);
            }
        }
    }

    @Override
    final void onItemClick() {
        if (message != null && !TextUtils.isEmpty(message.getSubtitle())) {
            UrlBuilder builder = new UrlBuilder(message.getSubtitle());
            builder.addParam("enter_from", "click_message");
            openUrl(builder.build());
        }
    }

    @Override
    public final void refreshTheme(boolean forceRefresh) {
        boolean needRefresh = shouldRefresh(forceRefresh);
        if (!needRefresh) {
            return;
        }

        super.refreshTheme(forceRefresh);

        if (questionView != null) {
            questionView.setTextColor(getContext().getResources().getColor(R.color.qy));
        }
        if (actionTextView != null) {
            actionTextView.setTextColor(getContext().getResources().getColor(R.color.s2));
        }
        if (detailView != null) {
            detailView.setTextColor(getContext().getResources().getColor(R.color.rq));
        }
        if (descView != null) {
            descView.setTextColor(getContext().getResources().getColor(R.color.rq));
        }
    }
}
