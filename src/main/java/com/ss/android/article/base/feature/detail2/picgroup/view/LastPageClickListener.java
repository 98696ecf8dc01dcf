/*
 * Jumps the pager to the adapter's final page, but only when a related adapter exists and holds at
 * least one item.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

final class LastPageClickListener implements View.OnClickListener {

    final PictureDetailLayout.PictureAdapter adapter;

    LastPageClickListener(PictureDetailLayout.PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.relatedAdapter != null && adapter.relatedAdapter.getCount() > 0) {
            // getCount() - 1 is the last index; with a count of 5 the pager moves to page 4.
            this.adapter.layout.viewPager.setCurrentItem(adapter.getCount() - 1);
        }
    }
}
