/*
 * Shows one extracted-frame entry in a RecyclerView list. The model wraps a ThumbModel and creates
 * a VideoItem, whose bindView fills a VideoViewHolder with the section text and the frame's
 * midpoint time as mm:ss. It also applies selected or unselected colours and dot, and sets margins
 * and the connecting line by the item's position. The isFromNormalCover flag picks smaller text
 * and a narrower maximum text width.
 */
package com.ss.android.auto.videosupport.model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class VideoThumbCollectionModelPlanB extends SimpleModel {

    public ThumbModel mData;
    public boolean isFromNormalCover;//是否从常规播放封面展开的抽帧，抽帧UI会有所不同

    /**
     * The item keeps a reference to this model and reads mData at bind time, so changes to mData
     * appear on the next bind.
     */
    @Override
    public SimpleItem createItem(boolean isFirstInGroup) {
        return new VideoItem(this, isFirstInGroup);
    }


    class VideoItem extends SimpleItem<VideoThumbCollectionModelPlanB> {

        VideoItem(VideoThumbCollectionModelPlanB model, boolean isFirstInGroup) {
            super(model, isFirstInGroup);
        }

        @Override
        protected VideoViewHolder createHolder(View itemView) {
            return new VideoViewHolder(itemView);
        }

        /**
         * One view type for every item of this kind.
         */
        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Set before the null check, so the row stays clickable even when mData is null.
            holder.itemView.setOnClickListener(getOnItemClickListener());
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            ThumbModel data = ((VideoThumbCollectionModelPlanB) getModel()).mData;
            if (data != null) {
                // With an evaluation tag the text reads "tag | tips"; without one it is just the
                // tips.
                if (TextUtils.isEmpty(data.evaluation_tag)) {
                    viewHolder.mTvContentFrame.setText(data.section_tips);
                } else {
                    viewHolder.mTvContentFrame.setText(data.evaluation_tag + " | " + data.section_tips);
                }
                viewHolder.mTvContentFrame.setTextColor(Color.parseColor(data.isSelected ? "#FF9100" : "#E6FFFFFF"));
                // Midpoint of the frame span in whole seconds, treating the times as milliseconds.
                // Start 61000 and end 65000 give 126000 / 2 / 1000 = 63, shown as 01:03; the
                // divisions truncate.
                long avgTime = (data.frame_start_time + data.frame_end_time) / 2 / 1000;
                viewHolder.mTvTimeFrame.setText(getFormatDuration((int) avgTime));
                viewHolder.mTvTimeFrame.setTextColor(Color.parseColor(data.isSelected ? "#FF9100" : "#E6FFFFFF"));
                viewHolder.mVThumbDot.setBackgroundResource(data.isSelected ? R.drawable.ue : R.drawable.ud);

                // -100 leaves the corresponding margin unchanged
                if (isLast()) {
                    // The last item hides the connecting line and gets a 12 dp right margin. Other
                    // items show the line and reset the right margin to 0, because recycled views
                    // keep the margins from their previous bind.
                    UIUtils.setViewVisibility(viewHolder.mVVerticalLine, View.GONE);
                    LayoutUtils.setMargins(viewHolder.itemView,
                            -100,
                            -100,
                            LayoutUtils.dpToPx(12.0F),
                            -100);
                } else {
                    UIUtils.setViewVisibility(viewHolder.mVVerticalLine, View.VISIBLE);
                    LayoutUtils.setMargins(viewHolder.itemView,
                            -100,
                            -100,
                            0,
                            -100);
                }
                // The left margin is set in its own call after the right one. Each call changes
                // only one side, so the last-item and first-item checks do not overwrite each
                // other. The first item gets 15 dp, the rest 10 dp.
                if (isFirst()) {
                    LayoutUtils.setMargins(viewHolder.itemView, LayoutUtils.dpToPx(15.0F),
                            -100,
                            -100,
                            -100);
                } else {
                    LayoutUtils.setMargins(viewHolder.itemView, LayoutUtils.dpToPx(10.0F),
                            -100,
                            -100,
                            -100);
                }
                // Both branches set all three values, so a recycled view does not keep sizes from
                // a bind that had the other flag.
                if (isFromNormalCover) {
                    viewHolder.mTvTimeFrame.setTextSize(12);
                    viewHolder.mTvContentFrame.setTextSize(12);
                    viewHolder.mTvContentFrame.setMaxWidth(LayoutUtils.dpToPx(169.0F));
                } else {
                    viewHolder.mTvTimeFrame.setTextSize(14);
                    viewHolder.mTvContentFrame.setTextSize(14);
                    viewHolder.mTvContentFrame.setMaxWidth(LayoutUtils.dpToPx(194.0F));
                }
            }
        }

        /**
         * Formats whole seconds as two-digit minutes and seconds. Minutes are not wrapped into
         * hours, so 3725 gives 62:05.
         */
        private String getFormatDuration(int duration) {
            int min = duration / 60;
            int second = duration % 60;
            return String.format("%1$02d:%2$02d", min, second);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.gy;
        }
    }

    /**
     * Looks up the four child views once per holder, so every bind reuses them.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvContentFrame;
        public TextView mTvTimeFrame;
        public View mVThumbDot;
        public View mVVerticalLine;

        VideoViewHolder(View itemView) {
            super(itemView);
            mTvContentFrame = itemView.findViewById(R.id.a36);
            mTvTimeFrame = itemView.findViewById(R.id.a37);
            mVThumbDot = itemView.findViewById(R.id.a32);
            mVVerticalLine = itemView.findViewById(R.id.a38);
        }
    }
}
