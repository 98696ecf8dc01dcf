/*
 * Binds one color choice in a two-column grid of filter colors. It sizes and places the cell by
 * its position, draws a two-color dot from the model's color strings, shows the display name, and
 * sets the enabled and selected state. bindView works out availability from availableColor and
 * isAllCar, then hands the result to updateChoiceStatus, which also dims the dot it is given.
 * Clicks on the cell go to the listener the base item supplies.
 */
package com.ss.android.garage.item_model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.helper.ColorUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.view.TwoColorDotView;

import java.util.List;

public class FilterColorChoiceItem extends SimpleItem<FilterColorChoiceModel> {


    /**
     * The width is half of the screen's short side after 40dp of horizontal margins, which is 15 +
     * 5 for each column. For example, a 1080px short side at 3x density gives (1080 - 120) / 2 =
     * 480px.
     */
    private final int ITEM_WIDTH =
            (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(40f)) / 2;
    private final int ITEM_HEIGHT = LayoutUtils.dpToPx(36f);

    public FilterColorChoiceItem(FilterColorChoiceModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FilterColorChoiceHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        FilterColorChoiceHolder holder = (FilterColorChoiceHolder) viewHolder;
        if (mModel == null) {
            return;
        }

        // Two columns: 15dp at the outer edge, 5dp between the items
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.topMargin = LayoutUtils.dpToPx(10f);
        // Even positions form the left column, with the 15dp margin on the outer left. Odd
        // positions form the right column, with it on the outer right. The two 5dp inner margins
        // together make a 10dp gap.
        switch (getPos() % 2) {
            case 0:
                layoutParams.leftMargin = LayoutUtils.dpToPx(15f);
                layoutParams.rightMargin = LayoutUtils.dpToPx(5f);
                break;
            case 1:
                layoutParams.leftMargin = LayoutUtils.dpToPx(5f);
                layoutParams.rightMargin = LayoutUtils.dpToPx(15f);
                break;
        }
        holder.container.setLayoutParams(layoutParams);

        TwoColorDotView twoColorDotView = null;
        // With neither color string, the dot area is hidden and twoColorDotView stays null.
        // Otherwise a missing string becomes the color int 0, which is fully transparent.
        if (TextUtils.isEmpty(mModel.color.color) && TextUtils.isEmpty(mModel.color.sub_color)) {
            UiUtils.setVisibilityIfChanged(holder.colorContainer, View.GONE);
        } else {
            int colorValue = TextUtils.isEmpty(mModel.color.color) ? 0 :
                    ColorUtils.parseColorOrDefault(mModel.color.color);
            int subColorValue = TextUtils.isEmpty(mModel.color.sub_color) ? 0 :
                    ColorUtils.parseColorOrDefault(mModel.color.sub_color);

            UiUtils.setVisibilityIfChanged(holder.colorContainer, View.VISIBLE);
            // Clears the dot from an earlier bind, so a recycled holder never shows two dots.
            holder.colorContainer.removeAllViews();
            twoColorDotView = new TwoColorDotView(holder.itemView.getContext(), colorValue, subColorValue);
            holder.colorContainer.addView(twoColorDotView);
        }

        holder.nameView.setText(mModel.color.getDisplayName());

        // With a non-empty availableColor list, a color is available when its key is in the list,
        // and an entry with an empty key counts as available on the first check. Without a list,
        // isAllCar alone decides; it is unboxed here, so it must not be null.
        if (mModel.availableColor != null && !mModel.availableColor.isEmpty()) {
            boolean availabel = false;
            for (int i = 0; i < mModel.availableColor.size(); i++) {
                if (TextUtils.isEmpty(mModel.color.key) || mModel.color.key.equals(mModel.availableColor.get(i))) {
                    availabel = true;
                    break;
                }
            }
            updateChoiceStatus(availabel, holder, mModel, twoColorDotView);
        } else {
            if (mModel.isAllCar) {
                updateChoiceStatus(true, holder, mModel, twoColorDotView);
            } else {
                updateChoiceStatus(false, holder, mModel, twoColorDotView);
            }
        }

        holder.container.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Enables the cell only when available. An available cell is selected when choosedColor equals
     * its key, or, when nothing is chosen, when its own key is empty. An unavailable cell with an
     * empty key still looks selected. Any other unavailable cell is deselected, with the dot at
     * 0.15 alpha and translucent text. For example, with availableColor ["red"] and choosedColor
     * "red", the "red" cell is selected, a "blue" cell is faded, and the empty-key cell is
     * available but not selected.
     */
    private void updateChoiceStatus(boolean availabel, FilterColorChoiceHolder holder,
                                    FilterColorChoiceModel filter,
                                    TwoColorDotView twoColorDotView) {
        holder.itemView.setEnabled(availabel);
        if (availabel) {
            if (twoColorDotView != null) {
                twoColorDotView.setAlpha(1f);
            }

            if (TextUtils.isEmpty(filter.choosedColor)) {
                Boolean selected = TextUtils.isEmpty(mModel.color.key);
                holder.nameView.setTextColor(Color.parseColor("#333333"));
                holder.itemView.setSelected(selected);
            } else {
                Boolean selected = !TextUtils.isEmpty(filter.choosedColor) &&
                        filter.choosedColor.equals(filter.color.key);
                holder.nameView.setTextColor(Color.parseColor("#333333"));
                holder.itemView.setSelected(selected);
            }
        } else {
            if (TextUtils.isEmpty(filter.color.key)) {
                if (twoColorDotView != null) {
                    twoColorDotView.setAlpha(1f);
                }
                holder.nameView.setTextColor(Color.parseColor("#333333"));
                holder.itemView.setSelected(true);
            } else {
                if (twoColorDotView != null) {
                    twoColorDotView.setAlpha(0.15f);
                }
                holder.nameView.setTextColor(Color.parseColor("#33333333"));
                holder.itemView.setSelected(false);
            }
        }

    }

    static final class FilterColorChoiceHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public FrameLayout colorContainer;
        public TextView nameView;

        public FilterColorChoiceHolder(View rootView) {
            super(rootView);
            this.container = rootView.findViewById(R.id.a6_);
            colorContainer = rootView.findViewById(R.id.a6a);
            nameView = rootView.findViewById(R.id.a6b);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_FILTER_COLOR_CHOICE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ig;
    }
}
