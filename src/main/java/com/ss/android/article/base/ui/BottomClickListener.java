/*
 * Opens the body schema of the column at a fixed adapter position when the body of the card is
 * clicked.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;

/**
 * Click on the body of a column card: opens the latest content of the column by its schema.
 */
final class BottomClickListener implements View.OnClickListener {
    final ColumnCollectionView.ColumnAdapter adapter;
    final int position;

    BottomClickListener(ColumnCollectionView.ColumnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The tab is looked up at click time by the position given at creation; a null tab or a
        // null body ignores the click.
        MotorUserProfileInfoBean.InfoBean.PopTabBean tab = adapter.popTabs.get(position);
        if (tab == null || tab.tab_body == null) {
            return;
        }
        SchemaRouter.openUrl(v.getContext(), tab.tab_body.schema, null, null);
    }
}
