/*
 * Row holder for a LinkMessageItem that shows an optional title, an image from the second image
 * URL and the subtitle text. The row is clickable only when there is an action URL, and a tap
 * opens that URL after one marker in it has been renamed.
 */
package com.ss.android.mine.message.holder;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.mine.message.model.LinkMessageItem;
import com.ss.android.mine.message.model.MessageItem;

class JumpMsgViewHolder extends BaseMsgViewHolder<MessageItem> {
    private static final String TAG = "JumpMsgViewHolder";

    private TextView titleView;
    private View container;

    private AsyncImageView imageView;
    private TextView contentView;

    /**
     * Typed copy of the bound item, set after super.bind.
     */
    private LinkMessageItem message;

    @Keep
    JumpMsgViewHolder(View itemView) {
        super(itemView);

        titleView = findViewSafe(R.id.am8);
        container = findViewSafe(R.id.am9);
        imageView = findViewSafe(R.id.am_);
        contentView = findViewSafe(R.id.ama);

        itemView.setOnClickListener(clickListener);

        refreshTheme(true);
    }

    @Override
    public final void bind(@NonNull MessageItem message) {
        LinkMessageItem msg = (LinkMessageItem) message;
        super.bind(msg);
        this.message = msg;
        // Clickability follows the action URL because onItemClick opens nothing without one.
        if (!TextUtils.isEmpty(msg.getActionUrl())) {
            itemView.setClickable(true);
        }else {
            itemView.setClickable(false);
        }
        if (titleView != null) {
            titleView.setText(msg.getTitle());

            // An empty title collapses the view instead of leaving a blank line.
            if (TextUtils.isEmpty(msg.getTitle())) {
                ViewUtils.setViewVisibility(titleView, View.GONE);
            } else {
                ViewUtils.setViewVisibility(titleView, View.VISIBLE);
            }
        }

        if (imageView != null) {
            imageView.setImageURI(msg.getImageUrl2());
        }

        if (contentView != null) {
            contentView.setText(msg.getSubtitle());
        }
    }

    @Override
    final void onItemClick() {
        if (message != null && !TextUtils.isEmpty(message.getActionUrl())) {
            // Every occurrence of wenda_follow_new_answer in the URL becomes click_message; a URL
            // that lacks it is opened unchanged.
            openUrl(message.getActionUrl().replace("wenda_follow_new_answer", "click_message"));
        }
    }

    @Override
    public final void refreshTheme(boolean forceRefresh) {
        boolean needRefresh = shouldRefresh(forceRefresh);
        if (!needRefresh) {
            return;
        }

        super.refreshTheme(forceRefresh);

        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.qy));
        }
        if (container != null) {
            // getDrawable on a color resource yields a ColorDrawable, which is used here as the
            // background.
            ViewUtils.setViewBackground(container, getContext().getResources().getDrawable(R.color.o1));
        }
        if (contentView != null) {
            contentView.setTextColor(getContext().getResources().getColor(R.color.qy));
        }
    }

}
