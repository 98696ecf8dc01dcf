/*
 * Adapter item for one topic tile in the horizontal hot-topic list. It loads the tile image as a
 * 97dp square and sets the title. The source label, title and count text are shown only for source
 * "1". Each full bind attaches a new HotTopicClickListener and sets the tile's margin by its
 * position.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedHotTopicSingleModel;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.List;

public class HotTopicSingleItem extends FeedItemAdapter<FeedHotTopicSingleModel> {
    public HotTopicSingleItem(FeedHotTopicSingleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new HotTopicHolder(view);
    }

    public final class HotTopicHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public View sourceLabel;
        public TextView title;
        public TextView countText;

        public HotTopicHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.ab1);
            title = (TextView) itemView.findViewById(R.id.ab3);
            sourceLabel = itemView.findViewById(R.id.ab2);
            countText = (TextView) itemView.findViewById(R.id.aak);
        }
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (null == mModel || null == holder || !(holder instanceof HotTopicHolder)) {
            return;
        }
        HotTopicHolder topicHolder = (HotTopicHolder) holder;
        // Partial binds with payloads are skipped entirely, as are holders whose item view is
        // missing or has no context.
        if (topicHolder.itemView == null || topicHolder.itemView.getContext() == null || (payloads != null && !payloads.isEmpty())) {
            return;
        }
        if (!TextUtils.isEmpty(mModel.img_url)) {
            // Width and height are both 97dp converted to pixels for this context, so the image
            // request is sized to a 97dp square.
            ImageLoader.loadImage(topicHolder.image, mModel.img_url, (int) UiUtils.dpToPx(topicHolder.itemView.getContext(), 97), (int) UiUtils.dpToPx(topicHolder.itemView.getContext(), 97), true, R.id.ab1);
        }

        if (!TextUtils.isEmpty(mModel.title)) {
            topicHolder.title.setText(mModel.title);
        }
        // Source "1" shows the label and the title, and shows the count line when both number and
        // text are present. Any other source, including null, hides all three.
        if ("1".equals(mModel.source)) {
            UiUtils.setVisibilityIfChanged(topicHolder.sourceLabel, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(topicHolder.title, View.VISIBLE);
            if (!TextUtils.isEmpty(mModel.number) && !TextUtils.isEmpty(mModel.text)) {
                // Integer.valueOf requires number to be a decimal integer and throws
                // NumberFormatException otherwise. The count line is formatCount's result followed
                // directly by text.
                String text = UiUtils.formatCount(Integer.valueOf(mModel.number)) + mModel.text;
                UiUtils.setVisibilityIfChanged(topicHolder.countText, View.VISIBLE);
                UiUtils.setTextSafe(topicHolder.countText, text);
            } else {
                UiUtils.setVisibilityIfChanged(topicHolder.countText, View.GONE);
            }
        } else {
            UiUtils.setVisibilityIfChanged(topicHolder.sourceLabel, View.GONE);
            UiUtils.setVisibilityIfChanged(topicHolder.title, View.GONE);
            UiUtils.setVisibilityIfChanged(topicHolder.countText, View.GONE);
        }
        topicHolder.itemView.setOnClickListener(new HotTopicClickListener(this, topicHolder));

        if (isFirst()) {
            // The first tile gets 15dp in the first margin slot and later tiles get 4dp, so the
            // space before the list differs from the gap between tiles. The other three arguments
            // are passed as -100.
            LayoutUtils.setMargins(topicHolder.itemView, LayoutUtils.dpToPx(15), -100, -100, -100);
        } else {
            LayoutUtils.setMargins(topicHolder.itemView, LayoutUtils.dpToPx(4), -100, -100, -100);
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.HOT_TOPIC_SINGLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l9;
    }
}
