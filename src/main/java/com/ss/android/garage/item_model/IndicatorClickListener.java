/*
 * Handles a tap on one page indicator dot of a CarAppearItem. It animates the previously selected
 * dot off and the tapped dot on. Before the select animation, it stores the dot's index in the
 * model and clicks the indicator container.
 */
package com.ss.android.garage.item_model;

import android.view.View;

import com.ss.android.garage.view.CheckableCircleView;

final class IndicatorClickListener implements View.OnClickListener {

    final CarAppearItem item;
    final CheckableCircleView indicatorView;
    final CarAppearItem.ViewHolder holder;
    final int index;

    IndicatorClickListener(CarAppearItem carAppearItem, CheckableCircleView checkableCircleView, CarAppearItem.ViewHolder viewHolder, int index) {
        this.item = carAppearItem;
        this.indicatorView = checkableCircleView;
        this.holder = viewHolder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the dot that is already selected does nothing, so no repeat click reaches the
        // container.
        if (!this.indicatorView.getSelectState()) {
            int childCount = this.holder.mIndicatorContainer.getChildCount();
            // Every child that is a selected CheckableCircleView is deselected, and children of
            // other view types are skipped.
            for (int i = 0; i < childCount; i++) {
                if ((this.holder.mIndicatorContainer.getChildAt(i) instanceof CheckableCircleView) && ((CheckableCircleView) this.holder.mIndicatorContainer.getChildAt(i)).getSelectState()) {
                    ((CheckableCircleView) this.holder.mIndicatorContainer.getChildAt(i)).startDeselectAnimation();
                }
            }
            // With dots 0 to 3, 1 selected and 3 tapped: dot 1 animates off, clickIndex becomes 3,
            // the container click fires, then dot 3 animates on.
            this.item.mModel.clickIndex = this.index;
            this.holder.mIndicatorContainer.performClick();
            this.indicatorView.startSelectAnimation();
        }
    }
}
