/*
 * Forwards a click on one series cell to the whole series container: it stores the cell's index in
 * the shared bean's clickSeriesPos, then fires the container's own click listener, which can read
 * that index from the bean.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.view.View;

import com.ss.android.article.base.feature.feed.bean.CarSelectionItemBean;

/**
 * 对车系的点击事件进行处理
 */
final class SeriesClickListener implements View.OnClickListener {
    final CarSelectionItem adapter;
    final CarSelectionItemBean bean;
    final int position;
    final CarSelectionItem.CarSelectionHolder holder;

    SeriesClickListener(CarSelectionItem adapter, CarSelectionItemBean bean, int position, CarSelectionItem.CarSelectionHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        bean.clickSeriesPos = position;
        holder.seriesContainer.performClick();
    }
}
