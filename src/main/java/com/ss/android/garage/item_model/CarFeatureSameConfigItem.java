/*
 * Lays out a model's config tags as a grid of fixed-size text cells, three per row, with an
 * optional "show more" control. bindView decides whether the show-more row is visible from
 * show_count and isShowed, clears the container, then calls addTag for each visible index in
 * ascending order. addTag depends on that order because the row being filled is kept in the
 * linearLayout field between calls. The show-more button and every cell share the item click
 * listener, and each cell carries its data_list index as its view id.
 */
package com.ss.android.garage.item_model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarFeatureSameConfigItem extends SimpleItem<CarFeatureSameConfigModel> {
    /**
     * Row currently being filled. It is shared across successive addTag calls and is only created
     * at indices divisible by 3, so the first call must use such an index.
     */
    LinearLayout linearLayout;
    int tagWidth;
    int tagHeight;

    public CarFeatureSameConfigItem(CarFeatureSameConfigModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        // Each cell takes a third of the short screen side after 40dp is removed. For example,
        // with a 1080px short side at density 3, 40dp is 120px, so (1080 - 120) / 3 = 320px per
        // cell.
        tagWidth = (int) ((LayoutUtils.getShortSide() - LayoutUtils.dpToPx(40)) * 1F / 3);//总宽度 - Padding - View之间的Padding / 3 确定view宽度
        tagHeight = LayoutUtils.dpToPx(25);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no model or no tags, the method returns without touching any view.
        if (holder == null || mModel == null || CollectionUtils.isEmpty(mModel.data_list)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only a full bind (no payloads) rebuilds the grid; a partial update with payloads changes
        // nothing here.
        if (payloads == null || payloads.isEmpty()) {
            // The show-more row is visible only while collapsed and only when there are more tags
            // than show_count. For example, 8 tags with show_count 6 show the row and 6 cells.
            if (!mModel.isShowed) {
                if (mModel.data_list.size() > mModel.show_count) {
                    viewHolder.llShowMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llShowMore.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llShowMore.setVisibility(View.GONE);
            }
            // Removes rows left from an earlier bind of this holder; otherwise the new rows would
            // be appended after them.
            viewHolder.llConfig.removeAllViews();
            for (int i = 0; i < mModel.data_list.size(); i++) {
                // When expanded, every tag is added; otherwise only indices below show_count.
                // Either way the indices start at 0 and are contiguous, which the row logic in
                // addTag needs.
                if (mModel.isShowed || i < mModel.show_count) {
                    addTag(viewHolder, i);
                }
            }
            viewHolder.tvShowMore.setOnClickListener(getOnItemClickListener());
        }

    }

    /**
     * Appends the cell for index i to the current row, starting a new row at every multiple of 3.
     * The row is attached to llConfig when it is started, so later cells land in an already
     * attached row.
     */
    public void addTag(ViewHolder holder, int i) {
        int position = i % 3;//整除3 每行3个View
        if (position == 0) {//整除0 创建每行的LinearLayout
            linearLayout = new LinearLayout(holder.llConfig.getContext());
        }
        if (i < mModel.data_list.size()) {
            TextView textView = new TextView(holder.llConfig.getContext());
            textView.setBackgroundColor(Color.parseColor("#f4f5f6"));
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            // The id is the data_list index, so a click handler can map a clicked cell back to its
            // tag.
            textView.setId(i);
            // Input is capped at 8 characters.
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});//设置最大长度8
            textView.setMaxLines(1);
            textView.setSingleLine();
            textView.setText(mModel.data_list.get(i).config_text);
            textView.setOnClickListener(getOnItemClickListener());
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
            // The second and third cells in a row get a 5dp left gap; the first starts flush.
            if (position != 0) {
                textLayoutParams.setMargins(LayoutUtils.dpToPx(5), 0, 0, 0);
            }
            linearLayout.addView(textView, textLayoutParams);
        }
        // The getParent check keeps a row from being added twice. For example, with 7 tags, index
        // 6 both starts a row and is the last index.
        if (position == 0 || i == mModel.data_list.size() - 1) {//整除0 或者 index到了最后一个add到llConfig
            if (linearLayout.getParent() == null) {
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tagHeight);
                linearLayoutParams.topMargin = LayoutUtils.dpToPx(5);
                holder.llConfig.addView(linearLayout, linearLayoutParams);
            }
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_SAME_CONFIG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.db;
    }

    /**
     * Holds the tag-row container, the show-more wrapper and its clickable text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llConfig;
        public LinearLayout llShowMore;
        public TextView tvShowMore;

        public ViewHolder(View itemView) {
            super(itemView);
            llConfig = itemView.findViewById(R.id.s7);
            llShowMore = itemView.findViewById(R.id.s8);
            tvShowMore = itemView.findViewById(R.id.s9);
        }
    }
}
