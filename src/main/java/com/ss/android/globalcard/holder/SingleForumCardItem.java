/*
 * Binds one forum entry card, sized from the screen's short side. bindView runs only for a
 * non-null model and a SingleForumCardHolder, calling the base bind inside that check, and does
 * the full bind only when no payload list is given. It sets the card's width, height and left
 * margin, sends taps on the whole card to the listener from getOnItemClickListener, and fills the
 * name and content text from the model.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3SingleModel;

import java.util.List;

public final class SingleForumCardItem extends FeedTextAdapter<FeedDriversCircleEntranceModelV3SingleModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.kw;
    }

    public SingleForumCardItem(FeedDriversCircleEntranceModelV3SingleModel feedDriversCircleEntranceModelV3SingleModel, boolean showMargin) {
        super(feedDriversCircleEntranceModelV3SingleModel, showMargin);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View v) {
        return new SingleForumCardHolder(v);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder rawHolder, int position, List list) {
        final SingleForumCardHolder holder;
        if (this.mModel != null && (rawHolder instanceof SingleForumCardHolder)) {
            super.bindView(rawHolder, position, list);
            holder = (SingleForumCardHolder) rawHolder;
            if (holder.itemView != null && holder.itemView.getContext() != null) {
                if (list == null || list.isEmpty()) {
                    this.mModel.reportShowEvent();
                    // Worked example: with a 1080 px short side and 15 dp equal to 45 px,
                    // availableLength is 1080 - 90 = 990.
                    int leftExtent = LayoutUtils.dpToPx(15.0f);
                    int innerSpace = LayoutUtils.dpToPx(10.0f);
                    int availableLength = LayoutUtils.getShortSide() - (leftExtent * 2);
                    // A lone card takes the whole available width at 87 dp tall; otherwise each
                    // card is 198/345 of it at 140 dp, so 990 gives 990 * 198 / 345 = 568 px,
                    // multiplied before dividing to limit integer truncation.
                    if (this.mModel.onlyOneCard) {
                        LayoutUtils.setLayoutSize(holder.itemView, availableLength, LayoutUtils.dpToPx(87.0f));
                    } else {
                        LayoutUtils.setLayoutSize(holder.itemView, (availableLength * 198) / 345, LayoutUtils.dpToPx(140.0f));
                    }
                    // Only the first card gets the 15 dp edge margin; later cards are spaced by 10
                    // dp.
                    if (isFirst()) {
                        LayoutUtils.setMargins(holder.itemView, leftExtent, -100, -100, -100);
                    } else {
                        LayoutUtils.setMargins(holder.itemView, innerSpace, -100, -100, -100);
                    }
                    holder.itemView.setOnClickListener(getOnItemClickListener());
                    holder.nameView.setText(this.mModel.motor_name_show);
                    holder.contentView.setText(this.mModel.default_content);
                }
            }
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_CIRCLE_ENTRANCE_V3_SINGLE;
    }

    public static final class SingleForumCardHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public SimpleDraweeView coverView;
        public TextView nameView;

        public SingleForumCardHolder(View view) {
            super(view);
            this.coverView = (SimpleDraweeView) view.findViewById(R.id.a50);
            this.nameView = (TextView) view.findViewById(R.id.aac);
            this.contentView = (TextView) view.findViewById(R.id.q6);
        }
    }
}
