/*
 * Row model for one thumbnail section of a video. createItem wraps it in a ThumbItem, whose
 * bindView fills a ThumbHolder from mData with a section label, a time label, and colors and
 * background chosen by mData.isSelected.
 */
package com.ss.android.article.base.feature.detail2.model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.autoprice.R;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.util.RelativeTimeFormatter;

import java.util.List;

public class VideoThumbCollectionModel extends SimpleModel {
    public ThumbModel mData;

    static final class ThumbHolder extends RecyclerView.ViewHolder {
        public TextView tagView;
        public TextView timeView;
        public View selectedBackground;
        public View divider;

        ThumbHolder(View view) {
            super(view);
            tagView = (TextView) view.findViewById(R.id.a35);
            timeView = (TextView) view.findViewById(R.id.a33);
            selectedBackground = view.findViewById(R.id.a32);
            divider = view.findViewById(R.id.a34);
        }
    }

    static final class ThumbItem extends SimpleItem<VideoThumbCollectionModel> {
        ThumbItem(VideoThumbCollectionModel model, boolean showDivider) {
            super(model, showDivider);
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.gx;
        }

        @Override
        protected final RecyclerView.ViewHolder createHolder(View view) {
            return new ThumbHolder(view);
        }

        @Override
        protected final void bindView(RecyclerView.ViewHolder t, int pos, List payloads) {
            t.itemView.setOnClickListener(getOnItemClickListener());
            ThumbHolder holder = (ThumbHolder) t;
            VideoThumbCollectionModel model = getModel();
            ThumbModel data = model.mData;
            // With null data only the click listener is set, so a recycled row keeps its previous
            // text and colors.
            if (data != null) {
                // The divider is hidden only on the last row.
                UIUtils.setViewVisibility(holder.divider, isLast() ? View.GONE : View.VISIBLE);
                // With a tag, the label joins both parts, e.g. tag A and tips B give A | B;
                // without a tag it shows the tips alone.
                if (!TextUtils.isEmpty(data.evaluation_tag)) {
                    holder.tagView.setText(data.evaluation_tag + " | " + data.section_tips);
                } else {
                    holder.tagView.setText(data.section_tips);
                }
                // Selected rows use orange for both labels; unselected rows use two grays, with
                // the tag darker than the time.
                holder.tagView.setTextColor(Color.parseColor(data.isSelected ? "#FF9100" : "#666666"));
                // Shows the midpoint of the frame range divided by 1000, e.g. start 10000 and end
                // 20000 give 15 for formatDuration.
                holder.timeView.setText(RelativeTimeFormatter.formatDuration((int) (((data.frame_start_time + data.frame_end_time) / 2) / 1000)));
                holder.timeView.setTextColor(Color.parseColor(data.isSelected ? "#FF9100" : "#999999"));
                holder.selectedBackground.setBackgroundResource(data.isSelected ?
                        R.drawable.ue : R.drawable.uc);
            }
        }

        @Override
        public final int getViewType() {
            return 0;
        }
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new ThumbItem(this, showDivider);
    }
}
