/*
 * Row holder for a RichMessageItem that shows a left text plus either a preview image (with a play
 * icon for video) or right-side text. Tapping the row opens the title URL, or the subtitle URL
 * when the item has an image, each with an enter_from=click_message parameter. Tapping the action
 * view opens the subtitle. It keeps its own title view and a typed copy of the message alongside
 * the base class fields.
 */
package com.ss.android.mine.message.holder;

import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.model.RichMessageItem;

class ContentMsgViewHolder extends BaseMsgViewHolder<MessageItem> {
    private static final String TAG = "ContentMsgViewHolder";
    /**
     * A different view from the base title view; this one is bound from the left text.
     */
    private TextView titleView;
    private AsyncImageView imageView;
    private ImageView iconView;
    private TextView contentView;
    private View container;

    /**
     * Typed copy of the bound item. The base message field, which the click listener reads, is set
     * separately by super.bind.
     */
    private RichMessageItem message;

    @Keep
    ContentMsgViewHolder(View itemView) {
        super(itemView);

        titleView = findViewSafe(R.id.yu);
        imageView = findViewSafe(R.id.yw);
        iconView = findViewSafe(R.id.yx);

        contentView = findViewSafe(R.id.yy);

        container = findViewSafe(R.id.yv);

        itemView.setOnClickListener(clickListener);

        refreshTheme(true);
    }

    @Override
    public final void bind(@NonNull MessageItem message) {
        RichMessageItem msg = (RichMessageItem) message;
        super.bind(msg);
        if (!TextUtils.isEmpty(msg.getTitle())) {
            itemView.setClickable(true);
        }else {
            itemView.setClickable(false);
        }
        this.message = msg;

        titleView.setText(msg.getLeftText());

        // A non-empty action URL switches the row to image mode. Otherwise the right text shows
        // and the image container is hidden.
        if (!TextUtils.isEmpty(msg.getActionUrl())) {
            ViewUtils.setViewVisibility(container, View.VISIBLE);
            ViewUtils.setViewVisibility(contentView, View.GONE);
            ViewUtils.setViewVisibility(imageView, View.VISIBLE);
            if (msg.isVideo()) {
                ViewUtils.setViewVisibility(iconView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(iconView, View.GONE);
            }

            if (imageView != null) {
                imageView.setImageURI(Uri.parse(msg.getActionUrl()));
            }
        } else {
            ViewUtils.setViewVisibility(container, View.GONE);

            ViewUtils.setViewVisibility(contentView, View.VISIBLE);
            if (contentView != null) {
                contentView.setText(msg.getRightText());
            }
        }
    }

    @Override
    final void onContentClick() {
        if (message != null && !TextUtils.isEmpty(message.getSubtitle())) {
            openUrl(message.getSubtitle());
        }
    }

    @Override
    final void onItemClick() {
        if (message != null && !TextUtils.isEmpty(message.getTitle())) {
            if (message.hasImage()) {
                UrlBuilder builder = new UrlBuilder(message.getSubtitle());
                builder.addParam("enter_from", "click_message");
                openUrl(builder.toString());
            } else {
                UrlBuilder builder = new UrlBuilder(message.getTitle());
                builder.addParam("enter_from", "click_message");
                openUrl(builder.toString());
            }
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
        if (contentView != null) {
            contentView.setTextColor(getContext().getResources().getColor(R.color.qy));
        }
        if (iconView != null) {
            iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ka));
        }
    }
}
