/*
 * Opens the head detail link of the column at a fixed adapter position when the head of the card
 * is clicked.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;

/**
 * Click on the head of a column card: opens the column's detail link.
 */
final class BannerClickListener implements View.OnClickListener {
    final ColumnCollectionView.ColumnAdapter adapter;
    final int position;

    BannerClickListener(ColumnCollectionView.ColumnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The tab is looked up in popTabs at click time by the position given at creation; a null
        // tab or a null head ignores the click.
        MotorUserProfileInfoBean.InfoBean.PopTabBean tab = adapter.popTabs.get(position);
        if (tab == null || tab.tab_head == null) {
            return;
        }
        SchemaRouter.openUrl(v.getContext(), tab.tab_head.tab_detail_link, null, null);
    }
}
