/*
 * Row holder for an ArticleMessageItem that shows either a thumbnail loaded from the source string
 * (with a flag icon for video) or the author text. Tapping the row opens the title URL with
 * enter_from and source_from parameters added. Tapping the action view opens the action text as a
 * URL.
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
import com.ss.android.mine.message.model.ArticleMessageItem;
import com.ss.android.mine.message.model.MessageItem;

class FavourMsgViewHolder extends BaseMsgViewHolder<MessageItem> {
    private static final String TAG = "FavourMsgViewHolder";
    private ImageView iconView;
    private AsyncImageView imageView;
    private TextView titleView;
    private ImageView flagView;
    private View container;

    /**
     * Typed copy of the bound item, set after super.bind has filled the base field.
     */
    private ArticleMessageItem message;

    @Keep
    FavourMsgViewHolder(final View itemView) {
        super(itemView);

        iconView = findViewSafe(R.id.a4r);
        imageView = findViewSafe(R.id.a4t);
        titleView = findViewSafe(R.id.a4v);
        flagView = findViewSafe(R.id.a4u);

        container = findViewSafe(R.id.a4s);

        itemView.setOnClickListener(clickListener);

        refreshTheme(true);
    }

    @Override
    public final void bind(@NonNull MessageItem message) {
        ArticleMessageItem msg = (ArticleMessageItem) message;
        super.bind(msg);
        this.message = msg;

        if (!TextUtils.isEmpty(msg.getTitle())) {
            itemView.setClickable(true);
        }else {
            itemView.setClickable(false);
        }

        // The source string serves as the image URI. When it is empty, the author name takes the
        // place of the image block.
        if (!TextUtils.isEmpty(msg.getSource())) {
            ViewUtils.setViewVisibility(container, View.VISIBLE);
            ViewUtils.setViewVisibility(titleView, View.GONE);
            ViewUtils.setViewVisibility(imageView, View.VISIBLE);
            if (msg.isVideo()) {
                ViewUtils.setViewVisibility(flagView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(flagView, View.GONE);
            }

            if (imageView != null) {
                imageView.setImageURI(Uri.parse(msg.getSource()));
            }
        } else {
            ViewUtils.setViewVisibility(container, View.GONE);

            ViewUtils.setViewVisibility(titleView, View.VISIBLE);
            if (titleView != null) {
                titleView.setText(msg.getAuthor());
            }
        }
    }

    @Override
    final void onItemClick() {
        if (message != null && !TextUtils.isEmpty(message.getTitle())) {
            UrlBuilder builder = new UrlBuilder(message.getTitle());
            builder.addParam("enter_from", "click_message");
            builder.addParam("source_from", "page_message");
            openUrl(builder.build());
        }
    }

    @Override
    final void onContentClick() {
        if (message != null && !TextUtils.isEmpty(message.getActionText())) {
            openUrl(message.getActionText());
        }
    }

    @Override
    public final void refreshTheme(boolean forceRefresh) {
        boolean needRefresh = shouldRefresh(forceRefresh);
        if (!needRefresh) {
            return;
        }

        super.refreshTheme(forceRefresh);

        if (iconView != null) {
            iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lg));
        }
        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.qy));
        }
        if (flagView != null) {
            flagView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ka));
        }
    }
}
