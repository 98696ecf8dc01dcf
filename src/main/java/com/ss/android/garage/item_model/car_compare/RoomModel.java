/*
 * A comparison-table row with one cell per car. RoomModel holds the list of cell beans and an
 * orange-text flag, and createItem wraps it in the private RoomItem. On every bind, RoomItem
 * inflates a fresh TextView for each non-null bean into the row's LinearLayout. A cell whose bean
 * has a ding string gets the value and ding text joined, with a coloured span over part of the
 * ding text; other cells show plain text in orange or the primary colour.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.R;

import java.util.List;

public class RoomModel extends SimpleModel {

    /**
     * Each non-null entry becomes one cell, in list order. Null entries produce no cell.
     */
    public List<BeanInfo> itemList;
    /**
     * When true, cells without a ding string use the orange text colour instead of the primary
     * one. It has no effect on cells that have a ding string.
     */
    public boolean orangeText;

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        // The item keeps a reference to this model, so changes to itemList show up on the next
        // bind.
        return new RoomItem(this, showLastDivider);
    }

    private class RoomItem extends SimpleItem<RoomModel> {

        private RoomItem(RoomModel model, boolean showLastDivider) {
            super(model, showLastDivider);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_room;
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            return new RoomHolder(view);
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List droplets) {
            RoomHolder holder = (RoomHolder) viewHolder;
            if (mModel != null && !com.bytedance.common.utility.collection.CollectionUtils.isEmpty(mModel.itemList)) {
                // Clearing first is needed because holders are recycled. Without it, cells from an
                // earlier bind would stay and the new ones would be appended after them.
                holder.container.removeAllViews();
                for (BeanInfo beanInfo : mModel.itemList) {
                    if (beanInfo != null) {
                        // Passing false for attachToRoot returns the inflated view itself, so it
                        // can be cast and configured before addView.
                        TextView textView = (TextView) LayoutInflater.from(holder.container.getContext()).inflate(R.layout.item_room_text, holder.container, false);
                        if (textView != null) {
                            if (!TextUtils.isEmpty(beanInfo.value)) {
                                if (TextUtils.isEmpty(beanInfo.dingStr)) {
                                    textView.setText(beanInfo.value);
                                    textView.setTextColor(textView.getResources().getColor(mModel.orangeText ? R.color.text_orange : R.color.text_primary));
                                } else {
                                    SpannableStringBuilder span = new SpannableStringBuilder(beanInfo.value + beanInfo.dingStr);
                                    // Worked example: a value of five characters and a dingStr of
                                    // six give start 5 and end 11. The span covers indices 6 to 9,
                                    // the four inner characters of the ding text.
                                    int start = beanInfo.value.length();
                                    int end = beanInfo.dingStr.length() + start;
                                    // colour the appended ding text without its first and last character
                                    span.setSpan(new ForegroundColorSpan(
                                                    textView.getResources().getColor(beanInfo.dingRed ? R.color.ding_red : R.color.ding_default)),
                                            start + 1, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    textView.setText(span);
                                    // The base colour here is always the primary one, whatever
                                    // orangeText says; only the span region gets the ding colour.
                                    textView.setTextColor(textView.getResources().getColor(R.color.text_primary));
                                }
                            } else {
                                // An empty value blanks the cell even when a ding string exists.
                                // The cell is still added, so each non-null bean keeps one cell.
                                textView.setText("");
                            }
                        }
                        holder.container.addView(textView);
                    }
                }
            }
        }

        @Override
        public int getViewType() {
            return AppConstants.VIEW_TYPE_ROOM;
        }
    }

    private class RoomHolder extends RecyclerView.ViewHolder {
        /**
         * The row root is cast directly, so item_room must have a LinearLayout as its root.
         */
        LinearLayout container;

        public RoomHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }
}
