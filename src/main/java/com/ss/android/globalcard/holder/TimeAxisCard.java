/*
 * Renders a time-axis card with a content list of banner items and a title list of time stamps
 * derived from those items. The first bind builds the time-stamp list from each item's
 * create_time, marks the first stamp selected and stores the list on the model. Later binds
 * restore both lists from the model, with the content list at currentContentPosition. Every bind
 * then attaches three listeners that share the card and holder: one for content taps, one for
 * time-stamp selection and one for page changes.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.autoprice.R;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.TimeAxisBean;
import com.ss.android.globalcard.bean.TimeStampBean;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.TimeAxisModel;
import com.ss.android.globalcard.ui.view.TimeAxisContentRecyclerView;
import com.ss.android.globalcard.ui.view.TimeAxisTitleRecyclerView;
import com.ss.android.globalcard.util.RelativeTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class TimeAxisCard extends FeedItemAdapter<TimeAxisModel> {

    public TimeAxisCard(TimeAxisModel model, boolean isAutoBindModel) {
        super(model, isAutoBindModel);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mq;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new TimeAxisViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null) {
            return;
        }

        TimeAxisViewHolder holder = (TimeAxisViewHolder) viewHolder;
        // When there are no banner items, nothing is bound and no show event is reported.
        if (mModel == null || mModel.card_content == null || CollectionUtils.isEmpty(mModel.card_content.series_banner_items)) {
            return;
        }

        // Reported on every bind that gets this far, including rebinds of the same model.
        mModel.reportCardShowEvent();
        // The flag lives on the model, so the build runs once per model, and recycled holders
        // reuse the stored list and selection.
        if (!mModel.isConstructedTimeStampList) {
            mModel.isConstructedTimeStampList = true;
            holder.contentRecycler.setItems(mModel.card_content.series_banner_items, true, 0);
            // An existing non-empty list is reused and cleared; a null or empty one is replaced.
            // Either way the list starts empty.
            if (mModel.timeStampList != null && !CollectionUtils.isEmpty(mModel.timeStampList)) {
                mModel.timeStampList.clear();
            } else {
                mModel.timeStampList = new ArrayList<>();
            }

            for (int i = 0; i < mModel.card_content.series_banner_items.size(); i++) {
                TimeAxisBean timeAxisBean = mModel.card_content.series_banner_items.get(i);
                if (timeAxisBean != null) {
                    // displayTime is written back onto each item so that TimeAxisTabSelectListener
                    // can match items to a tab by this label.
                    timeAxisBean.displayTime = RelativeTimeFormatter.formatDateLabel(holder.itemView.getContext(), timeAxisBean.create_time);
                    TimeStampBean timeStampBean = new TimeStampBean();
                    timeStampBean.time = timeAxisBean.displayTime;
                    timeStampBean.isThisYear = RelativeTimeFormatter.isSameYear(timeAxisBean.create_time);
                    // contains uses TimeStampBean.equals, so a stamp equal to one already added is
                    // skipped and the list keeps the first occurrence's order.
                    if (!mModel.timeStampList.contains(timeStampBean)) {
                        mModel.timeStampList.add(timeStampBean);
                    }
                }
            }

            // The first stamp starts selected, which matches the content list being set at
            // position 0.
            if (!mModel.timeStampList.isEmpty() && mModel.timeStampList.get(0) != null) {
                TimeStampBean timeStampBean = mModel.timeStampList.get(0);
                timeStampBean.isSelected = true;
            }
            holder.titleRecycler.setTimeStamps(mModel.timeStampList, true);
        } else {
            // On rebind, the stored stamps and their selection are shown again, and the content
            // list returns to the model's currentContentPosition.
            if (!CollectionUtils.isEmpty(mModel.timeStampList)) {
                holder.titleRecycler.setTimeStamps(mModel.timeStampList, false);
            }
            if (!CollectionUtils.isEmpty(mModel.card_content.series_banner_items)) {
                holder.contentRecycler.setItems(mModel.card_content.series_banner_items, false, mModel.currentContentPosition);
            }
        }

        // The listeners are recreated on every bind, so each one holds the holder currently being
        // bound.
        holder.contentRecycler.setOnItemClickListener(new TimeAxisTitleItemListener(this, holder));
        holder.titleRecycler.setOnItemClickListener(new TimeAxisTabSelectListener(this, holder));
        holder.contentRecycler.setOnPageChangedListener(new TimeAxisScrollListener(this, holder));
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TIME_AXIS;
    }

    // Reports the slide event of this card
    static void reportSlideEvent(TimeAxisCard card) {
        // req_id and channel_id both take log_pb's string form, or an empty string when log_pb is
        // null. The values are read from card.mModel.
        new ClickEvent().obj_id("selected_column_card_slide").page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab()).rank(0)
                .req_id(card.mModel.log_pb != null ? card.mModel.log_pb.toString() : "")
                .channel_id(card.mModel.log_pb != null ? card.mModel.log_pb.toString() : "")
                .addSingleParam("card_id", "86").addSingleParam("card_type", "5037").report();
    }

    /**
     * titleRecycler shows the time stamps and contentRecycler shows the banner items.
     */
    final class TimeAxisViewHolder extends RecyclerView.ViewHolder {
        TimeAxisTitleRecyclerView titleRecycler;
        TimeAxisContentRecyclerView contentRecycler;

        public TimeAxisViewHolder(View itemView) {
            super(itemView);
            titleRecycler = itemView.findViewById(R.id.af6);
            contentRecycler = itemView.findViewById(R.id.af7);
        }
    }
}
