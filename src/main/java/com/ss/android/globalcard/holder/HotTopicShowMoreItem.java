/*
 * Feed adapter item for a hot-topic "show more" row. On a full bind it sets the row text from the
 * model. When the model has an open URL, it makes the whole row clickable through
 * ShowMoreItemClickListener, which opens that URL and logs an event chosen by the model's from
 * code.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedHotTopicShowMoreModel;

import java.util.List;

public final class HotTopicShowMoreItem extends FeedTextAdapter<FeedHotTopicShowMoreModel> {

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_HOT_TOPIC_SHOW_MORE;
    }

    public HotTopicShowMoreItem(FeedHotTopicShowMoreModel model, boolean isForum) {
        super(model, isForum);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l8;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(final View itemView) {
        return new ShowMoreViewHolder(itemView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null || holder == null || !(holder instanceof ShowMoreViewHolder)) {
            return;
        }
        ShowMoreViewHolder highlightViewHolder = (ShowMoreViewHolder) holder;
        // Payload binds leave the row unchanged.
        if (payloads == null || payloads.isEmpty()) {
            if (!TextUtils.isEmpty(mModel.showMoreText)) {
                highlightViewHolder.titleView.setText(mModel.showMoreText);
            }
            // Without an open URL the bind stops here and attaches no click listener.
            if (TextUtils.isEmpty(mModel.open_url)) {
                return;
            }
            if (highlightViewHolder.itemView != null && highlightViewHolder.itemView.getContext() != null) {
                highlightViewHolder.itemView.setOnClickListener(new ShowMoreItemClickListener(this, highlightViewHolder));
            }
        }

    }

    /**
     * Holds the row's single text view, looked up once when the holder is created.
     */
    public final class ShowMoreViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ShowMoreViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.ab0);
        }
    }
}
